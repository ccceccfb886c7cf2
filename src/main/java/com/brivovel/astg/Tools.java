/*
 * Loads images from assets/image and draws them in several ways: plain, pressed (darkened and
 * shrunk), rotated and scaled, as outlined text, as filled rectangles, or as digit strips. It also
 * hit-tests the first touch point in MC.tx/MC.ty against a rectangle, and wraps random ranges,
 * integer parsing, toasts and a short vibration. The drawing helpers share the caller's Paint and
 * put back what they change, either the colour (opaque white) or the colour filter, so one Paint
 * can serve a whole frame. Loading, toasts and vibration all go through MID.mid, so that activity
 * must exist first.
 */
package com.brivovel.astg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Vibrator;
import android.widget.Toast;

import java.io.InputStream;
import java.util.Random;

/**
 * Drawing, touch, random and toast helpers shared by every screen. Coordinates are in the
 * 800x480 logical screen.
 */
public class Tools {
	/** 读取 assets/image/name.png */
	public static Bitmap createBitmapByStream(String name) {
		// Defaults the extension to png.
		return createBitmapByStream(name, "png");
	}

	/** 读取 assets/image/name.type */
	public static Bitmap createBitmapByStream(String name, String type) {
		// Any failure, such as a missing asset or a bad stream, prints the trace and returns null;
		// every drawing helper here skips null bitmaps.
		try {
			InputStream in = MID.mid.getAssets().open("image/" + name + "." + type);
			Bitmap b = BitmapFactory.decodeStream(in);
			in.close();
			return b;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void closeimage(Bitmap b) {
		// Null or already-recycled bitmaps are ignored, so the same field can be released more
		// than once.
		if (b != null && !b.isRecycled()) {
			b.recycle();
		}
	}

	/** 第一个触点是否在图片区域内 */
	public static boolean getPenDownRect(Bitmap b, int x, int y) {
		// A null bitmap never counts as touched.
		if (b == null) {
			return false;
		}
		return getPenDownRect(x, y, b.getWidth(), b.getHeight());
	}

	public static boolean getPenDownRect(int x, int y, int w, int h) {
		// Both edges are inclusive, so x 100 and w 50 accept touch x from 100 to 150; only touch 0
		// is tested.
		return MC.tx[0] >= x && MC.tx[0] <= x + w && MC.ty[0] >= y && MC.ty[0] <= y + h;
	}

	public static void drawImageME(Canvas g, Bitmap b, int x, int y, Paint p) {
		// Skips recycled bitmaps, since drawing one makes Canvas throw.
		if (b != null && !b.isRecycled()) {
			g.drawBitmap(b, x, y, p);
		}
	}

	/** state 0 普通, 1 和 2 按下: 按下时缩小并变暗 */
	public static void drawButton(Canvas g, Bitmap b, int x, int y, int state, Paint p) {
		if (state == 0) {
			drawImageME(g, b, x, y, p);
		} else if (b != null && !b.isRecycled()) {
			// SRC_ATOP lays half-transparent black only over the bitmap's opaque pixels; scaling
			// 0.9 about the centre turns a 100x60 button at (200,300) into 90x54 starting at
			// (205,303).
			p.setColorFilter(new PorterDuffColorFilter(0x80000000, PorterDuff.Mode.SRC_ATOP));
			drawRoScImage_S(g, b, x, y, 0, 0.9, 0.9, b.getWidth() / 2, b.getHeight() / 2, p);
			// Cleared because the Paint is shared with later draws.
			p.setColorFilter(null);
		}
	}

	/** 以 (x + px, y + py) 为中心旋转 degrees 度并缩放 sx, sy */
	public static void drawRoScImage_S(Canvas g, Bitmap b, float x, float y, float degrees,
			double sx, double sy, float px, float py, Paint p) {
		if (b == null || b.isRecycled()) {
			return;
		}
		Matrix m = new Matrix();
		// Translating first places the bitmap; rotation and scale then pivot on the absolute point
		// x+px, y+py, because each post step applies after the ones before.
		m.postTranslate(x, y);
		m.postRotate(degrees, x + px, y + py);
		m.postScale((float) sx, (float) sy, x + px, y + py);
		g.drawBitmap(b, m, p);
	}

	/** 带描边的文字, (x, y) 为基线左端 */
	public static void drawStringME(Canvas g, int x, int y, int size, String text, int color,
			int outlineColor, Paint p) {
		p.setTextSize(size);
		// An outline colour of 0 skips the stroke pass; the fill is drawn after the stroke so it
		// covers the stroke's inner half.
		if (outlineColor != 0) {
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeWidth(3);
			p.setColor(outlineColor);
			g.drawText(text, x, y, p);
			p.setStyle(Paint.Style.FILL);
		}
		p.setColor(color);
		g.drawText(text, x, y, p);
		// Only the colour is reset; the text size and the stroke width 3 stay set on the Paint.
		p.setColor(0xffffffff);
	}

	public static void drawRectFall(Canvas g, int x, int y, int w, int h, int rgb, int alpha,
			Paint p) {
		p.setColor(rgb);
		// setAlpha after setColor overrides the alpha byte of rgb, so only alpha decides
		// transparency.
		p.setAlpha(alpha);
		g.drawRect(x, y, x + w, y + h, p);
		p.setColor(0xffffffff);
	}

	/** digits 为十个数字横排的图片 */
	public static void paintNumImage(Canvas g, Bitmap digits, int n, int x, int y, float scale,
			Paint p) {
		if (digits == null || digits.isRecycled()) {
			return;
		}
		String s = String.valueOf(n);
		// Each digit cell is a tenth of the strip: a 200-wide strip gives 20-pixel cells, and n
		// 305 at scale 1.5 draws cells at x, x+30 and x+60.
		int w = digits.getWidth() / 10, h = digits.getHeight();
		for (int i = 0; i < s.length(); i++) {
			int d = s.charAt(i) - '0';
			int dx = x + (int) (i * w * scale);
			g.drawBitmap(digits, new android.graphics.Rect(d * w, 0, d * w + w, h),
					new android.graphics.Rect(dx, y, dx + (int) (w * scale), y + (int) (h * scale)), p);
		}
	}

	/** a 到 b 之间的随机整数, 含两端 */
	public static int math_random(Random r, int a, int b) {
		// Needs b >= a; for a 3 and b 5, nextInt(3) gives 0 to 2, so the result is 3 to 5, and a
		// == b returns a.
		return a + r.nextInt(b - a + 1);
	}

	public static int getStringToInt(String s) {
		// Surrounding spaces are trimmed; non-numeric text throws NumberFormatException.
		return Integer.parseInt(s.trim());
	}

	public static void creatToast(final String s) {
		// Posted to the UI thread so the game loop thread can call it; a Toast needs a looper
		// thread.
		MID.mid.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MID.mid, s, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void ToastMoneyNull() {
		creatToast("金币不足");
	}

	public static void ToastXinYunMoneyNull() {
		creatToast("幸运币不足");
	}

	public static void VibratorOpen() {
		Vibrator v = (Vibrator) MID.mid.getSystemService(Context.VIBRATOR_SERVICE);
		if (v != null) {
			// 30 ms; nothing happens when the device has no vibrator service.
			v.vibrate(30);
		}
	}
}
