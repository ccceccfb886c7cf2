/*
 * Shows the consecutive-login reward board, blinks a highlight over the current day, and grants
 * that day's reward when OK is released. A g_LianXuEnterDay of 1 to 7 picks a specific reward and
 * message; any other value gives 20 luck coins and the eighth message. upData fades the highlight,
 * penDown marks OK as pressed, and penUp applies the reward, saves data and clears the pressed
 * flag.
 */
package com.brivovel.astg.anzhi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.Toast;

import java.util.Random;

import com.brivovel.astg.Tools;
import com.brivovel.astg.Gdata;

public class LianXuEnter {
	public final int B_OK = 0;

	Bitmap[] im_lq = new Bitmap[10];
	public int[] ui_x = new int[10];
	public int[] ui_y = new int[10];
	public int[] ui_sx = new int[10];

	public int alph_sleep, alph_sleep_t;
	public int alph_bg;

	Random random = new Random();

	/**
	 * Messages in day order; penUp shows entry day - 1, or the last entry for days outside 1 to 7.
	 */
	String[] LianXuData = new String[] { "恭喜获得500金币", "恭喜获得1500金币", "恭喜获得武器UMP", "恭喜获得5000金币", "恭喜获得5次抽奖机会",
			"恭喜获得全武器弹药+200", "恭喜获得武器M4A1", "恭喜获得幸运币+20" };
	// 坐标
	public int[][] zcData = new int[][] { { 53, 120, 89, 84 },
			{ 166, 120, 90, 84 }, { 281, 120, 89, 84 }, { 394, 120, 89, 84 },

			{ 52, 221, 90, 86 }, { 168, 221, 89, 86 }, { 281, 221, 89, 86 },
			{ 394, 221, 88, 86 } };

	public LianXuEnter() {
		im_lq[0] = Tools.createBitmapByStream("e_lq_bg");
		im_lq[1] = Tools.createBitmapByStream("e_lq_ok");
		im_lq[2] = Tools.createBitmapByStream("e_lq_this");

		ui_x[B_OK] = (MC.SCREEN_W - im_lq[1].getWidth()) / 2;
		ui_y[B_OK] = 365;

		alph_sleep = 0;
		alph_sleep_t = 0;
		alph_bg = 0;
	}

	public void onDraw(Canvas g, Paint paint) {
		Tools.drawRectFall(g, 0, 0, MC.SCREEN_W, MC.SCREEN_H, 0xFF000000,
				180, paint);
		Tools.drawImageME(g, im_lq[0],
				(MC.SCREEN_W - im_lq[0].getWidth()) / 2,
				(MC.SCREEN_H - im_lq[0].getHeight()) / 2, paint);
		Tools.drawButton(g, im_lq[1], ui_x[B_OK], ui_y[B_OK], ui_sx[B_OK],
				paint);

		// 闪亮
		paint.setAlpha(alph_bg);
		// Any day above 8 reuses the eighth cell.
		if (GameData.g_LianXuEnterDay <= 8)
			Tools.drawImageME(
					g,
					im_lq[2],
					(MC.SCREEN_W - im_lq[0].getWidth()) / 2
							+ zcData[GameData.g_LianXuEnterDay - 1][0],
					(MC.SCREEN_H - im_lq[0].getHeight()) / 2
							+ zcData[GameData.g_LianXuEnterDay - 1][1], paint);
		else
			Tools.drawImageME(g, im_lq[2],
					(MC.SCREEN_W - im_lq[0].getWidth()) / 2
							+ zcData[7][0],
					(MC.SCREEN_H - im_lq[0].getHeight()) / 2
							+ zcData[7][1], paint);
		paint.setAlpha(255);
	}

	public void upData() {
		// The phase flips every 21 frames and alpha moves 10 per frame, so from 0 it climbs to
		// 200, falls back to 0 by frame 40 and rises again; starting from 0, the 255 clamp is
		// never reached.
		alph_sleep_t++;
		if (alph_sleep_t > 20) {
			alph_sleep++;
			alph_sleep_t = 0;
		}

		if (alph_sleep % 2 == 0) {
			alph_bg += 10;
			if (alph_bg >= 255) {
				alph_bg = 255;
			}

		} else {
			alph_bg -= 10;
			if (alph_bg <= 0) {
				alph_bg = 0;
			}
		}
	}

	public void penDown() {
		if (Tools.getPenDownRect(im_lq[1], ui_x[B_OK], ui_y[B_OK]))
			ui_sx[B_OK] = 1;
	}

	public void penUp() {
		if (Tools.getPenDownRect(im_lq[1], ui_x[B_OK], ui_y[B_OK])) {
			ui_sx[B_OK] = 1;
			// g_YesNoDay is set on every OK release, whichever reward branch runs.
			GameData.g_YesNoDay = true;

			if (GameData.g_LianXuEnterDay < 8 && GameData.g_LianXuEnterDay > 0) {
				switch (GameData.g_LianXuEnterDay) {
				case 1:
					Gdata.g_addMoney(500);
					break;
				case 2:
					Gdata.g_addMoney(1500);
					break;
				case 3:
					GameData.SaveWepData[3] = 0;
					break;
				case 4:
					Gdata.g_addMoney(5000);
					break;
				case 5:
					GameData.SavePrizeNumData += 5;
					break;
				case 6:
					for (int i = 0; i < GameData.SaveWepDZd.length; i++)
						GameData.SaveWepDZd[i] += 200;
					break;
				case 7:
					GameData.SaveWepData[7] = 0;
					break;

				}
				Gdata.sound_creat(42);
				Toast.makeText(MID.mid, LianXuData[GameData.g_LianXuEnterDay-1], 500).show();
			} else {
				GameData.g_SaveXinYunMoney += 20;
				Gdata.sound_creat(42);
				Toast.makeText(MID.mid, LianXuData[7], 500).show();
			}

		}
		// Data is saved on every release, even one that misses the button.
		Gdata.SaveData();
		for (int i = 0; i < ui_sx.length; i++)
			ui_sx[i] = 0;
	}
}
