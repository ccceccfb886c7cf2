// Stand-in for the MM SMS purchase SDK; not the real SDK. It sends nothing: an order answers
// unpaid (1201) on the main looper unless a test sets nextResult (e.g. 1001) before ordering.
package mm.sms.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class SMSPurchase {
	public static final int INIT_OK = 100, PAID = 1001, NOT_PAID = 1201;
	/* 测试钩子：下一次订购的结果码，用一次后恢复为未支付 */
	public static int nextResult = NOT_PAID;
	private static SMSPurchase instance;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static SMSPurchase getInstance() {
		if (instance == null)
			instance = new SMSPurchase();
		return instance;
	}

	// Stand-in: the app id and key are not checked.
	public void setAppInfo(String appId, String appKey, int type) {
	}

	public void smsInit(Context context, final OnSMSPurchaseListener listener) {
		handler.post(() -> listener.onInitFinish(INIT_OK));
	}

	public void smsOrder(Context context, String paycode, final OnSMSPurchaseListener listener, String userData) {
		final int code = nextResult;
		nextResult = NOT_PAID;
		final HashMap<String, String> map = new HashMap<String, String>();
		map.put("Paycode", paycode);
		handler.post(() -> listener.onBillingFinish(code, map));
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK: return "初始化成功";
		case PAID: return "订购成功";
		case NOT_PAID: return "用户取消，未支付";
		}
		return "错误码 " + code;
	}
}
