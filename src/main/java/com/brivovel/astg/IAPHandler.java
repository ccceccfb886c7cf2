/*
 * Shows billing results on screen for messages posted to this handler: INIT_FINISH shows its text
 * in a long toast and then closes the progress dialog held by Demo.demo. Every other message code,
 * BILL_FINISH included, falls through and does nothing.
 */
package com.brivovel.astg;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class IAPHandler extends Handler {

	public static final int INIT_FINISH = 10000;
	public static final int BILL_FINISH = 10001;
	public static final int QUERY_FINISH = 10002;
	public static final int UNSUB_FINISH = 10003;

	public IAPHandler(Activity context) {
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		case INIT_FINISH:
			// The cast needs msg.obj to be a String; IAPListener.onInitFinish always posts one.
			initShow((String) msg.obj);
			Demo.demo.dismissProgressDialog();// 关闭progressDialog
			break;
		default:
			break;

		}
	}

	private void initShow(String obj) {
		Toast.makeText(Demo.demo.instance, "初始化：" + obj, Toast.LENGTH_LONG)
				.show();
	}

	public void showDialog(String title, String message) {
		throw new Error("Unresolved compilation problem: \n\tR cannot be resolved to a variable\n");
	}

}
