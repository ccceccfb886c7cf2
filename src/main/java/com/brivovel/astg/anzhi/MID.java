/*
 * Activity that hosts the game. It measures the screen, creates the game view, EditLayer and
 * JniTestHelper, and starts the analytics agents. Pause, restart and back-key events are forwarded
 * to FullVar.
 */
package com.brivovel.astg.anzhi;

import android.app.Activity;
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

public class MID extends Activity {

	public static MID mid;
	public static int SW;
	public static int SH;
	MC gameView;
	public JniTestHelper jHelper;
	public EditLayer editLayer;

	public MID() {
		// Published in the constructor so other classes reach the activity through MID.mid, as
		// MC's font loading and the payment calls do.
		mid = this;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayMetrics Wh = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(Wh);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// SW and SH must be set before the MC is created, since its constructor derives the
		// drawing scale from them.
		SW = Wh.widthPixels;
		SH = Wh.heightPixels;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		gameView = new MC(this);
		editLayer = new EditLayer(this);
		jHelper = new JniTestHelper();
		setContentView(gameView);

		UMGameAgent.setDebugMode(false);
		UMGameAgent.init(this);
		MobileAgent.init(this, "APP_ID_PLACEHOLDER", "0000000000");

	}

	public void onPause() {
		// The game is paused before the activity itself pauses.
		gameView.fullVar.getPause();
		
		super.onPause();
		
		UMGameAgent.onPause(this);
	}

	public void onRestart() {
		super.onRestart();
		gameView.fullVar.getRestart();
	}

	public void onResume() {
		super.onResume();
		UMGameAgent.onResume(this);
	}

	@Override
	public void onDestroy() {
		UMGameAgent.onKillProcess(this);
		super.onDestroy();
		 System.exit(0);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed and handled by FullVar; other keys get the default handling.
			gameView.fullVar.onBack();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * True only when an active network exists and reports itself available.
	 */
	public boolean getInertData() {
		boolean isTrue = false;

		ConnectivityManager cManager = (ConnectivityManager)
				getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = cManager.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			isTrue = true;
		} else {
			// 没有可用网络
			isTrue = false;
		}
		return isTrue;
	}
}
