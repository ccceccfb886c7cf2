// Stand-in for the Unicom dcLoader pay SDK; not the real SDK. It sends nothing: pay answers
// flag 2 (failed) on the main looper unless a test sets nextFlag (9 = paid) before paying.
package com.unicom.dcLoader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Utils {
	public static final int PAID = 9, FAILED = 2;
	/* 测试钩子：下一次支付的结果，用一次后恢复为失败 */
	public static int nextFlag = FAILED;
	private static Utils instance;

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, String error);
	}

	public static Utils getInstances() {
		if (instance == null)
			instance = new Utils();
		return instance;
	}

	// Stand-in: the app info is not checked.
	public void init(Context context, String appId, String cpCode, String cpId, String company,
			String phone, String game, String uid, UnipayPayResultListener listener) {
	}

	// Stand-in: there is no log server to set.
	public void setBaseInfo(Context context, boolean otherPay, boolean showLog, String url) {
	}

	public void pay(Context context, final String paycode, String vacCode, String props, String money,
			String orderId, final UnipayPayResultListener listener) {
		final int flag = nextFlag;
		nextFlag = FAILED;
		new Handler(Looper.getMainLooper()).post(
				() -> listener.PayResult(paycode, flag, flag == PAID ? "" : "支付失败"));
	}
}
