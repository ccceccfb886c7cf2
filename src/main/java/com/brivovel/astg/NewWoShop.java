/*
 * Connects the purchase flow to the payment SDK. The constructor registers the app and lets
 * loading go on. setSms posts message 0 so the pay call runs on the handler's thread.
 * PayResultListener turns the SDK's result flag into FullVar.buySuccess or buyFull for the billing
 * point held in FullVar.SIM_ID.
 */
package com.brivovel.astg;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.unicom.dcLoader.Utils;

import java.util.Random;

public class NewWoShop {
	
	public NewWoShop(Context context, Activity activity){
		//更换为自己的APPID,APPKEY,uid
		Utils.getInstances().init(MID.mid, "YOUR_APP_ID", "YOUR_CP_CODE", 
				"YOUR_CP_ID", "Example Company", 
				"01055550100", "僵尸危情", "uid", new PayResultListener());
		// Moves the loading counter on (Load_t 50) and clears the pause once the SDK is
		// registered.
		FullVar.fullVar.loading.Load_t=50;
		MC.isPause=false;
	}

	/**
	 * The Handler binds to the looper of the thread that builds NewWoShop, so pay runs there
	 * whatever thread calls setSms; only message 0 is handled.
	 */
	public Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				Utils.getInstances().setBaseInfo(MID.mid, false, true, "http://uniview.wostore.cn/log-app/test");
				// The SIM_ID row of simStrData supplies columns 4, 0 and 3 as pay arguments, with
				// a new serial each call.
				Utils.getInstances().pay(MID.mid, JniTestHelper.simStrData[FullVar.SIM_ID][4], 
						"", JniTestHelper.simStrData[FullVar.SIM_ID][0],  JniTestHelper.simStrData[FullVar.SIM_ID][3], 
						getSerial()+"", new PayResultListener());
				break;
			}
		};
	};
	/**
	 * Returns 24 random decimal digits as text, so leading zeros are kept.
	 */
	private String getSerial() {
		Random rd = new Random();
		StringBuffer s = new StringBuffer();
		int t = 0;
		for (int i = 0; i < 24; i++) {
			t = rd.nextInt(10);
			s.append(t);
		}
		return s.toString();
	}
	public void setSms(){
		mHandler.sendEmptyMessage(0);
	}
	
	public class PayResultListener implements Utils.UnipayPayResultListener{

		@Override
		public void PayResult(String paycode, int flag, String error) {
			// 9 and 15 count as success; 2, 3 and 6 as failure
			if(flag==9){
				FullVar.fullVar.buySuccess(FullVar.SIM_ID);
				Toast.makeText(MID.mid, "支付成功", 1000).show();
			}
			if(flag==15){
				FullVar.fullVar.buySuccess(FullVar.SIM_ID);
				Toast.makeText(MID.mid, "支付成功", 1000).show();
			}else if(flag==2){
				FullVar.fullVar.buyFull(FullVar.SIM_ID);
				Toast.makeText(MID.mid, "支付失败", 1000).show();
			}else if(flag==3){
				FullVar.fullVar.buyFull(FullVar.SIM_ID);
			}else if(flag==6){
				FullVar.fullVar.buyFull(FullVar.SIM_ID);
			}
		}
		
	}

}
