/*
 * Shows the outcome held in Index, the kill income, the stage bonus and a gold counter that upData
 * rolls toward the paid sum. Buttons highlight on press. Releasing over one starts a Loading
 * transition to replay, to the map or to the weapon screen.
 */
package com.brivovel.astg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Result screen (40). Built once per stage by FullVar.creatIndex(40); the constructor grants the
 * rating, the next sub-level, the gold and saves.
 */
public class OverLayer {
	/** 0 胜利, 1 失败 */
	public static int Index = 0;
	public static final int B_AGAIN = 0, B_MAP = 1, B_WEP = 2;
	/** 0 背景 1 再来 2 地图 3 武器 */
	Bitmap im[] = new Bitmap[4];
	public int[] b_x = { 70, 310, 550 }, b_sx = new int[3];
	public int b_y = 370, score, bonus, money, show;

	public OverLayer() {
		im[0] = Tools.createBitmapByStream("over_bg", "jpg");
		im[1] = Tools.createBitmapByStream("b_again");
		im[2] = Tools.createBitmapByStream("b_map");
		im[3] = Tools.createBitmapByStream("b_weapon");
		int l = GameData.GameLevel, s = GameData.GameSmalLevel;
		if (Index == 0) {
			// 评价看剩余血量: 满血 5 星, 每少四分之一降一星
			score = 1 + FullVar.fullVar.role.hp * 4 / RoleNode.HP_MAX;
			// Only a better rating replaces the saved one.
			if (score > GameData.SaveScoreData[l][s])
				GameData.SaveScoreData[l][s] = score;
			// The last sub-level of a chapter unlocks the next chapter's first; on the last
			// chapter nothing unlocks.
			if (s < GameData.LEVEL_SML - 1)
				GameData.SaveLevelData[l][s + 1] = 1;
			else if (l < GameData.LEVEL_MAX - 1)
				GameData.SaveLevelData[l + 1][0] = 1;
			// Example: l 0, s 0 gives 100; l 1, s 2 gives (LEVEL_SML + 3) × 100. A loss keeps
			// bonus 0 but still pays kill gold.
			bonus = (l * GameData.LEVEL_SML + s + 1) * 100;
			Gdata.sound_creat(17);
		} else
			Gdata.sound_creat(18);
		money = GameData.t_MoneyOne + bonus;
		Gdata.g_addMoney(money);
		Gdata.SaveData();
	}

	public void upData() {
		// 金币数滚动到总数
		show += (money - show + 9) / 10;
	}

	public void onDraw(Canvas g, Paint p) {
		Tools.drawImageME(g, im[0], 0, 0, p);
		Tools.drawRectFall(g, 150, 40, 500, 300, 0xff000000, 150, p);
		if (Index == 0) {
			Tools.drawStringME(g, 300, 110, 48, "任务完成!", 0xffffee00, 0xff000000, p);
			// substring keeps score full stars and 5 − score empty ones, so score must stay within
			// 0 to 5.
			Tools.drawStringME(g, 250, 170, 30, "评价 " + "★★★★★".substring(5 - score) + "☆☆☆☆☆".substring(score),
					0xffffcc00, 0xff000000, p);
		} else
			Tools.drawStringME(g, 300, 110, 48, "任务失败!", 0xffff4040, 0xff000000, p);
		Tools.drawStringME(g, 250, 220, 26, "击杀收入: " + GameData.t_MoneyOne, 0xffffffff, 0xff000000, p);
		Tools.drawStringME(g, 250, 260, 26, "通关奖励: " + bonus, 0xffffffff, 0xff000000, p);
		Tools.drawStringME(g, 250, 310, 30, "获得金币: " + show, 0xffffee00, 0xff000000, p);
		for (int k = 0; k < 3; k++)
			Tools.drawButton(g, im[k + 1], b_x[k], b_y, b_sx[k], p);
	}

	public void penDown() {
		for (int k = 0; k < 3; k++)
			if (Tools.getPenDownRect(im[k + 1], b_x[k], b_y))
				b_sx[k] = 1;
	}

	public void penUp() {
		for (int k = 0; k < 3; k++)
			if (Tools.getPenDownRect(im[k + 1], b_x[k], b_y)) {
				if (k == B_AGAIN)
					FullVar.fullVar.loading.creatLoad(Loading.OVER_TO_GAME);
				else if (k == B_MAP)
					FullVar.fullVar.loading.creatLoad(Loading.OVER_TO_LEVEL);
				else
					FullVar.fullVar.loading.creatLoad(Loading.OVER_TO_EQUL);
			}
		// Highlights clear on every release, on a button or not.
		b_sx[0] = b_sx[1] = b_sx[2] = 0;
	}

	public void closeBitmap() {
		for (Bitmap b : im)
			Tools.closeimage(b);
	}
}
