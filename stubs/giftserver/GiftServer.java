// Stand-in for the gift-code (invitation) server; not the real server. It listens on
// 127.0.0.1 only, reads the game's DataTools frame and answers {"data":1} for a code in its
// list, {"data":0} otherwise, in the same frame and op.
package giftserver;

import com.brivovel.astg.DataTools;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftServer {
	/** port 0 = any free port; read it from getAddress().getPort(). */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static HttpServer start(int port, String... codes) throws IOException {
		final List<String> list = Arrays.asList(codes);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/game/index.php", ex -> {
			ByteBuffer in = ByteBuffer.wrap(ex.getRequestBody().readAllBytes());
			int len = DataTools.readBody(in);
			int op = in.getInt();
			byte[] body = new byte[len - 4];
			in.get(body);
			String code;
			try {
				code = new JSONObject(new String(body, StandardCharsets.UTF_8)).getString("inviteCode");
			} catch (JSONException e) {
				throw new IOException(e);
			}
			Map map = new HashMap();
			map.put("data", list.contains(code) ? 1 : 0);
			// the game's frame: magic, version, serverVersion, length, op, body
			byte[] json = new JSONObject(map).toString().getBytes(StandardCharsets.UTF_8);
			ByteBuffer out = ByteBuffer.allocate(17 + json.length);
			out.put(DataTools.HEAD_0).put(DataTools.HEAD_1).put(DataTools.HEAD_2).put(DataTools.HEAD_3)
					.put(DataTools.PROTOCAL_VERSION).putInt(DataTools.serverVersion).putInt(json.length + 4)
					.putInt(op).put(json);
			ex.sendResponseHeaders(200, out.position());
			ex.getResponseBody().write(out.array(), 0, out.position());
			ex.close();
		});
		server.start();
		return server;
	}

	/** args: port code1 code2 ... ; prints the port. */
	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
		System.out.println(server.getAddress().getPort());
	}
}
