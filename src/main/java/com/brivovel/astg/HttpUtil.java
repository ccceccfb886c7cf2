/*
 * Sends raw binary POST requests to the game server and reads whole responses; here this is used
 * to check an invite code and return its integer value. http writes the body and returns the
 * response stream or null, readStream drains and closes that stream, and getInviteData builds the
 * request with DataTools and parses the framed reply.
 */
package com.brivovel.astg;

import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpUtil {
	/**
	 * 访问http请求
	 * 
	 * @param url
	 * @param PostData
	 * @return InputStream
	 */

	public static InputStream http(String url, byte[] PostData) {
		HttpURLConnection con = null;
		InputStream inputStream = null;
		System.out.println("send_url:" + url);
		try {
			URL u = new URL(url);
			con = (HttpURLConnection) u.openConnection();
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setDoInput(true);
			con.setUseCaches(false);
			con.setRequestProperty("Content-Type", "binary/octet-stream");
			OutputStream outStream = con.getOutputStream();
			outStream.write(PostData);
			outStream.flush();
			outStream.close();
		} catch (Exception e) {
			Toast.makeText(MID.mid, "请求服务器连接失败,请重试",100).show();
			e.printStackTrace();
			return null;
		}
		// A failure to open the response also leaves inputStream null, so callers must check for
		// null in both cases.
		try {
			inputStream = con.getInputStream();
		} catch (Exception e) {
			Toast.makeText(MID.mid, "请求服务器连接失败,请重试",100).show();
			e.printStackTrace();
		}
		return inputStream;
	}

	public static byte[] readStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		try {
			// Copies in 1 KB chunks until end of stream; the finally block closes the input even
			// if a read throws.
			while ((len = inStream.read(buffer)) != -1) {
				outSteam.write(buffer, 0, len);
			}
		} finally {
			inStream.close();
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < buffer.length; i++) {
			sb.append((char) buffer[i]);
		}
		outSteam.close();
		return outSteam.toByteArray();
	}

	public static int getInviteData(String name) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("inviteCode", name);
		InputStream ips = http(System.getProperty("astg.server", "http://203.0.113.1") + "/game/index.php?r=invitation/verify",
				DataTools.writeBody(102, map).array());
        int value_int = 0;
		if (ips == null) return value_int;
		try {
			byte[] bt = readStream(ips);
			ByteBuffer bf2 = ByteBuffer.wrap(bt);
			// readBody yields the body length, which includes the 4-byte op code read next; a
			// length of 20 leaves 16 bytes of JSON text.
			int datalen = DataTools.readBody(bf2);
			int op = bf2.getInt();
			// Rejects lengths too short to hold the op code, or longer than the bytes actually
			// received.
			if (datalen < 4 || datalen - 4 > bf2.remaining()) {
				throw new IllegalArgumentException("invalid body length: " + datalen);
			}
			byte[] btemp = new byte[datalen];
			int i = 0;
			int len = datalen - 4;
			while (bf2.hasRemaining() && i < btemp.length) {
				byte b = bf2.get();
				btemp[i] = b;
				i++;
			}
			final String json = new String(btemp, 0, len);
			JSONObject obj = new JSONObject(json);
			// A data value of 0 means the code was rejected; a null stream or any exception before
			// this assignment leaves the result at 0.
			value_int = obj.getInt("data");
			System.out.println("msg:  " + json);
			System.out.println(" op:  " + op);
			if (value_int == 0) {
				Toast.makeText(MID.mid, "礼品卡ID无效,请重新输入", 100).show();
				
			} else {
				Toast.makeText(MID.mid, "兑换成功", 100).show();
			}
		} catch (Exception e) {
			Toast.makeText(MID.mid, "礼品卡ID无效,请重新输入", 100).show();
			e.printStackTrace();
		}
		return value_int;
	}
}
