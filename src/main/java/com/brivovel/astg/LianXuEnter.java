/*
 * Shows the daily login reward dialog: it dims the screen, draws the reward board and an OK
 * button, and blinks a highlight over the cell for GameData.g_LianXuEnterDay. upData drives the
 * highlight's fade, and releasing on OK grants that day's reward, sets g_YesNoDay, shows a toast
 * and saves. Days 1 to 7 each have their own reward, and any other day value gets 20 to
 * g_SaveXinYunMoney with the eighth message.
 */
package com.brivovel.astg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.Toast;

import java.util.Random;

public class LianXuEnter {
	public final int B_OK		= 0;
	Bitmap[] im_lq = new Bitmap[10];
	public int[] ui_x = new int[10];
	public int[] ui_y = new int[10];
	public int[] ui_sx= new int[10];
	public int alph_sleep,alph_sleep_t,alph_bg;
	Random random = new Random();
	/**
	 * Indexed by day-1; entry 7 is used for every day outside 1–7.
	 */
	String[] LianXuData ={
		"恭喜获得500金币","恭喜获得1500金币","恭喜获得武器UMP","恭喜获得5000金币",
		"恭喜获得5次抽奖机会","恭喜获得全武器弹药+200","恭喜获得武器M4A1","恭喜获得幸运币+20"	

						};
	/**
	 * One {x, y, w, h} cell per day, relative to the board's top-left; only x and y are read.
	 */
	public int[][] zcData = {
			{53,120,89,84},{166,120,90,84},{281,120,89,84},{394,120,89,84},
			{52,221,90,86},{168,221,89,86},{281,221,89,86},{394,221,88,86},
			};
	public LianXuEnter(){
		im_lq[0] =  Tools.createBitmapByStream("e_lq_bg");
		im_lq[1] =  Tools.createBitmapByStream("e_lq_ok");
		im_lq[2] =  Tools.createBitmapByStream("e_lq_this");
		ui_x[B_OK] = (MC.SCREEN_W - im_lq[1].getWidth())/2;
		ui_y[B_OK] = 365;
		alph_sleep		= 0;
		alph_sleep_t	= 0;
		alph_bg			= 0;
	}
	public void onDraw(Canvas g , Paint paint){
		Tools.drawRectFall(g, 0, 0, MC.SCREEN_W, MC.SCREEN_H, 0xff000000, 180, paint);
		Tools.drawImageME(g, im_lq[0], (MC.SCREEN_W - im_lq[0].getWidth())/2, (MC.SCREEN_H - im_lq[0].getHeight())/2, paint);
		Tools.drawButton(g, im_lq[1], ui_x[B_OK], ui_y[B_OK], ui_sx[B_OK], paint);
		// The fading alpha applies only to the highlight, and the next step resets it to 255.
		paint.setAlpha(alph_bg);
		// Days above 8 stay on the last cell.
		if(GameData.g_LianXuEnterDay <= 8){
			Tools.drawImageME(g, im_lq[2], (MC.SCREEN_W - im_lq[0].getWidth())/2+zcData[GameData.g_LianXuEnterDay-1][0], 
					(MC.SCREEN_H - im_lq[0].getHeight())/2+zcData[GameData.g_LianXuEnterDay-1][1], paint);
		}else{
			Tools.drawImageME(g, im_lq[2], (MC.SCREEN_W - im_lq[0].getWidth())/2+zcData[7][0], 
					(MC.SCREEN_H - im_lq[0].getHeight())/2+zcData[7][1], paint);
		}
		paint.setAlpha(255);
	}
	public void upData(){
		// Every 21 frames alph_sleep flips the fade direction, and alpha moves by 10 a frame, so
		// from 0 it peaks near 200–210 and never reaches the 255 clamp.
		alph_sleep_t += 1;
		if(alph_sleep_t > 20){
			alph_sleep += 1;
			alph_sleep_t = 0;
		}
		if(alph_sleep%2 == 0){//渐显
			alph_bg += 10;
			if(alph_bg >= 255)
				alph_bg = 255;
		}else{//衰退
			alph_bg -= 10;
			if(alph_bg <= 0)
				alph_bg = 0;
		}
	}
	public void penDown(){
		if(Tools.getPenDownRect(im_lq[1], ui_x[B_OK], ui_y[B_OK])){
			ui_sx[B_OK] = 1;
		}
	}
	public void penUp(){
		if(Tools.getPenDownRect(im_lq[1], ui_x[B_OK], ui_y[B_OK])){
			ui_sx[B_OK] = 1;
			GameData.g_YesNoDay = true;
			// Days 3 and 7 set a weapon's SaveWepData entry to 0, and day 6 adds 200 to every
			// entry of SaveWepDZd.
			if(GameData.g_LianXuEnterDay < 8 && GameData.g_LianXuEnterDay > 0){
				switch(GameData.g_LianXuEnterDay){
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
					for(int j = 0 ; j < GameData.SaveWepDZd.length;j++){
						GameData.SaveWepDZd[j] += 200;
					}
					break;
				case 7:
					GameData.SaveWepData[7] = 0;
					break;
				}
				Gdata.sound_creat(42);
				Toast.makeText(MID.mid,LianXuData[GameData.g_LianXuEnterDay-1], 500).show();
			}else{
				GameData.g_SaveXinYunMoney += 20;
				Gdata.sound_creat(42);
				
				Toast.makeText(MID.mid, LianXuData[7], 500).show();
			}
		}
		// Runs on every release, whether or not OK was hit.
		Gdata.SaveData();
		for(int i = 0 ; i < ui_sx.length ; i ++){
			ui_sx[i] = 0;
		}
	}
}
