/*
 * Runs an equipment screen: the constructor loads images and lays out buttons, onDraw paints a
 * scrollable column of thirteen weapons plus a detail panel for the selected one each frame,
 * upData pulses the two "+" buttons, and penDown, penMove and penUp handle touch. penDown only
 * marks a pressed button by setting its equt_sx entry to 1 and may start a drag, penMove turns
 * finger travel into the scroll offset vy, and penUp performs the action, commits the scroll and
 * clears every pressed flag. Ownership, ammo and pack slots live in GameData and FullVar, and
 * purchases and pack changes are persisted through Gdata.SaveData. The static flag equl_qh_lb puts
 * the screen into an overlay mode where only the overlay's two regions respond.
 */
package com.brivovel.astg.anzhi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.Toast;

import com.brivovel.astg.FullVar;
import com.brivovel.astg.Tools;
import com.brivovel.astg.RoleNode;
import com.brivovel.astg.Gdata;

public class EqutLayer {
	
	/**
	 * Sizes the list arrays; equlStrings and levelMenu.im_wep are indexed 0..WEPMAX-1 by the
	 * loops, so both need at least this many entries.
	 */
	public static final int WEPMAX=13;
	/**
	 * Thumbnail scale used both for drawing the list and for the hit box in penUp, so the two stay
	 * the same size.
	 */
	public final float WEPSX=0.3f;
	/**
	 * Finger travel since the drag began; added to every wep_y while drawing and folded into wep_y
	 * on release.
	 */
	public int vy;
	
	/**
	 * W_* and G_* index equt_x, equt_y and equt_sx; G_XYBMONEY only indexes a position and pressed
	 * flag, because im_equt[14] holds a different image, so the second "+" button is drawn and
	 * hit-tested with im_equt[G_BUYMONEY].
	 */
	public final int W_BACK=0;
	public final int W_TAPWEP=1;
	public final int W_TAPZD=2;
	public final int W_TAPLUCK=3;
	public final int G_BUYMONEY=12;
	public final int G_BUYSIM=13;
	public final int G_XYBMONEY=14;
	public final int G_QHLB_BG=15;
	public final int G_QHLB_EXIT=16;
	
	Bitmap[] im_equt=new Bitmap[30];
	Bitmap[] im_sm =new Bitmap[WEPMAX];
	
	public int[] wep_x=new int[WEPMAX];
	public int[] wep_y=new int[WEPMAX];
	
	public int[] equt_x=new int[30];
	public int[] equt_y=new int[30];
	/**
	 * Pressed flag per button: 1 between press and release, passed to drawButton, reset to 0 at
	 * the end of penUp.
	 */
	public int[] equt_sx=new int[30];
	
	public int dentY;
	
	/**
	 * Canvas index current when the screen was built; the back button returns to it, and the value
	 * 18 picks the direct-equip path in penUp.
	 */
	public int backSaveIndex=0;
	
	public int wepID;
	/**
	 * True from a press at x > 580 until penUp commits the scroll.
	 */
	public boolean dentData;
	
	/**
	 * Scale of both "+" buttons; the parity of lb_sleep decides whether it is shrinking (even) or
	 * growing (odd).
	 */
	public double lb_sx;
	public int lb_sleep;
	/**
	 * Static, so it outlives an instance; the constructor resets it to false.
	 */
	public static boolean equl_qh_lb=false;
	
	/**
	 * Columns are name, price in money, ammo price, and price in g_SaveXinYunMoney; a money price
	 * of "0" makes penUp charge column 3 instead, so QBZ95 costs 60 and XM8 costs 100 of that
	 * currency.
	 */
	public static String[][] equlStrings={
		{"UPS","200","0","0"},
		{"Dester-Eagle","70000","100","0"},
		{"MP5","1000","100","0"},
		{"UMP","20000","200","0"},
		{"P90","50000","300","0"},
		{"STD","80000","250","0"},
		{"AK47","100000","350","0"},
		{"M4A1","120000","450","0"},
		{"SCAR","160000","400","0"},
		{"QBZ95","0","800","60"},
		{"AUGA2","250000","800","0"},
		{"XM8","0","800","100"},
		{"FNM249","320000","1500","0"}
	};

	/**
	 * Rows start at x 588 and step 120 pixels down, so row 12 begins at y 1440, below the screen
	 * until scrolled.
	 */
	public EqutLayer(){

		for (int i = 0; i < WEPMAX; i++) {
			im_sm[i] = Tools.createBitmapByStream("gun_sm_"+i);
			
			wep_x[i]=588;
			wep_y[i]=i*120;
		}

		im_equt[0] = Tools.createBitmapByStream("equl_bg","jpg");
		im_equt[1] = Tools.createBitmapByStream("equl_sim");
		im_equt[2] = Tools.createBitmapByStream("equl_back");
		im_equt[3] = Tools.createBitmapByStream("equt_p_zb");
		im_equt[4] = Tools.createBitmapByStream("equt_p_zb_1");
		im_equt[5] = Tools.createBitmapByStream("equt_p_zd");
		im_equt[6] = Tools.createBitmapByStream("equt_p_js_0");
		im_equt[7] = Tools.createBitmapByStream("equt_p_js");
		im_equt[9] = Tools.createBitmapByStream("luck");
		im_equt[10] = Tools.createBitmapByStream("equt_p_zb_no");
		im_equt[11] = Tools.createBitmapByStream("eq_yzb");
		im_equt[G_BUYMONEY] = Tools.createBitmapByStream("jiahao");
		im_equt[G_BUYSIM] = Tools.createBitmapByStream("wuxian_danjia");
		im_equt[14] = Tools.createBitmapByStream("gun_hot");
		im_equt[G_QHLB_BG] = Tools.createBitmapByStream("game_open");
		im_equt[G_QHLB_EXIT] = Tools.createBitmapByStream("game_open_2");
		
		equt_x[W_BACK]=-5;
		equt_y[W_BACK]=0;
		equt_x[W_TAPWEP]=0;
		equt_y[W_TAPWEP]=280;
		equt_x[W_TAPZD]=0;
		equt_y[W_TAPZD]=380;
		equt_x[W_TAPLUCK]=0;
		equt_y[W_TAPLUCK]=310;
		
		equt_x[G_BUYMONEY]=310;
		equt_y[G_BUYMONEY]=430;
		equt_x[G_XYBMONEY]=525;
		equt_y[G_XYBMONEY]=430;
		equt_x[G_BUYSIM]=450;
		equt_y[G_BUYSIM]=330;
		
		// Centres the overlay: its x is (SCREEN_W - width) / 2.
		equt_x[G_QHLB_BG]=(MC.SCREEN_W-im_equt[G_QHLB_BG].getWidth())/2;
		equt_y[G_QHLB_BG]=(MC.SCREEN_H-im_equt[G_QHLB_BG].getHeight())/2;
		equt_x[G_QHLB_EXIT]=600;
		equt_y[G_QHLB_EXIT]=120;
		
		wepID=0;
		
		for (int i = 0; i < equt_sx.length; i++) {
			equt_sx[i]=0;
		}
		
		dentData=false;
		
		lb_sx=1;
		lb_sleep=0;
		
		equl_qh_lb=false;

		backSaveIndex=MC.canvasIndex;
	}
	
	public void closeBitmap() {
		for (int i = 0; i < im_equt.length; i++) {
			Tools.closeimage(im_equt[i]);
		}
		for (int i = 0; i < im_sm.length; i++) {
			Tools.closeimage(im_sm[i]);
		}
	}
	
	/**
	 * Paint order matters: background, list, selected-weapon panel, buttons, and the overlay last
	 * behind a dim rectangle so it covers everything.
	 */
	public void onDraw(Canvas g,Paint paint) {

		Tools.drawImageME(g, im_equt[0], 0, 0, paint);
		for (int i = 0; i < WEPMAX; i++) {
			Tools.drawImageME(g, im_equt[1], wep_x[i], wep_y[i]+vy, paint);
			Tools.drawRoScImage_S(g, FullVar.fullVar.levelMenu.im_wep[i], wep_x[i]+15, wep_y[i]+vy+24,0,WEPSX, WEPSX,0,0,paint);
			Tools.drawStringME(g, wep_x[i]+50, wep_y[i]+vy+110, 16, equlStrings[i][0], 0xffffff00, 0, paint);
			// A SaveWepData value of 1 means not owned (buying sets it to 0), so this draws the
			// lock mark.
			if(GameData.SaveWepData[i]==1){
				Tools.drawImageME(g, im_equt[9], wep_x[i]+30, wep_y[i]+vy+40, paint);
			}
			// Tags weapons sitting in either of the two pack slots.
			if(FullVar.PACK_WOOFD[0]==i||FullVar.PACK_WOOFD[1]==i){
				Tools.drawImageME(g, im_equt[11], MC.SCREEN_W-im_equt[11].getWidth()-25, wep_y[i]+vy+10, paint);
			}
			// Weapons 3, 7 and 10 are the only ones with the badge and the unlimited-ammo offer.
			if((i==3||i==7||i==10)&&GameData.SaveWepData[i]==1){
				Tools.drawImageME(g, im_equt[14], wep_x[i]+119, wep_y[i]+vy-6, paint);
			}
		}
		
		Tools.drawRoScImage_S(g, FullVar.fullVar.levelMenu.im_wep[wepID], 0, 110,0, 1.0d, 1.0d,0,0,paint);
		
		if((wepID==3||wepID==7||wepID==10)&&GameData.SaveZDMax[wepID]==0){
			Tools.drawButton(g, im_equt[G_BUYSIM], equt_x[G_BUYSIM], equt_y[G_BUYSIM], equt_sx[G_BUYSIM], paint);
		}
		
		// Once unlimited ammo is bought the fixed text replaces the ammo count.
		if(GameData.SaveZDMax[wepID]==1){
			Tools.drawStringME(g, 490, 415, 25, "\u65e0\u9650", 0xffffffff, 0, paint);
		}else{
			Tools.drawStringME(g, 490, 415, 28, ""+GameData.SaveWepDZd[wepID], 0xffffffff, 0, paint);
		}
		Tools.drawImageME(g, im_sm[wepID], 310, 10, paint);
		
		Tools.drawButton(g, im_equt[2], equt_x[W_BACK], equt_y[W_BACK], equt_sx[W_BACK], paint);
		Tools.drawButton(g, im_equt[5], equt_x[W_TAPZD], equt_y[W_TAPZD], equt_sx[W_TAPZD], paint);
		Tools.drawStringME(g, 200, 468, 27, GameData.SaveMoneyData+"", 0xffffffff, 0, paint);
		
		// Drawn around the image centre (half width, half height) so the pulse grows and shrinks
		// in place.
		Tools.drawRoScImage_S(g, im_equt[G_BUYMONEY], equt_x[G_BUYMONEY], equt_y[G_BUYMONEY],0,lb_sx, lb_sx, im_equt[G_BUYMONEY].getWidth()/2,im_equt[G_BUYMONEY].getHeight()/2,paint);
		Tools.drawStringME(g, 410, 468, 27,GameData.g_SaveXinYunMoney+"", 0xffffffff, 0, paint);
		
		Tools.drawRoScImage_S(g, im_equt[G_BUYMONEY], equt_x[G_XYBMONEY], equt_y[G_XYBMONEY],0,lb_sx, lb_sx, im_equt[G_BUYMONEY].getWidth()/2,im_equt[G_BUYMONEY].getHeight()/2,paint);
		
		Tools.drawStringME(g, equt_x[W_TAPZD]+100, equt_y[W_TAPZD]+28, 24, equlStrings[wepID][2]+"", 0xffffffff, 0, paint);
		// Panel button: not owned with a money price shows image 7 and that price, not owned with
		// price 0 shows image 6 and the column-3 cost, owned shows the equip button, image 4 if
		// already packed, else 3.
		if(GameData.SaveWepData[wepID]==1){
			if(Tools.getStringToInt(equlStrings[wepID][1])>0){
				Tools.drawButton(g, im_equt[7], equt_x[W_TAPLUCK], equt_y[W_TAPLUCK], equt_sx[W_TAPLUCK], paint);
				Tools.drawStringME(g, equt_x[W_TAPLUCK]+62, equt_y[W_TAPLUCK]+28, 23, equlStrings[wepID][1]+"", 0xffffffff, 0, paint);
			}else{
				Tools.drawButton(g, im_equt[6], equt_x[W_TAPLUCK], equt_y[W_TAPLUCK], equt_sx[W_TAPLUCK], paint);
				Tools.drawStringME(g, equt_x[W_TAPLUCK]+62, equt_y[W_TAPLUCK]+28, 23, equlStrings[wepID][3]+"", 0xffffffff, 0, paint);
			}
		}else{
			if(FullVar.PACK_WOOFD[0]==wepID||FullVar.PACK_WOOFD[1]==wepID){
				Tools.drawButton(g, im_equt[4], equt_x[W_TAPLUCK], equt_y[W_TAPLUCK], equt_sx[W_TAPLUCK], paint);
			}else{
				Tools.drawButton(g, im_equt[3], equt_x[W_TAPLUCK], equt_y[W_TAPLUCK], equt_sx[W_TAPLUCK], paint);
			}
		}

		if(equl_qh_lb==true){
			Tools.drawRectFall(g,0,0,MC.SCREEN_W,MC.SCREEN_H,0xff000000,150,paint);
			Tools.drawImageME(g, im_equt[G_QHLB_BG], equt_x[G_QHLB_BG], equt_y[G_QHLB_BG],paint);
			Tools.drawButton(g, im_equt[G_QHLB_EXIT], equt_x[G_QHLB_EXIT], equt_y[G_QHLB_EXIT], equt_sx[G_QHLB_EXIT], paint);
		}
	}
	
	/**
	 * Trace from 1.0: six frames of -0.018 reach 0.892 (<= 0.9), then five of +0.05 reach 1.142
	 * (>= 1.1), then it shrinks again.
	 */
	public void upData() {
			// pulse the "+" buttons between 0.9 and 1.1 scale
			if(lb_sleep%2==0){
				lb_sx=lb_sx-0.018f;
				if(lb_sx<=0.9f)lb_sleep++;
			}else{
				lb_sx=lb_sx+0.05f;
				if(lb_sx>=1.1f)lb_sleep++;
			}
	}
	
	/**
	 * Only marks pressed state; every action waits for penUp so a press can be cancelled by
	 * releasing elsewhere.
	 */
	public void penDown(){
		if(equl_qh_lb==true){
			if(Tools.getPenDownRect(im_equt[G_QHLB_EXIT], equt_x[G_QHLB_EXIT], equt_y[G_QHLB_EXIT])){
				equt_sx[G_QHLB_EXIT]=1;
			}else if(Tools.getPenDownRect(im_equt[G_QHLB_BG], equt_x[G_QHLB_BG], equt_y[G_QHLB_BG])){
				
			}
		}else{
			if(Tools.getPenDownRect(im_equt[G_BUYMONEY], equt_x[G_BUYMONEY], equt_y[G_BUYMONEY])){
				equt_sx[G_BUYMONEY]=1;
			}
			if(Tools.getPenDownRect(im_equt[G_BUYMONEY], equt_x[G_XYBMONEY], equt_y[G_XYBMONEY])){
				equt_sx[G_XYBMONEY]=1;
			}
			
			// touches on the right-hand weapon list start a drag
			if(MC.tx[0]>580){
				dentData=true;
				// Start y kept so penMove can measure the offset.
				dentY=MC.ty[0];
			}
			
			if((wepID==3||wepID==7||wepID==10)&&GameData.SaveZDMax[wepID]==0){
				if(Tools.getPenDownRect(im_equt[G_BUYSIM], equt_x[G_BUYSIM], equt_y[G_BUYSIM])){
					equt_sx[G_BUYSIM]=1;
				}
			}
			if(Tools.getPenDownRect(im_equt[2], equt_x[W_BACK], equt_y[W_BACK])){
				equt_sx[W_BACK]=1;
			}
			if(Tools.getPenDownRect(im_equt[5], equt_x[W_TAPZD], equt_y[W_TAPZD])){
				equt_sx[W_TAPZD]=1;
			}
			// The hit box always uses image 7's size, whichever of images 3, 4, 6 or 7 was drawn.
			if(Tools.getPenDownRect(im_equt[7], equt_x[W_TAPLUCK], equt_y[W_TAPLUCK])){
				equt_sx[W_TAPLUCK]=1;
			}
		}
	}
	/**
	 * Hit tests are repeated at the release point, so an action fires only when the finger lifts
	 * inside the button.
	 */
	public void penUp() {
		if(equl_qh_lb==true){
			if(Tools.getPenDownRect(im_equt[G_QHLB_EXIT], equt_x[G_QHLB_EXIT], equt_y[G_QHLB_EXIT])){
				equl_qh_lb=false;
				equt_sx[G_QHLB_EXIT]=1;
			}else if(Tools.getPenDownRect(im_equt[G_QHLB_BG], equt_x[G_QHLB_BG], equt_y[G_QHLB_BG])){
				equl_qh_lb=false;
				FullVar.fullVar.creatSIM(0);
			}
		}else{
			// Selection runs only when the drag moved under 6 pixels, so a scroll does not pick a
			// weapon; it must come before the dentData block below, which zeroes vy.
			if (Math.abs(vy)<6) {
				for (int i = 0; i < wep_y.length; i++) {
					// Tests the stored row position without vy, which is close enough since vy is
					// under 6 here.
					if(Tools.getPenDownRect(wep_x[i], wep_y[i], (int)(FullVar.fullVar.levelMenu.im_wep[i].getWidth()*WEPSX), (int)(FullVar.fullVar.levelMenu.im_wep[i].getHeight()*WEPSX))){
						wepID=i;
						Gdata.sound_creat(48);
					}
				}
			}
			
			// For an owned weapon 3, 7 or 10 without unlimited ammo, creatSIM gets 5, 6 or 7
			// respectively; a locked one gets a toast.
			if((wepID==3||wepID==7||wepID==10)&&GameData.SaveZDMax[wepID]==0){
				if(Tools.getPenDownRect(im_equt[G_BUYSIM], equt_x[G_BUYSIM], equt_y[G_BUYSIM])){
					if(GameData.SaveWepData[wepID]==0){
						switch (wepID) {
						case 3:
							FullVar.fullVar.creatSIM(5);
							break;
						case 7:
							FullVar.fullVar.creatSIM(6);
							break;
						case 10:
							FullVar.fullVar.creatSIM(7);
							break;
						}
					}else{
						Toast.makeText(MID.mid, "\u5f53\u524d\u6b66\u5668\u672a\u89e3\u9501", 500).show();
					}
				}
			}
			
			// Both "+" buttons set the same Index_BUYMONEY flag.
			if(Tools.getPenDownRect(im_equt[G_BUYMONEY], equt_x[G_XYBMONEY], equt_y[G_XYBMONEY])){
				FullVar.Index_BUYMONEY=true;
				equt_sx[G_XYBMONEY]=1;
			}
			if(Tools.getPenDownRect(im_equt[G_BUYMONEY], equt_x[G_BUYMONEY], equt_y[G_BUYMONEY])){
				equt_sx[G_BUYMONEY]=1;
				FullVar.Index_BUYMONEY=true;
			}
			
			// Ammo purchase for an owned weapon: for UMP (row 3) it checks then subtracts 200 and
			// adds gunData[3][3] rounds before saving.
			if(Tools.getPenDownRect(im_equt[5], equt_x[W_TAPZD], equt_y[W_TAPZD])){
				if(GameData.SaveWepData[wepID]==0){
					if(GameData.SaveZDMax[wepID]==1){
						Toast.makeText(MID.mid, "\u5f53\u524d\u6b66\u5668\u5f39\u836f\u65e0\u9650", 500).show();
					}else{
						if (Gdata.g_getAnyMoney(Tools.getStringToInt(equlStrings[wepID][2]))==true) {
							Gdata.g_subMoney(Tools.getStringToInt(equlStrings[wepID][2]));
							GameData.SaveWepDZd[wepID]+=RoleNode.gunData[wepID][3];
							Gdata.SaveData();
						}else{
							Gdata.sound_creat(41);
							Tools.ToastMoneyNull();
						}
					}
				}else{
					Toast.makeText(MID.mid, "\u5f53\u524d\u6b66\u5668\u672a\u89e3\u9501", 500).show();
				}
			}
			
			if(Tools.getPenDownRect(im_equt[7], equt_x[W_TAPLUCK], equt_y[W_TAPLUCK])){
				if(GameData.SaveWepData[wepID]==1){
					if(Tools.getStringToInt(equlStrings[wepID][1])>0){
						FullVar.fullVar.setWindows(0, "\u662f\u5426\u82b1\u8d39"+equlStrings[wepID][1]+"\u8d2d\u4e70"+equlStrings[wepID][0]);
					}else{
						// Currency unlock: XM8 (row 11) needs at least 100, subtracts it, marks
						// the weapon owned and adds four times gunData[11][3] rounds.
						if (GameData.g_SaveXinYunMoney>=Tools.getStringToInt(equlStrings[wepID][3])) {
							GameData.g_SaveXinYunMoney=GameData.g_SaveXinYunMoney-Tools.getStringToInt(equlStrings[wepID][3]);
							GameData.SaveWepData[wepID]=0;
							GameData.SaveWepDZd[wepID]+=RoleNode.gunData[wepID][3]*4;
							Gdata.SaveData();
						}else{
							Tools.ToastXinYunMoneyNull();
						}
					}
				}else{
					// Equipping is skipped when the weapon is already in either slot.
					if(FullVar.PACK_WOOFD[0]!=wepID&&FullVar.PACK_WOOFD[1]!=wepID){
						// Coming from canvas 18, the weapon goes straight into the PACK_ID slot
						// via setPack; otherwise a slot dialog opens, and weapons 3, 7 and 10
						// without unlimited ammo open a window instead (8, 9, 10 here; 5, 6, 7
						// below).
						if(backSaveIndex==18){
							if(wepID==3||wepID==7||wepID==10){
								if(GameData.SaveZDMax[wepID]==0){
									switch (wepID) {
									case 3:
										FullVar.fullVar.setWindows(8, "\u662f\u5426\u5f00\u542f\u65e0\u9650\u5f39\u5939");
										break;
									case 7:
										FullVar.fullVar.setWindows(9, "\u662f\u5426\u5f00\u542f\u65e0\u9650\u5f39\u5939");
										break;
									case 10:
										FullVar.fullVar.setWindows(10, "\u662f\u5426\u5f00\u542f\u65e0\u9650\u5f39\u5939");
										break;
									}
								}else{
									setPack();
								}
							}else{
								setPack();								
							}
						}else{
							if(wepID==3||wepID==7||wepID==10){
								if(GameData.SaveZDMax[wepID]==0){
									switch (wepID) {
									case 3:
										FullVar.fullVar.setWindows(5, "\u662f\u5426\u5f00\u542f\u65e0\u9650\u5f39\u5939");
										break;
									case 7:
										FullVar.fullVar.setWindows(6, "\u662f\u5426\u5f00\u542f\u65e0\u9650\u5f39\u5939");
										break;
									case 10:
										FullVar.fullVar.setWindows(7, "\u662f\u5426\u5f00\u542f\u65e0\u9650\u5f39\u5939");
										break;
									}
								}else{
									setEqul("\u8bf7\u9009\u62e9\u8981\u88c5\u5907\u7684\u80cc\u5305");
								}
							}else{
								setEqul("\u8bf7\u9009\u62e9\u8981\u88c5\u5907\u7684\u80cc\u5305");
							}
						}
					}
				}
			}
			
			if(Tools.getPenDownRect(im_equt[2], equt_x[W_BACK], equt_y[W_BACK])){
				FullVar.fullVar.creatIndex(backSaveIndex);
			}
			
			// Commits the drag: vy is folded into wep_y and reset, so the next drag starts from
			// the new rest position.
			if(dentData){
				for (int i = 0; i < wep_y.length; i++) {
					wep_y[i]=wep_y[i]+vy;
				}
				vy=0;
				dentData=false;
				// keep the weapon list inside its scroll bounds
				if(wep_y[0]>0){
					for (int i = 0; i < wep_y.length; i++) {
						wep_y[i]=i*120;
					}
				}
				// If the last row ends above the screen bottom, rows reset to i*120-1080, putting
				// row 12 at y 360 and row 0 at -1080.
				if(wep_y[WEPMAX-1]<MC.SCREEN_H){
					for (int i = 0; i < wep_y.length; i++) {
						wep_y[i]=i*120-1080;
					}
				}
			}
		}
		
		// Clears every pressed flag, including the overlay exit, whichever branch ran.
		for (int i = 0; i < equt_sx.length; i++) {
			equt_sx[i]=0;
		}
		
	}
	
	/**
	 * Offset is current y minus start y: a press at 300 dragged to 180 gives vy = -120, moving the
	 * list up 120 pixels.
	 */
	public void penMove() {
		
		if(dentData){
			vy=MC.ty[0]-dentY;
		}
		
	}
	
	/**
	 * Money purchase of the selected weapon using column 1: MP5 (row 2) costs 1000, is marked
	 * owned and gets four times gunData[2][3] rounds; too little money gives a toast and changes
	 * nothing.
	 */
	public void BuySuccess() {
		if (Gdata.g_getAnyMoney(Tools.getStringToInt(equlStrings[wepID][1]))==true) {
			Gdata.g_subMoney(Tools.getStringToInt(equlStrings[wepID][1]));
			GameData.SaveWepData[wepID]=0;
			GameData.SaveWepDZd[wepID]+=RoleNode.gunData[wepID][3]*4;
			Gdata.SaveData();
		}else{
			Tools.ToastMoneyNull();
		}
	}
	
	/**
	 * PACK_WOOFD holds two slots and PACK_ID picks the target; |PACK_ID-1| is the other slot (0
	 * gives 1, 1 gives 0). If the weapon already sits there, that slot takes the target's old
	 * weapon, so one weapon never fills both; this assumes PACK_ID is 0 or 1.
	 */
	public void setPack(){
		if(wepID==FullVar.PACK_WOOFD[Math.abs(FullVar.PACK_ID-1)]){
			FullVar.PACK_WOOFD[Math.abs(FullVar.PACK_ID-1)]=FullVar.PACK_WOOFD[FullVar.PACK_ID];
		}
		FullVar.PACK_WOOFD[FullVar.PACK_ID]=wepID;
		Gdata.SaveData();
		MC.canvasIndex=18;
	}
	
	/**
	 * Shows a two-button dialog; the positive button writes slot 1 and the negative slot 0, with
	 * the same swap rule as setPack. wepID is read when a button is clicked, not when the dialog
	 * opens.
	 */
	public void setEqul(String biaoti){
		new  AlertDialog.Builder(MID.mid).setTitle(biaoti)  
		.setPositiveButton("\u526f\u80cc\u5305",
		                new  DialogInterface.OnClickListener() {  
		                @Override
		                public  void  onClick(DialogInterface dialog, int  whichButton) {  
		                   if(wepID==FullVar.PACK_WOOFD[0]){
		                	   FullVar.PACK_WOOFD[0]=FullVar.PACK_WOOFD[1];
		                   }
		                   FullVar.PACK_WOOFD[1]=wepID;
		                   Gdata.SaveData();
		                }
		         })  
		 .setNegativeButton("\u4e3b\u80cc\u5305",
		                new  DialogInterface.OnClickListener() {  
		                @Override
		                public  void  onClick(DialogInterface dialog, int  whichButton) {  
		                	if(wepID==FullVar.PACK_WOOFD[1]){
		                		FullVar.PACK_WOOFD[1]=FullVar.PACK_WOOFD[0];
		                	}
		                	FullVar.PACK_WOOFD[0]=wepID;
		                	Gdata.SaveData();
		                }
		          })   
		          .show();
	} 

}
