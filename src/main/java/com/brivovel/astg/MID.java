/*
 * Starts the app as a landscape, screen-on activity and sets the game view as its content. It
 * records the display size in SW and SH, which MC uses for its scaling, and also creates the text
 * input layer and the JniTestHelper. Lifecycle events and the Back key are forwarded to the game
 * state in mc.fullVar, and analytics agents are told about start, pause, resume and kill.
 */
package com.brivovel.astg;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.chinaMobile.MobileAgent;
import com.umeng.analytics.game.UMGameAgent;

public class MID extends Activity {//
	public static MID mid;
	public static int SW, SH;// 获取手机的宽度和高度,满屏
	MC mc;
	public EditLayer editLayer ;	
	public JniTestHelper jHelper;
	// ============
	public MID() {
		// The static handle is set at construction, before onCreate, so MC, LoveGame and EditLayer
		// can reach the activity through MID.mid.
		mid = this;
	}

	// ============
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取屏幕尺寸
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 设置界面控制音量
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Must be set before MC is created below, because MC divides by these sizes.
		SW = dm.widthPixels;
		SH = dm.heightPixels;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 不自动关屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 横屏
		mc = new MC(this); // 新建一个View
		editLayer = new EditLayer(mid); //输入窗口
		jHelper = new JniTestHelper() ; //资源
		// ==============
		setContentView(mc);// 设置好view
		// --------------------------------------------------------
		// 不开启日志
		UMGameAgent.setDebugMode(false);
		UMGameAgent.init(this);
		MobileAgent.init(this, "YOUR_APP_ID", "0000000000");
	};

	@Override
	public void onPause() { //暂停
		// Lets the game pause itself before the activity moves to the paused state.
		mc.fullVar.getPause();
		super.onPause();
		UMGameAgent.onPause(this);
	};

	@Override
	public void onRestart() { //重新加载
		super.onRestart();
		mc.fullVar.getRestart();

	}

	@Override
	public void onResume() { //继续
		super.onResume();
		UMGameAgent.onResume(this);
	};

	//-------------------
	@Override
	public void onDestroy() {
		UMGameAgent.onKillProcess(this);
		super.onDestroy();
		// Ends the process so the endless MC loop thread stops too.
		System.exit(0);
	}

	//----------------------------------------------------------------
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is always handled by the game and consumed, so it never reaches the default
			// finish.
			mc.fullVar.onBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	//-------------------------------------------------
	//===========================联网==========
	public boolean getInertData() //返回是否开启互联网
	{
		boolean netState = false;
		ConnectivityManager cManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cManager.getActiveNetworkInfo();
		// True only when an active network exists and reports itself available.
		if (info != null && info.isAvailable()) {
			netState = true;
		}
		return netState;
	}

}; // end(class)
