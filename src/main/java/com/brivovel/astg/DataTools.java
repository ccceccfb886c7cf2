/*
 * Frames and unframes messages with a 17-byte header. writeBody puts the four magic bytes, the
 * version byte, serverVersion, a length, the command and a UTF-8 JSON body into a 2048-byte
 * big-endian buffer. readBody scans for the magic bytes and stores the peer's serverVersion in the
 * shared static field, which later writeBody calls send back. It returns the length only when the
 * version matches.
 */
package com.brivovel.astg;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;

import org.json.JSONObject;

public class DataTools {
	/*数据包头标志*/
	public static byte head0, head1, head2, head3;
	/*包头长度*/
	public static byte HEAD_LENGTH = 4;
	/*包头长度（head+body chunk）*/
	public static byte HEAD_CHUNK_LENGTH = 17;
	public static byte PROTOCAL_VERSION = 9;
	public static byte version = PROTOCAL_VERSION;
	public static int serverVersion = 0;
	//包头暗号must 4 byte
	public static byte HEAD_0 = 'N',HEAD_1 = '%',HEAD_2 = '&',HEAD_3 = '0';
	
	/**
	 * 打包数据
	 * @param command  协议操作码
	 * @param jsonDataMap  协议数据
	 * @return  
	 */
	public static ByteBuffer writeBody(int command,Map<String,String> jsonDataMap){
		// The header takes 4+1+4+4+4 = 17 bytes, matching HEAD_CHUNK_LENGTH, which leaves 2031
		// bytes for the JSON body before put throws BufferOverflowException.
		ByteBuffer buff = ByteBuffer.allocate(2048).order(ByteOrder.BIG_ENDIAN);
		buff.put(HEAD_0);
		buff.put(HEAD_1);
		buff.put(HEAD_2);
		buff.put(HEAD_3);
		buff.put(version);
		buff.putInt(serverVersion);
		
		JSONObject json = new JSONObject(jsonDataMap);
		String jd = json.toString();
		Log.i("JSON_VALUE",jd);
		ByteBuffer bodyBuffer = null;
		try {
			byte[] bd = jd.getBytes("UTF-8");
			bodyBuffer = ByteBuffer.wrap(bd);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		int bodyLen = bodyBuffer.capacity();
		System.out.println("body:====" + bodyLen);
		
		// The length counts the body plus the 4-byte command that follows it: a 20-byte JSON body
		// writes 24.
		buff.putInt(bodyLen + 4);
		buff.putInt(command);
		buff.put(bodyBuffer);

		System.out.println(buff.capacity());
		return buff;
	}
	
	
	/**
	 * 包体解析
	 * @param buff
	 * @return
	 */
	public static int readBody(ByteBuffer buff){
		int length = -1;
		/*包头解析*/
		head0 = buff.get();
		head1 = buff.get();
		head2 = buff.get();
		head3 = buff.get();
		
		Boolean isHead = false;
		// Slides a four-byte window one byte at a time, so leading bytes before the magic are
		// skipped; if the buffer runs out first, -1 is returned.
		while(isHead == false){
			if(head0 != HEAD_0 || head1!= HEAD_1|| head2 != HEAD_2|| head3 != HEAD_3){
				if(buff.hasRemaining()){
					head0 = head1;
					head1 = head2;
					head2 = head3;
					head3 = buff.get();
					System.out.println("[head1]:" + head0 + " " + head1 + " " + head2 + " " + head3);
				}else{
					return length;
				}
				System.out.println("[head2]:" + head0 + " " + head1 + " " + head2 + " " + head3);
			}else{
				isHead = true;
			}
		}

		// Read into a local, so writeBody goes on sending this client's own version.
		byte version = buff.get();
		serverVersion = buff.getInt();
		if(version == PROTOCAL_VERSION){
			// On a version mismatch the version and serverVersion are still consumed, but the
			// result stays -1.
			length = buff.getInt();
		}
		return length;
	}
	
}
