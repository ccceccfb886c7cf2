// Stand-in for the Egame pay SDK; not the real SDK. It sends nothing: pay answers payFailed on
// the main looper unless a test sets nextPaid before paying.
package cn.egame.terminal.paysdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class EgamePay {
	public static final int NOT_PAID = -1;
	/* 测试钩子：下一次支付成功，用一次后复位 */
	public static boolean nextPaid;

	// Stand-in: nothing to set up.
	public static void init(Context context) {
	}

	public static void pay(Context context, final Map<String, String> params, final EgamePayListener listener) {
		final boolean paid = nextPaid;
		nextPaid = false;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (paid)
				listener.paySuccess(params);
			else
				listener.payFailed(params, NOT_PAID);
		});
	}
}
