/*
 * Receives the SMS purchase SDK's callbacks and reports them. onInitFinish posts a text message to
 * IAPHandler, so the toast appears on that handler's thread. onBillingFinish settles the purchase
 * through FullVar and only prints its summary text.
 */
package com.brivovel.astg;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class IAPListener implements OnSMSPurchaseListener {

	private final static String TAG = "IAPListener";

	private IAPHandler iapHandler;

	public IAPListener(Context context, IAPHandler handler) {
		this.iapHandler = handler;
	}

	/**
	 * The reason text comes from SMSPurchase.getReason, so any status code gets a readable
	 * message.
	 */
	@Override
	public void onInitFinish(int code) {// 初始化完成调用

		Log.v(TAG, "Init finish, status code = " + code);

		String result = "初始化结果：" + SMSPurchase.getReason(code);

		Message message = iapHandler.obtainMessage(IAPHandler.INIT_FINISH);
		message.obj = result;
		message.sendToTarget();
		MC.isPause = false;
	}

	/**
	 * Only status 1001 or 1214 counts as a success and calls buySuccess(FullVar.SIM_ID); any other
	 * code calls buyFull instead. Paycode and TradeID are added to the text only when they are
	 * present and not blank. For example, code 1001 with Paycode "A1" and no TradeID gives
	 * "订购结果：订购成功,Paycode:A1".
	 */
	@Override
	public void onBillingFinish(int code, HashMap arg1) {// 计费完成调用

		Log.d(TAG, "billing finish, status code = " + code);

		String result = "订购结果：";

		iapHandler.obtainMessage(IAPHandler.BILL_FINISH);

		if (code == 1001 || code == 1214) {
			result = result + "订购成功";
			FullVar.fullVar.buySuccess(FullVar.SIM_ID);
			if (arg1 != null) {
				String Paycode = (String) arg1.get("Paycode");
				if (Paycode == null || Paycode.trim().length() == 0) {
				} else {
					result = result + ",Paycode:" + Paycode;
				}

				String TradeID = (String) arg1.get("TradeID");
				if (TradeID == null || TradeID.trim().length() == 0) {
				} else {
					result = result + ",tradeid:" + TradeID;
				}
			}
		} else {
			result = result + SMSPurchase.getReason(code);
			FullVar.fullVar.buyFull(FullVar.SIM_ID);
		}

		Demo.demo.dismissProgressDialog();
		System.out.println(result);
	}

}
