/*
 * Hosts the game on a SurfaceView with its own thread that repeats update, draw and sleep forever.
 * Game code works in a fixed 800x480 space: the canvas is scaled to the device size from MID.SW
 * and MID.SH, and touch coordinates are scaled back into that space. Touches are kept in static
 * arrays indexed by pointer id and then passed to FullVar as pen down, move or up events. Shared
 * statics such as isPause and canvasIndex let other screens pause updating and choose the active
 * module.
 */
package com.brivovel.astg;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MC extends SurfaceView implements Runnable {
	public static final boolean BITMAP_CONST = false;
	public static final int SCREEN_W = 800;
	public static final int SCREEN_H = 480;
	public static int CX = 0;
	public static int CY = 0;
	public static boolean isPause = false;
	public static int canvasIndex; // 要执行的模块ID号
	public static int pointerID; // 触摸ID号
	public static int tx[] = new int[10], // 并发触摸点X坐标的数据
	ty[] = new int[10]; // 并发触摸点Y坐标的数据 
	public static boolean touched[] = new boolean[10]; // 并发触摸ID状态
	public static int Pen_point = 0; // 触摸次数
	static int fps = 0; // FPS测试
	public static MC mc;
	SurfaceHolder sh;//
	Resources res;//
	public Paint paint;
	/**
	 * 46 ms per frame caps the loop at about 1000 / 46, roughly 21.7 frames per second.
	 */
	public final int WITE_TIME = 46;//保持46毫秒

	protected float score_sx; // 字符显示缩放
	protected float score_sy; // 字符显示缩放
	public Typeface tf; // 字体

	//====================主===============
	FullVar fullVar ;

	public MC(Context c) {
		super(c);
		// 初始化
		setFocusable(true); // 设置焦点
		setFocusableInTouchMode(true); // 设置触摸支持
		mc = this; // 设置当前容器的句柄
		sh = getHolder();
		res = c.getResources();	
		paint = new Paint(); 
		// Device-to-logical ratio; for example a 1280x720 screen gives 1.6 and 1.5.
		score_sx = (float) MID.SW / (float) SCREEN_W; // 获取缩放比例
		score_sy = (float) MID.SH / (float) SCREEN_H; // 获取缩放比例
		tf = Typeface.createFromAsset(MID.mid.getAssets(), "fonts/fot1.ttf"); // 设置字体
		//========================
		CX = CY = 0;
		isPause = false;
		fullVar = new FullVar() ;
		//---------------------------------------
		new Thread(this).start();
	}

	public void paint(Canvas g, Paint p) {
		fullVar.FullVar_Draw(g, p);             

	}
	//   
	boolean isMint = false;
	float counNum = 0.0f, counTime = 0.0f;//3

	@Override
	public void run() {
		long st, et;
		this.paint.setAntiAlias(true);
		this.paint.setTypeface(tf);
		// Never exits; any exception in a frame is printed and the next frame begins.
		while (true) {
			try {
				st = System.currentTimeMillis();
				//==============================
				if (isPause == false) {
					fullVar.FullVar_upData();
				}
				//-------------------------------------------------------------
				synchronized (sh) {
					Canvas c = sh.lockCanvas(null);
					if (c != null) {
						try {
							// Scaling first lets every draw call use 800x480 coordinates.
							c.scale(score_sx, score_sy);
							paint(c, paint);
						} finally {
							sh.unlockCanvasAndPost(c);
						}
					}
				}
				//========================
				et = System.currentTimeMillis();
				counNum++;
				// Sleeps the rest of the 46 ms slot; a 30 ms frame sleeps 16 ms and counts as 46.
				if ((et - st) < WITE_TIME) {
					Thread.sleep(WITE_TIME - (et - st));
					counTime += WITE_TIME;
				} else
					counTime += (et - st);
				isMint = false;
				// About once a second fps becomes frames over elapsed time, e.g. 22 frames in 1012
				// ms gives 21, and isMint is true for that one frame.
				if (counTime >= 1000.0f) {
					fps = (int) (1000.0f * counNum / counTime);
					isMint = true;
					counNum = counTime = 0.0f;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	@Override
	//===============触摸事件==============================================================
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int finger = event.getPointerId(0);
		// With several pointers, the pointer that changed is the one whose index is packed into
		// the action bits.
		if (event.getPointerCount() > 1)
			finger = event.getPointerId((action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		action &= MotionEvent.ACTION_MASK;
		// 多点按下/抬起按单点按下/抬起处理
		if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP)
			action -= 5;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			for (int i = 0; i < event.getPointerCount(); i++) {
				float x = event.getX(i);
				float y = event.getY(i);
				tx[event.getPointerId(i)] = (int) (x);
				ty[event.getPointerId(i)] = (int) (y);
				// Multiplies before dividing to keep integer precision; x 640 on a 1280-wide
				// screen becomes 640 * 800 / 1280 = 320. Pointer ids index the 10-slot arrays
				// directly, so they must stay below 10.
				tx[event.getPointerId(i)] = tx[event.getPointerId(i)] * SCREEN_W/ MID.SW;
				ty[event.getPointerId(i)] = ty[event.getPointerId(i)] * SCREEN_H/ MID.SH;
			}
			touched[finger] = true;
			//=============
			fullVar.penDown();
			//----------------------
			break;
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < event.getPointerCount(); i++) {
				float x = event.getX(i);
				float y = event.getY(i);
				tx[event.getPointerId(i)] = (int) (x);
				ty[event.getPointerId(i)] = (int) (y);
				tx[event.getPointerId(i)] = tx[event.getPointerId(i)] * SCREEN_W/ MID.SW;
				ty[event.getPointerId(i)] = ty[event.getPointerId(i)] * SCREEN_H/ MID.SH;
			}
			//---------------------
			fullVar.penMove();
			//---------------------
			break;

		case MotionEvent.ACTION_UP:
			touched[finger] = false;
			// When the last finger lifts, every touch flag is cleared, not only this pointer's.
			if (event.getPointerCount() == 1) {
				for (int i = 0; i < tx.length; i++) {
					touched[i] = false;
				}
			}
			//---------------------
			fullVar.penUp();
			//====================
			break;
		// Cancel clears touch state like a lift but sends no penUp to the game.
		case MotionEvent.ACTION_CANCEL:
			touched[finger] = false;
			if (event.getPointerCount() == 1) {
				for (int i = 0; i < tx.length; i++) {
					touched[i] = false;
				}
			}
			//=====
			break;
		default:
			break;
		}
		// Consumes every event so this view keeps receiving the whole gesture.
		return true;
	}

}; // end(class)
