/*
 * Each draw spends a free chance or, without one, BUYPRIZEMONEY gold. It picks a random prizeData
 * row, adds it to the saved stock and saves. The screen it was opened from is kept in saveCanvas
 * for the back button and FullVar.onBack.
 */
package com.brivovel.astg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/*抽奖层*/
public class PrizeLayer {
	/**
	 * Indexes into im_pr and the button arrays; P_BG is the backdrop and has no button.
	 */
	public final int P_BG = 0, P_BACK = 1, P_DRAW = 2;
	Bitmap im_pr[] = new Bitmap[3];
	public int pr_x[] = new int[3];
	public int pr_y[] = new int[3];
	public int pr_sx[] = new int[3];
	/** 进入抽奖前的模块, 返回时回到这里 */
	public int saveCanvas;
	/** 上次抽中的奖品 */
	public String prizeStr = "";
	Random random = new Random();
	/* 奖品表: 种类(0金币 1手雷 2医药包 3幸运币), 数量 */
	int[][] prizeData = {
			{ 0, 100 }, { 0, 300 }, { 0, 500 }, { 0, 2000 },
			{ 1, 1 }, { 1, 3 }, { 2, 1 }, { 2, 3 }, { 3, 5 }, { 3, 20 } };
	String[] prizeName = { "金币", "手雷", "医药包", "幸运币" };

	public PrizeLayer() {
		im_pr[P_BG] = Tools.createBitmapByStream("pr_bg", "jpg");
		im_pr[P_BACK] = Tools.createBitmapByStream("pr_back");
		im_pr[P_DRAW] = Tools.createBitmapByStream("pr_draw");
		// 地图的抽奖按钮 (743, 400) 按下即打开本层, 返回键不能压在它上面
		pr_x[P_BACK] = 20;
		pr_y[P_BACK] = 400;
		pr_x[P_DRAW] = 300;
		pr_y[P_DRAW] = 300;
		// Read while MC.canvasIndex still names the opening screen, since creatIndex switches only
		// after this constructor.
		saveCanvas = MC.canvasIndex;
	}

	public void closeBitmap() {
		for (int i = 0; i < im_pr.length; i++) {
			Tools.closeimage(im_pr[i]);
		}
	}

	public void upData() {
		// 抽奖层没有动画
	}

	public void onDraw(Canvas g, Paint p) {
		Tools.drawImageME(g, im_pr[P_BG], 0, 0, p);
		Tools.drawStringME(g, 250, 140, 28, "抽奖次数: " + GameData.SavePrizeNumData
				+ "  (无次数时每次" + GameData.BUYPRIZEMONEY + "金币)", Color.WHITE, 0, p);
		Tools.drawStringME(g, 250, 190, 28, "金币: " + GameData.SaveMoneyData, Color.WHITE, 0, p);
		Tools.drawStringME(g, 250, 250, 32, prizeStr, Color.YELLOW, Color.BLACK, p);
		Tools.drawButton(g, im_pr[P_DRAW], pr_x[P_DRAW], pr_y[P_DRAW], pr_sx[P_DRAW], p);
		Tools.drawButton(g, im_pr[P_BACK], pr_x[P_BACK], pr_y[P_BACK], pr_sx[P_BACK], p);
	}

	/* 抽一次: 先用次数, 没有次数再花金币 */
	public void getPrize() {
		if (GameData.SavePrizeNumData > 0) {
			GameData.SavePrizeNumData--;
		} else if (Gdata.g_getAnyMoney(GameData.BUYPRIZEMONEY)) {
			Gdata.g_subMoney(GameData.BUYPRIZEMONEY);
		} else {
			Tools.ToastMoneyNull();
			return;
		}
		// The row index runs from 0 to prizeData.length − 1, and column 0 picks which stock grows.
		int[] d = prizeData[Tools.math_random(random, 0, prizeData.length - 1)];
		switch (d[0]) {
		case 0:
			Gdata.g_addMoney(d[1]);
			break;
		case 1:
			GameData.SaveLeiNumData += d[1];
			break;
		case 2:
			GameData.SaveHpNumData += d[1];
			break;
		case 3:
			GameData.g_SaveXinYunMoney += d[1];
			break;
		}
		// The text stays on screen until the next draw replaces it.
		prizeStr = "恭喜获得" + prizeName[d[0]] + "+" + d[1];
		Tools.creatToast(prizeStr);
		Gdata.sound_creat(42);
		Gdata.SaveData();
	}

	public void penDown() {
		// Starts at P_BACK because the backdrop is not a button.
		for (int i = P_BACK; i <= P_DRAW; i++) {
			if (Tools.getPenDownRect(im_pr[i], pr_x[i], pr_y[i])) {
				pr_sx[i] = 1;
			}
		}
	}

	public void penUp() {
		if (Tools.getPenDownRect(im_pr[P_BACK], pr_x[P_BACK], pr_y[P_BACK])) {
			// Only the index changes; creatIndex(67) builds a new layer next time.
			MC.canvasIndex = saveCanvas;
		}
		if (Tools.getPenDownRect(im_pr[P_DRAW], pr_x[P_DRAW], pr_y[P_DRAW])) {
			getPrize();
		}
		// All highlights clear on release.
		for (int i = 0; i < pr_sx.length; i++) {
			pr_sx[i] = 0;
		}
	}
}
