/*
 * Runs gift-code redemption end to end. GiftServer is started on a free local port with the
 * accepted codes, and the astg.server property points the game at it. The menu's gift-card dialog
 * is then filled in and confirmed. The checks cover granted goods and their saving, and the toasts
 * for an unknown code, empty input, a refused connection and no active network. They also cover
 * how DataTools.readBody frames a message. The @After method stops the server and restores the
 * property so later tests use the default address.
 */
package com.brivovel.astg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import giftserver.GiftServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A gift code typed into EditLayer's dialog goes to the stand-in server and back. */
public class GiftCodeTest extends GameTest {
	HttpServer server;

	@After
	public void stopServer() {
		if (server != null)
			server.stop(0);
		System.setProperty("astg.server", "http://127.0.0.1:18080");
	}

	void serve(String... codes) throws Exception {
		// Port 0 lets the system choose a free port; the property is then given the real one.
		server = GiftServer.start(0, codes);
		System.setProperty("astg.server", "http://127.0.0.1:" + server.getAddress().getPort());
	}

	/** The menu's gift-card button, the code typed, 兑换 pressed; toasts counted from here. */
	void redeem(String code) {
		GameMenu m = fv.gameMenu;
		tap(m.menu_x[m.B_S_YQSIM] + 20, m.menu_y[m.B_S_YQSIM] + 20);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		((EditText) shadowOf(d).getView()).setText(code);
		// Cleared after the dialog opens, so shownToastCount counts only the redemption's toasts.
		ShadowToast.reset();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** lucky coins, grenades, medkits */
	int[] goods() {
		return new int[] { GameData.g_SaveXinYunMoney, GameData.SaveLeiNumData, GameData.SaveHpNumData };
	}

	void toMenuScreen() {
		toMenu();
		tap(400, 200);// 片头: 一点即进菜单
	}

	@Test
	public void codesFromTheMenuDialog() throws Exception {
		serve("GIFT-7", "GIFT-8");
		toMenuScreen();
		int[] g = goods();

		redeem("GIFT-8");
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		// GIFT-8 grants 30 lucky coins, 5 grenades and 10 medkits.
		assertEquals(g[0] + 30, GameData.g_SaveXinYunMoney);
		assertEquals(g[1] + 5, GameData.SaveLeiNumData);
		assertEquals(g[2] + 10, GameData.SaveHpNumData);
		g = goods();
		// The fields are zeroed in memory, so the values can only return through readData if they
		// were saved.
		GameData.g_SaveXinYunMoney = GameData.SaveLeiNumData = GameData.SaveHpNumData = 0;
		Gdata.readData();// 已存档
		assertArrayEquals(g, goods());

		redeem("GIFT-9");
		assertEquals("礼品卡ID无效,请重新输入", ShadowToast.getTextOfLatestToast());
		// Exactly one toast: a rejected code shows no success toast alongside.
		assertEquals(1, ShadowToast.shownToastCount());
		assertArrayEquals(g, goods());

		redeem("");
		assertEquals("无效的输入", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
		assertArrayEquals(g, goods());
	}

	@Test
	public void noNetworkAndServerDown() throws Exception {
		toMenuScreen();
		int[] g = goods();
		// A local port is bound and closed at once, so the address refuses connections.
		ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int closed = s.getLocalPort();
		s.close();
		System.setProperty("astg.server", "http://127.0.0.1:" + closed);

		redeem("GIFT-7");
		assertEquals("请求服务器连接失败,请重试", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
		assertArrayEquals(g, goods());

		ConnectivityManager cm = mid.getSystemService(ConnectivityManager.class);
		// With no active network a different toast appears than for a refused connection, and
		// again nothing is granted.
		shadowOf(cm).setActiveNetworkInfo(null);
		redeem("GIFT-7");
		assertEquals("网络连接异常，请检查网络是否正常连接!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
		assertArrayEquals(g, goods());
	}

	@Test
	public void readBodyFindsTheMagicAfterJunkAndRejectsOtherVersions() {
		// Frames the map under message id 102; flip makes the buffer readable.
		ByteBuffer f = DataTools.writeBody(102, Collections.singletonMap("inviteCode", "礼品-1"));
		f.flip();
		byte[] json = "{\"inviteCode\":\"礼品-1\"}".getBytes(StandardCharsets.UTF_8);
		// junk that starts like the magic
		ByteBuffer in = ByteBuffer.allocate(f.remaining() + 7).put("xN%&N%".getBytes()).put((byte) 0).put(f.duplicate());
		in.flip();
		// The result counts the 4-byte id plus the JSON: the 25-byte JSON here gives 29. The
		// buffer is left positioned at the id.
		assertEquals(json.length + 4, DataTools.readBody(in));
		assertEquals(102, in.getInt());
		byte[] body = new byte[json.length];
		in.get(body);
		assertEquals(new String(json, StandardCharsets.UTF_8), new String(body, StandardCharsets.UTF_8));

		byte[] other = new byte[f.remaining()];
		f.get(other);
		// Byte 4 of the frame holds the protocol version; any other version makes readBody return
		// -1.
		other[4] = (byte) (DataTools.PROTOCAL_VERSION + 1);
		assertEquals(-1, DataTools.readBody(ByteBuffer.wrap(other)));
	}
}
