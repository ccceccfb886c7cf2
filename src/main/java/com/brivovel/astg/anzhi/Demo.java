/*
 * Wraps an SMS purchase library: setSmS loads the pay code saved in the "data" preferences,
 * defaulting to the smsMessage entry picked by FullVar.SIM_ID, gets the purchase instance and
 * posts ITEM0 to mHandler, after which order submits a purchase with that pay code. It also keeps
 * one lazily created progress dialog that can be shown and dismissed, and can store a pay code for
 * later reads.
 */
package com.brivovel.astg.anzhi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

import com.brivovel.astg.FullVar;
import com.brivovel.astg.IAPListener;

public class Demo implements View.OnClickListener {

	public static Demo demo;

	// 游戏初始化参数

	private static final String APPID = "YOUR_APP_ID";

	private static final String APPKEY = "YOUR_APP_KEY";

	// Paycode由用户输入或默认获取

	private static final String PAYCODE = "Paycode"; 														

	// 以下为SharedPreferences属性字段名
	private static final String PRODUCTNUM = "ProductNUM";

	// 以下为对话框属性字段名

	private ProgressDialog mProgressDialog;

	private EditText mPaycodeView;

	private int mProductNum;

	private String mPaycode;

	private DialogInterface.OnClickListener mOkListener;

	IAPListener mListener;

	public SMSPurchase purchase;

	public static final int ITEM0 = 1; // 初始化消息

	private static final int PRODUCT_NUM = 1;

	private static final String[] smsMessage = { "30000811632609",
			"30000811632610", "30000811632611", "30000811632613",
			"30000811632615", "30000811632612", "30000811632617",
			"30000811632616", "30000811632614", "", };

	public Activity instance;

	public Handler mHandler;

	public Demo(Context curContext, Activity act) {
		throw new Error("Unresolved compilation problems: \n\tR cannot be resolved to a variable\n\tR cannot be resolved to a variable\n");
	}

	public void setSmS() {

		// setSmS must run before order, which reads mPaycode and purchase; an order made earlier
		// finds purchase null, and the exception is caught and printed.
		mPaycode = readPaycode();

		purchase = SMSPurchase.getInstance();

		mHandler.sendEmptyMessage(ITEM0);

	}
	
	public void order(Context context, OnSMSPurchaseListener listener) {

		try {

			purchase.smsOrder(context, mPaycode, mListener, "test!!!");

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	private void showProgressDialog() {

		// The dialog is created once and reused; the isShowing check keeps a second call from
		// showing it again.
		if (mProgressDialog == null) {

			mProgressDialog = new ProgressDialog(instance);

			mProgressDialog.setIndeterminate(true);

			mProgressDialog.setMessage("请稍候.....");

		}

		if (!mProgressDialog.isShowing()) {

			mProgressDialog.show();

		}

	}

	public void dismissProgressDialog() {

		if (mProgressDialog != null && mProgressDialog.isShowing()) {

			mProgressDialog.dismiss();

		}

	}

	private void savePaycode(String paycode) {

		SharedPreferences sharedata = instance.getSharedPreferences("data", 0);

		SharedPreferences.Editor sharedata1 = sharedata.edit();

		sharedata1.putString(PAYCODE, paycode);

		// commit writes synchronously, so a readPaycode right after sees the new value.
		sharedata1.commit();

	}

 

	private String readPaycode() {

		SharedPreferences sharedPreferences = instance.getSharedPreferences(
				"data", 0);
		// The default is evaluated on every call, so FullVar.SIM_ID must be between 0 and 9 even
		// when a saved code exists.
		String paycode = sharedPreferences.getString(PAYCODE,
				smsMessage[FullVar.SIM_ID]);
		return paycode;

	}

	public void showDialog(String title, String message) {
		throw new Error("Unresolved compilation problem: \n\tR cannot be resolved to a variable\n");
	}

	@Override
	public void onClick(View v) {

		
	}
}
