/*
 * Draws and drives a scrollable achievements panel. Its 13 rows come from cjData, and each row's
 * state lives in GameData.SaveCjSum. The constructor loads bitmaps, stacks the rows and runs
 * addCJ, which moves any row whose condition now holds from 0 (not reached) to 1 (claimable).
 * onDraw shows a different button for states 0 and 1. Touch handling shares vy and dentY: penDown
 * records the start y, penMove turns the drag into vy, and onDraw offsets every row by vy. penUp
 * either claims a tapped row's reward, turning 1 into 2, or commits the drag and clamps the list
 * to the screen.
 */
package com.brivovel.astg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.Toast;

/*成就面板层*/
public class CJLayer {
	/**
	 * Index of the back button in im_equt, equt_x, equt_y and equt_sx.
	 */
	public final int C_BACK=1;/*返回*/
	/* 主要成就面板Bitmap */
	Bitmap im_equt[] = new Bitmap[30];
	/**
	 * Sized CJMAX, but only indexes 0 to 4 get a medal image, which matches the i<5 test in
	 * onDraw.
	 */
	Bitmap im_sm[] = new Bitmap[CJMAX];
	/**
	 * Top edge of each row before the drag offset vy is added; penUp rewrites these after each
	 * release.
	 */
	public int wep_y[] = new int[CJMAX];
	public int wep_x[] = new int[CJMAX];
	/* 放置坐标 */
	public int equt_x[] = new int[30];
	public int equt_y[] = new int[30];
	/**
	 * Pressed flag per button, passed to drawButton; penDown sets it to 1 for the back button and
	 * penUp clears every entry.
	 */
	public int equt_sx[] = new int[30];
	/* 滑动坐标 */
	public int vy;
	/* 成就种类 */
	public final static int CJMAX = 13;
	/**
	 * Value of MC.canvasIndex when the panel was built; penUp writes it back when the back button
	 * is released.
	 */
	public int saveCanvas;
	public boolean dentData;
	/**
	 * Touch y at penDown, the origin from which penMove measures vy.
	 */
	public int dentY;
	/* 成就数据辞典：名称、条件、奖励金币 */
	String[][] cjData = {
			{ "新兵", "需要杀死40个僵尸", "1000" },
			{ "列兵", "需要杀死500个僵尸", "6000" },
			{ "上士", "需要杀死3000个僵尸", "12000" },
			{ "上尉", "需要杀死6000个僵尸", "30000" },
			{ "上校", "需要杀死15个boss", "5000" },
			{ "初次杀戮", "需要杀死20个boss", "10000" },
			{ "超神杀戮", "需要杀死60个boss", "30000" },
			{ "武器换装", "解锁P90", "8000" },
			{ "战备升级", "解锁QBZ95", "10000" },
			{ "终极武器", "解锁FNM249", "15000" },
			{ "战争之王", "等级达到10级别", "10000" },
			{ "三勋战功", "集齐3个勋章", "20000" },
			{ "完美收集", "集齐5个勋章", "40000" } };

	public CJLayer() {
		im_equt[0] = Tools.createBitmapByStream("cj_0");/* 成就条目底图 */
		im_equt[C_BACK] = Tools.createBitmapByStream("cj_back");/* 返回 */
		im_equt[2] = Tools.createBitmapByStream("cj_bg","jpg");/* 背景 */
		im_equt[3] = Tools.createBitmapByStream("cj_luck");/* 可领取图片 */
		im_equt[4] = Tools.createBitmapByStream("cj_unluck");/* 不可领取图片 */

		im_sm[0] = Tools.createBitmapByStream("xunzhang_0_1");/* 勋章 */
		im_sm[1] = Tools.createBitmapByStream("xunzhang_1_1");/* 勋章 */
		im_sm[2] = Tools.createBitmapByStream("xunzhang_2_1");/* 勋章 */
		im_sm[3] = Tools.createBitmapByStream("xunzhang_3_1");/* 勋章 */
		im_sm[4] = Tools.createBitmapByStream("xunzhang_4_1");/* 勋章 */

		/*
		 * 按照排列坐标写入其他Bitmap信息
		 */
		int i;

		for (i = 0; i < CJMAX; i++) {
			wep_x[i] = 0;
			// Rows are stacked with no gap using the row image height: with a 100 px image, row 3
			// starts at y 300.
			wep_y[i] = im_equt[0].getHeight()*(i);
		}
		equt_x[C_BACK] = 610;
		equt_y[C_BACK] = 400;
		// Evaluating here means conditions met since the last visit become claimable each time the
		// panel is constructed.
		this.addCJ();// 加载成就
		saveCanvas=MC.canvasIndex;

	}

	/*
	 * 内存释放
	 */
	public void closeBitmap() {

		for (int i = 0; i < im_equt.length; i++) {
			Tools.closeimage(im_equt[i]);
		}

		for (int i = 0; i < im_sm.length; i++) {
			Tools.closeimage(im_sm[i]);
		}
	}

	public void onDraw(Canvas g, Paint p) {

		/*背景*/
		Tools.drawImageME(g, im_equt[2], 0, 0, p);		
		/* 画成就列表 */
		for (int i = 0; i < CJMAX; i++) {

			// Each row is drawn at its stored y plus the live drag offset, so the list follows the
			// finger without changing wep_y until release.
			Tools.drawImageME(g, im_equt[0], wep_x[i], wep_y[i] + vy, p);
			/*显示勋章*/
			if(i<5) Tools.drawImageME(g, im_sm[i], wep_x[i]+20, wep_y[i] + vy, p);

			/*成就名称*/
			Tools.drawStringME(g, wep_x[i]+80, wep_y[i] + vy +30, 25, ""+cjData[i][0], Color.YELLOW,
					0, p);
			/*成就说明*/
			Tools.drawStringME(g, wep_x[i]+80, wep_y[i] + vy +60, 15, ""+cjData[i][1], Color.WHITE,
					0, p);

			// State 1 draws the claimable button and state 0 the locked one; a claimed row (state
			// 2) gets no button.
			if(GameData.SaveCjSum[i]==1){
				/*可以领取状态*/
				Tools.drawButton(g, im_equt[3], wep_x[i]+370, wep_y[i] + vy + 10, 0, p);
	     	}else if(GameData.SaveCjSum[i]==0){
				/*不可领取状态*/
					Tools.drawButton(g, im_equt[4], wep_x[i]+370, wep_y[i] + vy + 10, 0, p);
		    }
			
			/*成就奖励*/
			Tools.drawStringME(g, wep_x[i] + 270, wep_y[i] + vy + 45, 30, ""
					+ cjData[i][2], Color.WHITE, 0, p);		  

		}
		/*显示 等级 钱币 杀敌 幸运币*/
		Tools.drawStringME(g, 680, 215, 28, "Lv "+(GameData.Lvv+1),Color.WHITE, 0, p);
		Tools.drawStringME(g, 600, 261, 28, ""+GameData.SaveMoneyData, Color.WHITE, 0, p);
		Tools.drawStringME(g, 600, 316, 28, ""+GameData.SaveDeadNpcSum, Color.WHITE, 0, p);
		Tools.drawStringME(g, 600, 366, 28, ""+GameData.g_SaveXinYunMoney, Color.WHITE, 0, p);
		
		Tools.drawButton(g, im_equt[C_BACK], equt_x[C_BACK],
				equt_y[C_BACK], equt_sx[C_BACK], p);
		
	}

	public void upData() {

	}

	/*确认是否达成条件*/
	public void addCJ() {
		
		/*新兵勋章*/
		if(GameData.SaveDeadNpcSum>=40&&GameData.SaveCjSum[0]==0){
			// Every check also requires state 0, so a claimable or claimed row is never reset and
			// no medal is counted twice. Only the first five achievements add a medal to
			// SaveXunZhangNum. The medal checks for rows 11 and 12 run last, so medals earned in
			// this same call already count.
			GameData.SaveCjSum[0]=1;
			GameData.SaveXunZhangNum+=1;
		}
		/*列兵勋章*/
		if(GameData.SaveDeadNpcSum>=500&&GameData.SaveCjSum[1]==0){
			GameData.SaveCjSum[1]=1;
			GameData.SaveXunZhangNum+=1;
		}
		/* 上士勋章*/
		if(GameData.SaveDeadNpcSum>=3000&&GameData.SaveCjSum[2]==0){
			GameData.SaveCjSum[2]=1;
			GameData.SaveXunZhangNum+=1;
		}
		/* 上尉勋章*/
		if(GameData.SaveDeadNpcSum>=6000&&GameData.SaveCjSum[3]==0){
			GameData.SaveCjSum[3]=1;
			GameData.SaveXunZhangNum+=1;
		}
		/* 上校勋章*/
		if(GameData.SaveDeadBossSum>=15&&GameData.SaveCjSum[4]==0){
			GameData.SaveCjSum[4]=1;
			GameData.SaveXunZhangNum+=1;
		}
		/* 初次杀戮*/
		if(GameData.SaveDeadBossSum>=20&&GameData.SaveCjSum[5]==0){
			GameData.SaveCjSum[5]=1;
		}
		/* 超神杀戮*/
		if(GameData.SaveDeadBossSum>=60&&GameData.SaveCjSum[6]==0){
			GameData.SaveCjSum[6]=1;
		}
		/* 武器换装*/
		if(GameData.SaveWepData[4]==0&&GameData.SaveCjSum[7]==0){
			// Weapon rows become claimable when SaveWepData slot 4, 9 or 12 equals 0.
			GameData.SaveCjSum[7]=1;
		}
		/* 战备升级*/
		if(GameData.SaveWepData[9]==0&&GameData.SaveCjSum[8]==0){
			GameData.SaveCjSum[8]=1;
		}
		/* 终极武器*/
		if(GameData.SaveWepData[12]==0&&GameData.SaveCjSum[9]==0){
			GameData.SaveCjSum[9]=1;
		}
		/* 战争之王*/
		if(GameData.Lvv>=9&&GameData.SaveCjSum[10]==0){
			// onDraw shows Lv as Lvv+1, so Lvv>=9 is the level 10 named in the row text.
			GameData.SaveCjSum[10]=1;
		}
		/* 三勋战功*/
		if(GameData.SaveXunZhangNum>=3&&GameData.SaveCjSum[11]==0){
			// Example: starting with no medals and all states 0, 3000 kills and 15 boss kills in
			// one call set rows 0 to 4. That brings the medal count to 5 and unlocks rows 11 and
			// 12 together.
			GameData.SaveCjSum[11]=1;
		}
		/* 完美收集*/
		if(GameData.SaveXunZhangNum>=5&&GameData.SaveCjSum[12]==0){
			GameData.SaveCjSum[12]=1;
		}
	}

	public void penDown() {// 按下

		dentData = true;
		dentY = MC.ty[0];

		if (Tools.getPenDownRect(im_equt[C_BACK], equt_x[C_BACK],
				equt_y[C_BACK])) {
			// Marks the back button pressed so drawButton gets 1 for it.
			equt_sx[C_BACK] = 1;
		}
	}

	public void penUp() { // 弹起
		

		if (Tools.getPenDownRect(im_equt[C_BACK], equt_x[C_BACK],
				equt_y[C_BACK])) {
			equt_sx[C_BACK] = 1;
			// Releasing on the back button restores the screen index saved in the constructor.
			MC.canvasIndex = saveCanvas;
		}
		
		// 如果不是滑动状态，则判断点到了哪点
		if (Math.abs(vy) < 5) {
			// A release counts as a tap only if the finger moved less than 5 px. The hit test uses
			// wep_y without vy, which differs from the drawn position by under 5 px here.
			for (int i = 0; i < wep_y.length; i++) {
				if (Tools.getPenDownRect(wep_x[i], wep_y[i],
						im_equt[0].getWidth(), im_equt[0].getHeight())) {
					//获取成就奖励，并设置上相应标志
					if(GameData.SaveCjSum[i]==1){
						// Moving state 1 to 2 lets a row pay out once; rows in state 0 ignore
						// taps.
						GameData.SaveCjSum[i]=2;//表明已经领取
						Toast.makeText(MID.mid, "成功领取"+cjData[i][2]+"金币", 500).show();
						/*添加相应数据并保存*/
						Gdata.g_addMoney(Tools.getStringToInt(cjData[i][2]));
						Gdata.SaveData();
						Gdata.sound_creat(42);
					}
				}
			}
		}
		
		// 处理滑动状态
		for (int i = 0; i < wep_y.length; i++) {
			// Folding vy into wep_y and then zeroing it keeps the drawn position unchanged at the
			// moment of release.
			wep_y[i] += vy;
		}

		vy = 0;
		dentData = false;
		/*
		 * 防止滑动到顶端过界 防止滑动到底端过界
		 */
		if (wep_y[0] > 0) {

			// If the list was dragged down past its start, every row returns to its constructor
			// position.
			for (int i = 0; i < wep_y.length; i++) {
				wep_y[i] = im_equt[0].getHeight()*(i);
			}
		}
		if (wep_y[CJMAX - 1] < MC.SCREEN_H) {

			for (int i = 0; i < wep_y.length; i++) {
				// Aligns the last row's bottom with the screen bottom. With a 100 px row and
				// SCREEN_H 480 the shift is 1300-480=820, so row 0 sits at -820 and row 12 at 380.
				wep_y[i] = im_equt[0].getHeight()*(i) - (im_equt[0].getHeight()*CJMAX-MC.SCREEN_H) ;
			}
		}
		for (int i = 0; i < equt_sx.length; i++) {
			equt_sx[i] = 0;
		}

	}

	public void penMove() {// 拖动
		// vy is measured from the press point, not per move: dragging 30 px up from dentY gives
		// -30.
		vy = MC.ty[0] - dentY;
	}

}
