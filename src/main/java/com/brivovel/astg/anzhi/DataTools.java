/*
 * Builds and parses a big-endian binary frame: four fixed marker bytes, a one-byte protocol
 * version, a four-byte server version, a four-byte length and a four-byte operation code, then a
 * UTF-8 JSON body. readBody stores the peer's server version in serverVersion, and writeBody puts
 * that value into every frame it writes afterwards.
 */
package com.brivovel.astg.anzhi;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;

import org.json.JSONObject;

public class DataTools {

	public static byte HEAD_LENGTH = 4;

	/**
	 * Header size before the body: 4 marker + 1 version + 4 server version + 4 length + 4 op = 17
	 * bytes.
	 */
	public static byte HEAD_CHUNK_LENGTH = 17;

	public static byte PROTOCAL_VERSION = 0x09;

	public static byte version = PROTOCAL_VERSION;

	public static int serverVersion = 0;
	// 报文头4字节 0x4e,0x25,0x26,0x30固定，不可偏移
	public static byte HEAD_0 = 0x4e;

	public static byte HEAD_1 = 0x25;

	public static byte HEAD_2 = 0x26;

	public static byte HEAD_3 = 0x30;

	public static byte head0;

	public static byte head1;

	public static byte head2;

	public static byte head3;

	/**
	 * 写入信息头和JSON消息体
	 */
	public static ByteBuffer writeBody(int op, Map<String, String> data) {

		// The body must fit in 2048 - 17 = 2031 bytes; a longer one makes put throw
		// BufferOverflowException.
		ByteBuffer buff = ByteBuffer.allocate(2048).order(ByteOrder.BIG_ENDIAN);

		buff.put(HEAD_0);
		buff.put(HEAD_1);
		buff.put(HEAD_2);
		buff.put(HEAD_3);
		buff.put(version);
		buff.putInt(serverVersion);
		JSONObject json = new JSONObject(data);
		String str = json.toString();

		Log.i("JSON_VALUE", str);
		ByteBuffer bf = null;
		try {
			bf = ByteBuffer.wrap(str.getBytes("UTF-8"));

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		int bodyLen = bf.capacity();
		System.out.println("body:====" + bodyLen);
		// The length counts the op field plus the body, e.g. a 20-byte JSON body gives 24.
		buff.putInt(bodyLen + 4);
		buff.putInt(op);
		buff.put(bf);
		System.out.println(buff.capacity());
		// Returned with its position just past the body and not flipped.
		return buff;
	}

	/**
	 * 读取信息头
	 */
	public static int readBody(ByteBuffer data) {

		int size = -1;

		head0 = data.get();
		head1 = data.get();
		head2 = data.get();
		head3 = data.get();
		Boolean isHead = false;
		// Slides a four-byte window one byte at a time until it matches the marker, skipping any
		// bytes before it; if the buffer runs out first, -1 is returned.
		while (!isHead) {
			if (head0 == HEAD_0 && head1 == HEAD_1 && head2 == HEAD_2
					&& head3 == HEAD_3) {
				isHead = true;
			} else {
				if(data.remaining()>0){
					
				
				head0 = head1;
				head1 = head2;
				head2 = head3;
				head3 = data.get();
				System.out.println("[head1]:" + head0 + " " + head1 + " "
						+ head2 + " " + head3);
				}else{
					return size;
				}
			}
			System.out.println("[head2]:" + head0 + " " + head1 + " " + head2
					+ " " + head3);
		}

		// The version is read into a local, so writeBody goes on sending this client's own.
		byte version = data.get();
		serverVersion = data.getInt();
		if (version == PROTOCAL_VERSION) {

			// On a version mismatch size stays -1; otherwise it is the op-plus-body length that
			// writeBody wrote.
			size = data.getInt();
		}
		return size;

	}
}
