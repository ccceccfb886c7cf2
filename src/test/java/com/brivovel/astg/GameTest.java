/*
 * Base for the Robolectric game tests. Each test starts MID through its full lifecycle, ends MC's
 * frame thread, and then advances the game itself by calling FullVar_upData and idling the main
 * looper. Touches are given in logical MC.SCREEN_W by MC.SCREEN_H coordinates and scaled to the
 * MID.SW by MID.SH device size before reaching MC.mc.onTouchEvent. The navigation helpers chain:
 * toMenu waits for screen 5, toMap taps past the intro and Play, and toLoadout goes on to the
 * first sub-level.
 */
package com.brivovel.astg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts MID as the host does, then drives its frames and touches from the test thread: MC's
 * own loop is ended so each test steps the game itself.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected MID mid;
	protected FullVar fv;

	@Before
	public void startGame() {
		mid = Robolectric.buildActivity(MID.class).setup().get();
		fv = FullVar.fullVar;
		stopLoops();
	}

	/** MC's loops never end by itself: let the frame under way finish, then end them all. */
	@SuppressWarnings("deprecation")
	public void stopLoops() {
		// The pause flag and a 100 ms sleep let the current frame finish. Any thread found inside
		// MC.run is then killed with the deprecated Thread.stop, found by class and method name
		// because no reference to it is kept.
		MC.isPause = true;
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
		}
		for (Thread t : Thread.getAllStackTraces().keySet())
			for (StackTraceElement e : t.getStackTrace())
				if (e.getClassName().equals(MC.class.getName()) && e.getMethodName().equals("run"))
					t.stop();
	}

	protected void frames(int n) {
		for (int i = 0; i < n; i++) {
			// One frame is one update plus an idle of the main looper, so toasts and dialogs
			// posted during the update appear.
			fv.FullVar_upData();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Runs frames until the screen is index, at most 200. */
	protected void until(int index) {
		// Gives up silently after 200 frames; callers assert the screen afterwards.
		for (int i = 0; i < 200 && MC.canvasIndex != index; i++)
			frames(1);
	}

	protected void toMenu() {
		until(5);
	}

	/** The main menu past its intro, then Play: the map, on a first run with the gift panel up. */
	protected void toMap() {
		toMenu();
		tap(400, 240);// 片头
		tap(fv.gameMenu.menu_x[fv.gameMenu.B_PLAY] + 20, fv.gameMenu.menu_y[fv.gameMenu.B_PLAY] + 20);
		assertEquals(19, MC.canvasIndex);
	}

	/** The first-entry gift claimed, the first marker, its first sub-level: the loadout. */
	protected void toLoadout() {
		toMap();
		LevelLayer l = fv.levelMenu;
		tap(l.level_x[l.LEVEL_FIRST] + 20, l.level_y[l.LEVEL_FIRST] + 20);
		tap(l.map_x[0] + 30, l.map_y[0] + 30);
		tap(l.level_x[5] + 90, l.level_y[5] + 20);
		assertEquals(18, MC.canvasIndex);
	}

	protected void back() {
		mid.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void touch(int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		// Scales logical points to device pixels, adding 0.5 to aim at the middle of the pixel.
		MotionEvent e = MotionEvent.obtain(t, t, action, x * MID.SW / (float) MC.SCREEN_W + 0.5f,
				y * MID.SH / (float) MC.SCREEN_H + 0.5f, 0);
		MC.mc.onTouchEvent(e);
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}
}
