/*
 * Loads the background picture once in the constructor and draws it unscaled at (0, 0). CreatTx
 * and upData only push smoke effects into FullVar.fullVar.tm, which then moves and draws them.
 */
package com.brivovel.astg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * The stage background for GameData.GameRandBg (0 to 4), with smoke drifting over it through tm.
 */
public class BG {
	Bitmap im;
	int t;
	Random random = new Random();

	public BG() {
		im = Tools.createBitmapByStream("stage_bg" + GameData.GameRandBg, "jpg");
	}

	/** 开场的烟: 三团散在天空 */
	public void CreatTx() {
		for (int i = 0; i < 3; i++)
			FullVar.fullVar.tm.create(TXManager.TX_SMOKE, Tools.math_random(random, 100, 800),
					Tools.math_random(random, 80, 200), 1f);
	}

	public void upData() {
		// 约 6 秒从右边飘进一团
		if (++t > 140) {
			t = 0;
			FullVar.fullVar.tm.create(TXManager.TX_SMOKE, 900, Tools.math_random(random, 80, 200), 1f);
		}
	}

	public void onDraw(Canvas g, Paint p) {
		Tools.drawImageME(g, im, 0, 0, p);
	}

	public void closeBitmap() {
		Tools.closeimage(im);
	}
}
