/*
 * Sets up and starts SMS in-app purchases through the SMSPurchase SDK. The constructor keeps the
 * activity and a static reference to itself, reads the pay code, registers an IAPListener with the
 * SDK and shows a progress dialog. setSmS rereads the pay code and posts message 1, and the
 * handler then calls order to start a purchase with that code. The pay code is kept in the "data"
 * SharedPreferences file; without a stored one, the smsMessage entry chosen by FullVar.SIM_ID is
 * used.
 */
package com.brivovel.astg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class Demo implements View.OnClickListener {

	/* 默认购买数量 */
	private static final int PRODUCT_NUM = 1;
	
	/* 计费点代码，按SIM卡类型选取 */
	private static final String[] smsMessage = { "YOUR_PAYCODE_1",
			"YOUR_PAYCODE_2", "YOUR_PAYCODE_3", "YOUR_PAYCODE_4",
			"YOUR_PAYCODE_5", "YOUR_PAYCODE_6", "YOUR_PAYCODE_7",
			"YOUR_PAYCODE_8", "YOUR_PAYCODE_9", "" };
	/* 你们开发者申请的APPID */
	private static final String APPID = "YOUR_APPID";
	/* 你们开发者申请的APPKEY */
	private static final String APPKEY = "YOUR_APPKEY";
	/* SharedPreferences文件的键值 */
	private static final String PRODUCTNUM = "ProductNUM";
	/**
	 * Key under which the chosen pay code is stored in the "data" preferences.
	 */
	private static final String PAYCODE = "Paycode";

	private String mPaycode;
	private int mProductNum;

	private ProgressDialog mProgressDialog;
	public Activity instance;
	/**
	 * The constructor sets this to the newest instance, so other code can reach it statically.
	 */
	public static Demo demo;
	IAPListener mListener;
	public SMSPurchase purchase;

	
	public static final int ITEM0 = 0x1;
	
	public Demo(Context mcontext, Activity mmain) {
		instance = mmain;
		demo = this;
 
		instance.setTitle(instance.getResources().getString(R.string.app_name)
				+ "(APPID:" + APPID + ")");
		
		mProgressDialog = new ProgressDialog(instance);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage("请稍候...");
		
		IAPHandler iapHandler = new IAPHandler(instance);
		
		/* 初始化支付计费点代码信息 */
		mPaycode = readPaycode();


		mListener = new IAPListener(instance, iapHandler);
	
		// APPID and APPKEY are set before smsInit. Each call catches its own exception, so init is
		// still tried if setAppInfo fails.
		purchase = SMSPurchase.getInstance();
		try {
			// 设置appKey
			purchase.setAppInfo(APPID, APPKEY, 1);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			// 初始化计费
			purchase.smsInit(instance, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The dialog stays up until dismissProgressDialog is called.
		showProgressDialog();
		
	}
	
	/**
	 * 梦网SDK
	 */
	public void setSmS() {
		/* 初始化支付计费点代码信息 */
		mPaycode = readPaycode();

		purchase = SMSPurchase.getInstance();
		// Posting to mHandler runs order on the thread whose looper the handler was created with,
		// the one that constructed this object.
		mHandler.sendEmptyMessage(1);
		
	}
	
	
	
	public void order(Context mContext ,OnSMSPurchaseListener mListener1){
		
		try {
			// The purchase reports to mListener, the IAPListener built in the constructor, and
			// uses the pay code last read or saved.
			purchase.smsOrder(mContext, mPaycode, mListener,"test!!!");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void onClick(View v) {
		
	}
	

	/**
	 * 显示进度条
	 */
	private void showProgressDialog() {
		// The dialog is rebuilt only if null, and show is skipped while it is visible, so repeated
		// calls give one dialog.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(instance);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	/**
	 * 去掉进度条
	 */
	public void dismissProgressDialog() {
		if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * 保存计费点代码
	 * 
	 * @param paycode
	 */
	private void savePaycode(String paycode) {
		SharedPreferences.Editor sharedata = instance.getSharedPreferences("data", 0).edit();
		sharedata.putString(PAYCODE, paycode);
		// commit writes synchronously, so the next readPaycode sees the new code.
		sharedata.commit();
	}

	/**
	 * 读取计费点代码
	 * 
	 * @return
	 */
	private String readPaycode() {
		SharedPreferences sharedPreferences = instance.getSharedPreferences(
				"data", 0);
		// A stored code wins over the default; FullVar.SIM_ID must index one of the 10 smsMessage
		// entries.
		String paycode = sharedPreferences.getString(PAYCODE,
				smsMessage[FullVar.SIM_ID]);
		return paycode;
	}

	private DialogInterface.OnClickListener mOkListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Nothing happens while mPaycodeView is null; otherwise the trimmed text is both saved
			// and made the current pay code.
			if (mPaycodeView != null) {
				String paycode = mPaycodeView.getText().toString().trim();
				savePaycode(paycode);
				mPaycode = paycode;
			}

		}
	};

	private EditText mPaycodeView;

	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				
				order(instance, mListener);
				break;
			}
		}
	};

	public void showDialog(String title, String message) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(instance);
		builder.setTitle(title);
		builder.setIcon(instance.getResources().getDrawable(R.drawable.icon));
		// A null message becomes "Undefined error", so the dialog always shows text.
		if (null == message)
			message = "Undefined error";
		builder.setMessage(message);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
		AlertDialog ad = builder.create();
		ad.show();
	}

	

}
