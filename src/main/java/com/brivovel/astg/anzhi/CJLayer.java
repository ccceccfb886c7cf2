/*
 * Shows a scrollable list of the 13 achievements in cjData, each with a title, condition, coin
 * reward and claim button, beside the player's level, coins, kills and lucky coins. The
 * constructor stacks the rows, runs addCJ to mark conditions already met and records
 * MC.canvasIndex for the back button to restore. penDown, penMove and penUp share dentY and vy: a
 * drag only offsets drawing until penUp folds it into wep_y and clamps it, and a near-still
 * release claims the tapped row. GameData.SaveCjSum[i] is 0 when unmet, 1 when met but unclaimed
 * and 2 when claimed.
 */
package com.brivovel.astg.anzhi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.Toast;

import com.brivovel.astg.Tools;
import com.brivovel.astg.Gdata;

public class CJLayer {
	/**
	 * Row count; the cjData rows, wep_x and wep_y all have this length, and GameData.SaveCjSum
	 * needs at least this many entries.
	 */
	public static final int CJMAX = 13;
	public int saveCanvas;
	
	
	public final int C_BACK = 1;
	Bitmap[] im_sm = new Bitmap [CJMAX]; //勋章小图
	public int[] wep_x = new int [CJMAX]; //条目坐标X
	public int[] wep_y = new int [CJMAX]; //条目坐标Y
	Bitmap[] im_equt = new Bitmap [30];
	public int[] equt_x = new int [30];
	public int[] equt_y = new int [30];
	/**
	 * Pressed state per button, passed to drawButton; penUp resets every entry to 0.
	 */
	public int[] equt_sx = new int [30];
	public int dentY;   //滑动
	public int vy; //滑动坐标
	public boolean dentData; //滑动状态
	String[][] cjData = //成就名称、条件、奖励金币
	       {{"新兵","需要杀死40个僵尸","1000"},{"列兵","需要杀死500个僵尸","6000"}, 
  	        {"上士","需要杀死3000个僵尸","12000"},{"上尉","需要杀死6000个僵尸","30000"},
  	        {"上校","需要杀死15个boss","5000"},{"初次杀戮","需要杀死20个boss","10000"},
  	        {"超神杀戮","需要杀死60个boss","30000"},{"武器换装","解锁P90","8000"},
  	        {"战备升级","解锁QBZ95","10000"},{"终极武器","解锁FNM249","15000"},
  	        {"战争之王","等级达到10级别","10000"},{"三勋战功","集齐3个勋章","20000"},
  	        {"完美收集","集齐5个勋章","40000"}};
	
	
	
	public CJLayer() {  
		im_equt[0] = Tools.createBitmapByStream("cj_0"); 	//属性容器; 
		im_equt[C_BACK] = Tools.createBitmapByStream("cj_back"); //返回按钮
		im_equt[2] = Tools.createBitmapByStream("cj_bg","jpg");//背景图
		im_equt[3] = Tools.createBitmapByStream("cj_luck"); //领取按钮
		im_equt[4] = Tools.createBitmapByStream("cj_unluck"); //未领取按钮
		
		im_sm[0] = Tools.createBitmapByStream("xunzhang_0_1"); //勋章小图
		im_sm[1] = Tools.createBitmapByStream("xunzhang_1_1"); //勋章小图
		im_sm[2] = Tools.createBitmapByStream("xunzhang_2_1"); //勋章小图
		im_sm[3] = Tools.createBitmapByStream("xunzhang_3_1"); //勋章小图
		im_sm[4] = Tools.createBitmapByStream("xunzhang_4_1"); //勋章小图
		for(int i=0;i<wep_y.length;i++){
			wep_x[i] = 0;
			// Rows touch with no gaps: with a 100-pixel container image, row 3 starts at y 300.
			wep_y[i] = im_equt[0].getHeight() * i ; 
		}
		equt_x[C_BACK] = 610;
		equt_y[C_BACK] = 400;
		addCJ(); //添加成就
		saveCanvas = MC.canvasIndex; 
	}
	public void closeBitmap(){ 
		for(int i = 0 ; i < im_equt.length ; i++){
			Tools.closeimage(im_equt[i]);
		}; 
		for(int i=0;i<im_sm.length;i++){
			Tools.closeimage(im_sm[i]);
		}
	}
	public void onDraw(Canvas g, Paint paint)
	{ 
		Tools.drawImageME(g, im_equt[2], 0, 0, paint);
		for(int i=0;i<wep_y.length;i++){
			Tools.drawImageME(g, im_equt[0], wep_x[i], wep_y[i]+vy, paint);
			// Only rows 0 to 4, the ones addCJ counts as medals, have a medal image; im_sm holds
			// just those five.
			if(i<5){
				Tools.drawImageME(g, im_sm[i], wep_x[i]+20, wep_y[i]+vy, paint);
			}
			Tools.drawStringME(g,wep_x[i]+80, wep_y[i]+vy+30, 25, ""+cjData[i][0], Color.YELLOW, 0, paint);
			Tools.drawStringME(g,wep_x[i]+80, wep_y[i]+vy+60, 15, ""+cjData[i][1], Color.WHITE, 0, paint);
			if(GameData.SaveCjSum[i]==1){
				Tools.drawButton(g,im_equt[3], wep_x[i]+370, wep_y[i]+vy+10, 0, paint);
			}else if(GameData.SaveCjSum[i]==0){
			    Tools.drawButton(g,im_equt[4], wep_x[i]+370, wep_y[i]+vy+10, 0, paint);
			}
			Tools.drawStringME(g,wep_x[i]+270, wep_y[i]+vy+45, 30, ""+cjData[i][2], Color.WHITE, 0, paint);
		}
		// Lvv is zero-based: a stored 9 shows as Lv 10, which is what addCJ treats as reaching
		// level 10.
		Tools.drawStringME(g,680, 215, 28, "Lv "+(GameData.Lvv+1), Color.WHITE, 0, paint);  //升级
		Tools.drawStringME(g,600, 261, 28, ""+GameData.SaveMoneyData, Color.WHITE, 0, paint); //金币
		Tools.drawStringME(g,600, 316, 28, ""+GameData.SaveDeadNpcSum, Color.WHITE, 0, paint); //击杀NPC数量
		Tools.drawStringME(g,600, 366, 28, ""+GameData.g_SaveXinYunMoney, Color.WHITE, 0, paint); // 幸运币
		Tools.drawButton(g, im_equt[C_BACK], equt_x[C_BACK], equt_y[C_BACK], equt_sx[C_BACK], paint);
	}
	public void addCJ(){
		// Each check also requires state 0, so an achievement is marked once and a claimed one is
		// never reset; only rows 0 to 4 add a medal.
		if(GameData.SaveDeadNpcSum>=40 && GameData.SaveCjSum[0]==0){ //击杀40个僵尸
			GameData.SaveCjSum[0]=1;
			GameData.SaveXunZhangNum++;
		}
		if(GameData.SaveDeadNpcSum>=500 && GameData.SaveCjSum[1]==0){ //击杀500个僵尸
			GameData.SaveCjSum[1]=1;
			GameData.SaveXunZhangNum++;
		}
		if(GameData.SaveDeadNpcSum>=3000 && GameData.SaveCjSum[2]==0){ //击杀3000个僵尸
			GameData.SaveCjSum[2]=1;
			GameData.SaveXunZhangNum++;
		}
		if(GameData.SaveDeadNpcSum>=6000 && GameData.SaveCjSum[3]==0){ //击杀6000个僵尸
			GameData.SaveCjSum[3]=1;
			GameData.SaveXunZhangNum++;
		}
		if(GameData.SaveDeadBossSum>=15 && GameData.SaveCjSum[4]==0){ //击杀15个BOSS
			GameData.SaveCjSum[4]=1;
			GameData.SaveXunZhangNum++;
		}
		if(GameData.SaveDeadBossSum>=20 && GameData.SaveCjSum[5]==0){ //击杀20个BOSS
			GameData.SaveCjSum[5]=1;
		}
		if(GameData.SaveDeadBossSum>=60 && GameData.SaveCjSum[6]==0){ //击杀60个BOSS
			GameData.SaveCjSum[6]=1;
		}
		// A SaveWepData entry of 0 is taken as that weapon being unlocked.
		if(GameData.SaveWepData[4]==0 && GameData.SaveCjSum[7]==0){ //解锁P90
			GameData.SaveCjSum[7]=1;
		}
		if(GameData.SaveWepData[9]==0 && GameData.SaveCjSum[8]==0){ //解锁QBZ95
			GameData.SaveCjSum[8]=1;
		}
		if(GameData.SaveWepData[12]==0 && GameData.SaveCjSum[9]==0){ //解锁FNM249
			GameData.SaveCjSum[9]=1;
		}
		if(GameData.Lvv>=9 && GameData.SaveCjSum[10]==0){ //级别达到10
			GameData.SaveCjSum[10]=1;
		}
		// The medal-count checks run last, so medals granted earlier in this same pass already
		// count.
		if(GameData.SaveXunZhangNum>=3 && GameData.SaveCjSum[11]==0){ //集齐3个勋章
			GameData.SaveCjSum[11]=1;
		}
		if(GameData.SaveXunZhangNum>=5 && GameData.SaveCjSum[12]==0){ //集齐5个勋章
			GameData.SaveCjSum[12]=1;
		}
     }
	public void upData(){
		
	}
	public void penDown(){
		dentData = true;
		dentY = MC.ty[0];
		if(Tools.getPenDownRect(im_equt[C_BACK],equt_x[C_BACK], equt_y[C_BACK])){
			equt_sx[C_BACK] = 1;
		}
	}
	public void penUp(){
		if(Tools.getPenDownRect(im_equt[C_BACK],equt_x[C_BACK], equt_y[C_BACK])){
			equt_sx[C_BACK] = 1;
			MC.canvasIndex = saveCanvas;
		}
		// A drag under 5 pixels counts as a tap; hit tests use the row positions before this drag
		// is added.
		if(Math.abs(vy)<5){
			for(int i=0;i<wep_y.length;i++){
				//领取奖励
				if(Tools.getPenDownRect(wep_x[i], wep_y[i], im_equt[0].getWidth(), im_equt[0].getHeight())){
					// Setting state 2 before paying means a repeat tap pays nothing; the reward
					// text is parsed to coins, e.g. 6000 for row 1, then the save is written.
					if(GameData.SaveCjSum[i]==1){ //已达成未领取
						GameData.SaveCjSum[i]=2;
						Toast.makeText(MID.mid, "成功领取"+cjData[i][2]+"金币", 500).show(); 
						Gdata.g_addMoney(Tools.getStringToInt(cjData[i][2]));
						Gdata.SaveData();
						Gdata.sound_creat(42);
					}
				}
			}
		}
		for(int i=0;i<wep_y.length;i++){
			wep_y[i]+=vy; 
		}
		vy=0;
		dentData = false; 
		// Dragged down past the top: snap row 0 back to y 0.
		if(wep_y[0]>0){
			for(int i=0;i<wep_y.length;i++){
				wep_y[i] = im_equt[0].getHeight()*i; 
			}
		}
		// If the last row's top ends above the screen bottom, shift the list so the last row ends
		// at the bottom; with 100-pixel rows and a 480-pixel screen, row 0 goes to 480 - 1300 =
		// -820 and row 12 to 380.
		if(wep_y[CJMAX-1]<MC.SCREEN_H){
			for(int i=0;i<wep_y.length;i++){
				wep_y[i] = im_equt[0].getHeight()*i - (im_equt[0].getHeight()*CJMAX - MC.SCREEN_H); 
			}
		}
       for(int i=0;i<equt_sx.length;i++){
    	   equt_sx[i]=0;
       }
	}
	public void penMove(){
		// Measured from the press point, so each move replaces vy instead of adding to it.
		vy = MC.ty[0] - dentY;
	}
}
