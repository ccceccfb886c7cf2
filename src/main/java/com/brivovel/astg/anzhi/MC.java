/*
 * Game view that runs an endless loop on its own thread. Each pass updates FullVar unless isPause
 * is set, draws it scaled from a fixed 800x480 layout to the real screen, then sleeps so the pass
 * lasts at least 46 ms. Touches are converted to the same 800x480 coordinates, stored per pointer
 * in the static tx, ty and touched arrays, and forwarded to FullVar's pen handlers.
 */
package com.brivovel.astg.anzhi;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.brivovel.astg.FullVar;

public class MC extends SurfaceView implements Runnable {

	SurfaceHolder surfaceHolder;

	Resources res;
	public static MC mc;

	public static int CX;
	public static int CY;
	public static final int SCREEN_W = 800;
	public static final int SCREEN_H = 480;

	public static final boolean BITMAP_CONST = false;
 
	public Paint paint;
	public static boolean isPause;

	/**
	 * Indexed by pointer id, so ids must stay below 10.
	 */
	public static int[] tx = new int[10];
	public static int[] ty = new int[10];
	public static boolean[] touched = new boolean[10];
	public static int pointerID;
	public static int Pen_point;
	public final int WITE_TIME = 46;

	static int fps = 0;
	boolean isMint = false;
	float counNum = 0, counTime = 0;
	public static int canvasIndex;

	protected float score_sx;
	protected float score_sy;

	public Typeface tf;

	FullVar fullVar;

	public MC(Context context) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		mc = this;

		surfaceHolder = getHolder();
		res = context.getResources();
		paint = new Paint();

		// Scale from logical to physical pixels; MID must set SW and SH before this constructor
		// runs.
		score_sx = MID.SW / (float) SCREEN_W;
		score_sy = MID.SH / (float) SCREEN_H;
		tf = Typeface.createFromAsset(MID.mid.getAssets(),
				"fonts/fot1.ttf");

		CY = 0;
		CX = 0;
		isPause = false;
		// FullVar is created before the thread starts, because run uses it on its first pass.
		fullVar = new FullVar();
		new Thread(this).start();
	}

	public void paint(Canvas g, Paint paint) {
		fullVar.FullVar_Draw(g, paint);
	}

	public void run() {
		paint.setAntiAlias(true);
		paint.setTypeface(tf);

		while (true) {
			try {

				long st = System.currentTimeMillis();
				if (!isPause)
					fullVar.FullVar_upData();

				// The canvas is posted in finally, so an exception while drawing cannot leave the
				// surface locked; the outer catch keeps the loop running.
				synchronized (surfaceHolder) {
					Canvas canvas = surfaceHolder.lockCanvas(null);
					if (canvas != null) {

						try {
							canvas.scale(score_sx, score_sy);
							paint(canvas, paint);
						} finally {
							surfaceHolder.unlockCanvasAndPost(canvas);
						}

					}
				}
				long et = System.currentTimeMillis();
				counNum++;
				// Example: a 30 ms pass sleeps 16 ms and counts as 46, so the rate tops out near
				// 21 frames per second.
				if ((et - st) < WITE_TIME) {
					Thread.sleep(WITE_TIME - (et - st));
					counTime += WITE_TIME;

				} else
					counTime += (et - st);

				isMint = false;
				// fps is refreshed once at least a second of pass time has built up, and isMint is
				// true only on that pass.
				if (counTime >= 1000) {
					fps = (int) (1000 * counNum / counTime);
					isMint = true;
					counNum = 0;
					counTime = 0;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	public boolean onTouchEvent(MotionEvent event) {
		int pointerId;
		int action = event.getAction();
		pointerId = event.getPointerId(0);

		if (event.getPointerCount() > 1)
			pointerId = event.getPointerId((action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT);

		action = action & MotionEvent.ACTION_MASK;

		// map ACTION_POINTER_DOWN / ACTION_POINTER_UP onto ACTION_DOWN / ACTION_UP
		if (action <= MotionEvent.ACTION_POINTER_UP
				&& action >= MotionEvent.ACTION_POINTER_DOWN)
			action -= 5;

		if (action == MotionEvent.ACTION_DOWN) {
			for (int i = 0; i < event.getPointerCount(); i++) {
				float x = event.getX(i);
				float y = event.getY(i);
				tx[event.getPointerId(i)] = (int) x;
				ty[event.getPointerId(i)] = (int) y;
				// Integer rescale to logical coordinates, multiplying first: on a 1280-wide
				// screen, x 640 becomes 640*800/1280 = 400.
				tx[event.getPointerId(i)] = tx[event.getPointerId(i)]
						* SCREEN_W / MID.SW;
				ty[event.getPointerId(i)] = ty[event.getPointerId(i)]
						* SCREEN_H / MID.SH;

			}
			touched[pointerId] = true;
			fullVar.penDown();
		}
		if (action == MotionEvent.ACTION_MOVE) {
			for (int i = 0; i < event.getPointerCount(); i++) {
				float x = event.getX(i);
				float y = event.getY(i);
				tx[event.getPointerId(i)] = (int) x;
				ty[event.getPointerId(i)] = (int) y;
				tx[event.getPointerId(i)] = tx[event.getPointerId(i)]
						* SCREEN_W / MID.SW;
				ty[event.getPointerId(i)] = ty[event.getPointerId(i)]
						* SCREEN_H / MID.SH;

			}
			fullVar.penMove();
		}
		if (action == MotionEvent.ACTION_UP) {

			touched[pointerId] = false;

			// When the last finger lifts, every touched flag is cleared, so no flag outlives the
			// gesture.
			if (event.getPointerCount() == 1) {
				for (int i = 0; i < tx.length; i++) {
					touched[i] = false;
				}
			}
			fullVar.penUp();

		}
		// Cancel clears the flags as a release does, but it does not call penUp.
		if (action == MotionEvent.ACTION_CANCEL) {

			touched[pointerId] = false;

			if (event.getPointerCount() == 1) {
				for (int i = 0; i < tx.length; i++) {
					touched[i] = false;
				}
			}
		}
		return true;
	}

}
