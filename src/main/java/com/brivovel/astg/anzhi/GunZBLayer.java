/*
 * Draws the equipment screen and handles its touches. It shows the two equipped weapons with their
 * ammo, the grenade and medkit counts, the chapter number, the medals, both money totals and the
 * buttons, all read from the static GameData and FullVar state. The constructor loads the bitmaps
 * and places the buttons. Each frame the caller runs upData and then onDraw. A touch needs penDown
 * and then penUp: penDown only highlights what is under the pen, and penUp runs the action (change
 * screen, buy, start loading) and clears every highlight.
 */
package com.brivovel.astg.anzhi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

import com.brivovel.astg.FullVar;
import com.brivovel.astg.Tools;
import com.brivovel.astg.Gdata;

public class GunZBLayer {
	
	/**
	 * Each row is an x, a y and two more values that go to Tools.getPenDownRect as one touch area.
	 * The first two values also place the weapon pictures in onDraw.
	 */
	public static int[][] zbData={
		{270,80,230,160},		//主武器
		{530,80,230,160},		//副武器
		{270,250,230,160},		//手雷
		{530,250,230,160},		//医疗包
	};
	
	/**
	 * Sets the length of im_gun, gun_x, gun_y and gun_sx; the button ids below index gun_x, gun_y
	 * and gun_sx directly.
	 */
	public final int GZBMAX=40;
	
	/**
	 * For ids up to G_PRIZE, the bitmap of button k is im_gun[k + 1], because slot 0 holds the
	 * background. G_BUYMONEY, G_EVERY and G_XYBMONEY break this rule: their +1 slots hold medal
	 * images, so they draw from slots 19 and 20 instead.
	 */
	public final int G_ZHU=0;		//主武器
	
	public final int G_FU=1;		//副武器
	
	public final int G_LEI=2;		//手雷
	
	public final int G_HP=3;		//医疗包
	
	
	public final int G_BACK=4;		//关闭装备面板
	
	public final int G_PLAY=5;		//登陆游戏按钮
	
	public final int G_CJ =6;		//成就
	
	public final int G_PRIZE=7;	//新手礼包
	
	public final int G_BUYMONEY=8;	//现在就购买输入密码
	
	public final int G_EVERY=9;	//每日限定
	
	public final int G_XYBMONEY=10;	//购买4种礼包
	
	
	/**
	 * Slot 0 is the background and slots 1 to 8 are buttons. Slots 9 to 13 and 14 to 18 are the
	 * two medal sets, slot 19 is shared by both buy buttons and slot 20 belongs to G_EVERY. Slots
	 * from 21 up are never loaded.
	 */
	Bitmap im_gun[]=new Bitmap[GZBMAX];
	
	/**
	 * Its parity tells upData whether lb_sx is shrinking (even) or growing (odd).
	 */
	public int lb_sleep;
	
	public double lb_sx;
	
	public int gun_x[]=new int[GZBMAX];
	
	public int gun_y[]=new int[GZBMAX];
	
	/**
	 * The press flag of each button, passed to Tools.drawButton. It is 1 from penDown until penUp
	 * resets every flag to 0.
	 */
	public int gun_sx[]=new int[GZBMAX];
	
	Random random=new Random();
	
	public GunZBLayer(){
		im_gun[0]=Tools.createBitmapByStream("gun_bg","jpg");
		im_gun[G_ZHU + 1]=Tools.createBitmapByStream("gun_zhu");
		im_gun[G_FU + 1]=Tools.createBitmapByStream("gun_fu");
		im_gun[G_LEI + 1]=Tools.createBitmapByStream("gun_lei");
		im_gun[G_HP + 1]=Tools.createBitmapByStream("gun_hp");
		im_gun[G_BACK + 1]=Tools.createBitmapByStream("equl_back");
		im_gun[G_PLAY + 1]=Tools.createBitmapByStream("equl_play");
		im_gun[G_CJ + 1]=Tools.createBitmapByStream("eq_cj");
		im_gun[G_PRIZE + 1]=Tools.createBitmapByStream("eq_pr");
		im_gun[9]=Tools.createBitmapByStream("xunzhang_0_0");
		im_gun[10]=Tools.createBitmapByStream("xunzhang_1_0");
		im_gun[11]=Tools.createBitmapByStream("xunzhang_2_0");
		im_gun[12]=Tools.createBitmapByStream("xunzhang_3_0");
		im_gun[13]=Tools.createBitmapByStream("xunzhang_4_0");
		
		im_gun[14]=Tools.createBitmapByStream("xunzhang_0_1");
		im_gun[15]=Tools.createBitmapByStream("xunzhang_1_1");
		im_gun[16]=Tools.createBitmapByStream("xunzhang_2_1");
		im_gun[17]=Tools.createBitmapByStream("xunzhang_3_1");
		im_gun[18]=Tools.createBitmapByStream("xunzhang_4_1");
		im_gun[19]=Tools.createBitmapByStream("jiahao");
		im_gun[20]=Tools.createBitmapByStream("every_but");
		
		gun_x[G_ZHU]=300;
		gun_y[G_ZHU]=200;
		gun_x[G_FU]=550;
		gun_y[G_FU]=200;
		gun_x[G_LEI]=300;
		gun_y[G_LEI]=366;
		gun_x[G_HP]=550;
		gun_y[G_HP]=366;
		gun_x[G_BACK]=0;
		gun_y[G_BACK]=0;
		gun_x[G_CJ]=150;
		gun_y[G_CJ]=0;
		gun_x[G_PRIZE]=743;
		gun_y[G_PRIZE]=400;
		gun_x[G_BUYMONEY]=200;
		gun_y[G_BUYMONEY]=420;
		gun_x[G_XYBMONEY]=400;
		gun_y[G_XYBMONEY]=420;
		gun_x[G_EVERY]=300;
		gun_y[G_EVERY]=0;
		
		// This must run after slot G_PLAY + 1 is loaded, because its width places the button so
		// that its right edge sits at MC.SCREEN_W.
		gun_x[G_PLAY]=MC.SCREEN_W-im_gun[G_PLAY + 1].getWidth();
		gun_y[G_PLAY]=0;
		
		for(int i=0;i<gun_sx.length;i++){
			gun_sx[i]=0;
		}
		lb_sx=1;
		lb_sleep=0;
	}
	/**
	 * Passes all GZBMAX slots to Tools.closeimage, including the slots from 21 up that the
	 * constructor never fills.
	 */
	public void closeBitmap(){
		for(int i=0;i<im_gun.length;i++){
			Tools.closeimage(im_gun[i]);
		}
	}
	/**
	 * Drawing order decides what is on top, so the background must come first.
	 */
	public void onDraw(Canvas g,Paint paint){
		Tools.drawImageME(g, im_gun[0], 0, 0, paint);
		
		// The weapon pictures come from levelMenu.im_wep, picked by the ids in PACK_WOOFD[0] and
		// [1] and drawn at 0.4 scale.
		Tools.drawRoScImage_S(g, FullVar.fullVar.levelMenu.im_wep[FullVar.PACK_WOOFD[0]], zbData[0][0], zbData[0][1],0,0.4f,0.4f,0,0, paint);
		Tools.drawRoScImage_S(g, FullVar.fullVar.levelMenu.im_wep[FullVar.PACK_WOOFD[1]], zbData[1][0], zbData[1][1],0,0.4f,0.4f,0,0, paint);
		
		Tools.drawButton(g, im_gun[G_ZHU + 1], gun_x[G_ZHU], gun_y[G_ZHU], gun_sx[G_ZHU], paint);
		// A weapon whose SaveZDMax entry is 1 shows the label "无限" at size 15 instead of its
		// SaveWepDZd count at size 28. The colour expression works out to 0xFFFFFFFF.
		if(GameData.SaveZDMax[FullVar.PACK_WOOFD[0]]==1){
			Tools.drawStringME(g, gun_x[G_ZHU]+100, gun_y[G_ZHU]+28, 15, "无限", 0xff<<24|(0xff<<16)|(0xff<<8)|0xff, 0, paint);
		}else{
			Tools.drawStringME(g, gun_x[G_ZHU]+95, gun_y[G_ZHU]+28, 28, ""+GameData.SaveWepDZd[FullVar.PACK_WOOFD[0]], 0xff<<24|(0xff<<16)|(0xff<<8)|0xff, 0, paint);
		}
		
		
		Tools.drawButton(g, im_gun[G_FU + 1], gun_x[G_FU], gun_y[G_FU], gun_sx[G_FU], paint);
		if(GameData.SaveZDMax[FullVar.PACK_WOOFD[1]]==1){
			Tools.drawStringME(g, gun_x[G_FU]+100, gun_y[G_FU]+28, 15, "无限", 0xff<<24|(0xff<<16)|(0xff<<8)|0xff, 0, paint);
		}else{
			Tools.drawStringME(g, gun_x[G_FU]+95, gun_y[G_FU]+28, 28, ""+GameData.SaveWepDZd[FullVar.PACK_WOOFD[1]], 0xff<<24|(0xff<<16)|(0xff<<8)|0xff, 0, paint);
		}
		
		
		Tools.drawButton(g, im_gun[G_LEI + 1], gun_x[G_LEI], gun_y[G_LEI], gun_sx[G_LEI], paint);
		Tools.drawStringME(g, gun_x[G_LEI]+90, gun_y[G_LEI]+28, 28, ""+GameData.SaveLeiNumData, 0xff<<24|(0xff<<16)|(0xff<<8)|0xff, 0, paint);
		
		Tools.drawButton(g, im_gun[G_HP + 1], gun_x[G_HP], gun_y[G_HP], gun_sx[G_HP], paint);
		Tools.drawStringME(g, gun_x[G_HP]+100, gun_y[G_HP]+28, 28, ""+GameData.SaveHpNumData, 0xff<<24|(0xff<<16)|(0xff<<8)|0xff, 0, paint);
		
		//章数
		Tools.drawStringME(g, 237, 405, 28, ""+(GameData.Lvv+1), 0xff<<24|(0xff<<16)|(0xff<<8)|0xff, 0, paint);
		
		//back
		Tools.drawButton(g, im_gun[G_BACK + 1], gun_x[G_BACK], gun_y[G_BACK], gun_sx[G_BACK], paint);
		Tools.drawButton(g, im_gun[G_PLAY + 1], gun_x[G_PLAY], gun_y[G_PLAY], gun_sx[G_PLAY], paint);
		//xunzhang
		for(int i=0;i<5;i++){
			// For example, with SaveXunZhangNum 2 the first two medals come from slots 14 and 15
			// and the other three from slots 11 to 13, placed 45 px apart from x 500.
			if(i<GameData.SaveXunZhangNum){
				Tools.drawImageME(g, im_gun[14+i], 500+i*45, 419, paint);
			}else{
				Tools.drawImageME(g, im_gun[9+i], 500+i*45, 419, paint);
			}
		}
		//成就
		Tools.drawButton(g, im_gun[G_CJ + 1], gun_x[G_CJ], gun_y[G_CJ], gun_sx[G_CJ], paint);
		
		
		//huodong
		Tools.drawButton(g, im_gun[20], gun_x[G_EVERY], gun_y[G_EVERY], gun_sx[G_EVERY], paint);
		//新人礼包
		Tools.drawButton(g, im_gun[G_PRIZE + 1], gun_x[G_PRIZE], gun_y[G_PRIZE], gun_sx[G_PRIZE], paint);
		Tools.drawStringME(g, 85, 460, 27, ""+GameData.SaveMoneyData, 0xff<<24|(0xff<<16)|(0xff<<8)|0xff, 0, paint);
		
		//购买四个buybutton
		Tools.drawRoScImage_S(g, im_gun[19], gun_x[G_BUYMONEY], gun_y[G_BUYMONEY], 0, lb_sx,lb_sx, im_gun[19].getWidth()/2, im_gun[19].getHeight()/2, paint);
		// Both buy buttons share the image in slot 19 and use lb_sx for both scale arguments, so
		// they pulse together.
		Tools.drawRoScImage_S(g, im_gun[19], gun_x[G_XYBMONEY],gun_y[G_XYBMONEY], 0, lb_sx,lb_sx, im_gun[19].getWidth()/2, im_gun[19].getHeight()/2, paint);
		Tools.drawStringME(g, 300, 460, 27, ""+GameData.g_SaveXinYunMoney, 0xff<<24|(0xff<<16)|(0xff<<8)|0xff, 0, paint);
	}
	/**
	 * Scale swings between shrinking and growing. Starting from 1.0, six calls bring it down to
	 * 0.892, which is at most 0.9, and lb_sleep becomes odd. Five calls at +0.05 then bring it to
	 * 1.142, at least 1.1, and the cycle repeats.
	 */
	public void upData(){
		if(lb_sleep%2==0){
			lb_sx-=0.018f;
			if(lb_sx<=0.9f){
				lb_sleep++;
			}
		}else{
			lb_sx+=0.05f;
			if(lb_sx>=1.1f){
				lb_sleep++;
			}
		}
	}
	/**
	 * Id 0 buys a grenade and id 1 a medkit; these are not G_LEI and G_HP. Money is checked before
	 * it is taken, and the count is raised and saved only after it is taken. Any other id does
	 * nothing.
	 */
	public void buyEqul(int id){
		switch(id){
		case 0:
			if(Gdata.g_getAnyMoney(GameData.BUY_LEI_MONEY)){
				Gdata.g_subMoney(GameData.BUY_LEI_MONEY);
				GameData.SaveLeiNumData++;
				Gdata.SaveData();
			}else{
				Tools.ToastMoneyNull();
			}
			break;
		case 1:
			if(Gdata.g_getAnyMoney(GameData.BUY_HP_MONEY)){
				Gdata.g_subMoney(GameData.BUY_HP_MONEY);
				GameData.SaveHpNumData++;
				Gdata.SaveData();
			}else{
				Tools.ToastMoneyNull();
			}
			break;
		}
	}
	/**
	 * Every check is a separate if, so every area under the pen gets highlighted.
	 */
	public void penDown(){
		if(Tools.getPenDownRect(im_gun[19], gun_x[G_BUYMONEY], gun_y[G_BUYMONEY])){
			gun_sx[G_BUYMONEY]=1;
		}
		if(Tools.getPenDownRect(im_gun[19], gun_x[G_XYBMONEY], gun_y[G_XYBMONEY])){
			gun_sx[G_XYBMONEY]=1;
		}
		// j stops at 1, so only the two weapon rows of zbData are tested.
		for(int j=0;j<2;j++){
		if(Tools.getPenDownRect(zbData[j][0], zbData[j][1], zbData[j][2], zbData[j][3])){
			switch (j) {
			case 0:
				//主武器
				gun_sx[G_ZHU]=1;
				break;
			case 1:
				gun_sx[G_FU]=1;
				break;
			case 2:
				gun_sx[G_LEI]=1;
				break;
			case 3:
				gun_sx[G_HP]=1;
				break;
			}
		}
		}
		//手雷
		if(Tools.getPenDownRect(im_gun[G_LEI + 1], gun_x[G_LEI], gun_y[G_LEI])){
			gun_sx[G_LEI]=1;
		}
		//hp
		if(Tools.getPenDownRect(im_gun[G_HP + 1], gun_x[G_HP], gun_y[G_HP])){
			gun_sx[G_HP]=1;
		}
		//back
		if(Tools.getPenDownRect(im_gun[G_BACK + 1], gun_x[G_BACK], gun_y[G_BACK])){
			gun_sx[G_BACK]=1;
		}
		//play
		if(Tools.getPenDownRect(im_gun[G_PLAY + 1], gun_x[G_PLAY], gun_y[G_PLAY])){
			gun_sx[G_PLAY]=1;
		}
		
		if(Tools.getPenDownRect(im_gun[G_CJ + 1], gun_x[G_CJ], gun_y[G_CJ])){
			gun_sx[G_CJ]=1;
		}
		//每日限定
		if(Tools.getPenDownRect(im_gun[20], gun_x[G_EVERY], gun_y[G_EVERY])){
			gun_sx[G_EVERY]=1;
		}
		//新人礼包
		if(Tools.getPenDownRect(im_gun[G_PRIZE + 1], gun_x[G_PRIZE], gun_y[G_PRIZE])){
			gun_sx[G_PRIZE]=1;
		}
	}
	/**
	 * Each hit test runs again at the lift point, so an action fires only if the pen is lifted
	 * over that area. At the end every press flag is reset.
	 */
	public void penUp(){
		//点击按钮 增加密码输入框
		if(Tools.getPenDownRect(im_gun[19], gun_x[G_XYBMONEY], gun_y[G_XYBMONEY])){
			gun_sx[G_XYBMONEY]=1;
			FullVar.Index_BUYMONEY=true;
		}
		if(Tools.getPenDownRect(im_gun[19], gun_x[G_BUYMONEY], gun_y[G_BUYMONEY])){
			gun_sx[G_BUYMONEY]=1;
			FullVar.Index_BUYMONEY=true;
		}
		// Both weapon slots open screen 21, and PACK_ID records which slot (0 or 1) was chosen.
		for(int j=0;j<2;j++){
			if(Tools.getPenDownRect(zbData[j][0], zbData[j][1], zbData[j][2], zbData[j][3])){
				switch (j) {
				case 0:
					FullVar.fullVar.creatIndex(21);
					FullVar.PACK_ID=0;
					break;
				case 1:
					FullVar.fullVar.creatIndex(21);
					FullVar.PACK_ID=1;
					break;
				case 2:
					//弹出购买框
					FullVar.fullVar.setWindows(1, "是否花费1000购买手雷一颗");
					break;
				case 3:
					//弹出购买框
					FullVar.fullVar.setWindows(2, "是否花费500购买一个医疗包");
					break;
				}
			}
		}
		//手雷
		if(Tools.getPenDownRect(im_gun[G_LEI + 1], gun_x[G_LEI], gun_y[G_LEI])){
			// A tap on the grenade or medkit button buys at once through buyEqul, with no
			// confirmation window.
			buyEqul(0);
		}
		//hp
		if(Tools.getPenDownRect(im_gun[G_HP + 1], gun_x[G_HP], gun_y[G_HP])){
			buyEqul(1);
		}
		//back
		if(Tools.getPenDownRect(im_gun[G_BACK + 1], gun_x[G_BACK], gun_y[G_BACK])){
			FullVar.fullVar.creatIndex(19);
		}
		//play
		if(Tools.getPenDownRect(im_gun[G_PLAY + 1], gun_x[G_PLAY], gun_y[G_PLAY])){
			// A random GameMooIndex is chosen before the start sound plays and the LEVEL_TO_GAME
			// load begins.
			GameData.GameMooIndex=Tools.math_random(random, 0, 2);
			Gdata.sound_creat(39);
			FullVar.fullVar.loading.creatLoad(Loading.LEVEL_TO_GAME);
		}
		//成就
		if(Tools.getPenDownRect(im_gun[G_CJ + 1], gun_x[G_CJ], gun_y[G_CJ])){
			FullVar.fullVar.creatIndex(66);
			gun_sx[G_CJ]=1;
		}
		//每日限定
		if(Tools.getPenDownRect(im_gun[20], gun_x[G_EVERY], gun_y[G_EVERY])){
			FullVar.fullVar.creatIndex(68);
			gun_sx[G_EVERY]=1;
		}
		//新人礼包
		if(Tools.getPenDownRect(im_gun[G_PRIZE + 1], gun_x[G_PRIZE], gun_y[G_PRIZE])){
			FullVar.fullVar.creatIndex(67);
			gun_sx[G_PRIZE]=1;
		}
		
		// Clearing the flags here is what ends the highlight state that penDown set.
		for(int i=0;i<gun_sx.length;i++){
			gun_sx[i]=0;
		}
	}
}
