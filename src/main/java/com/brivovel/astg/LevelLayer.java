/*
 * Runs the level-selection screen: a world map with five stage markers, a per-stage sub-level
 * panel, and two overlays, one for a first-entry reward and one for a purchase prompt. The
 * constructor loads bitmaps into numbered slots of im_level and im_map and works out button
 * positions in the parallel arrays level_x and level_y. onDraw draws from those slots, and upData
 * moves the animation counters forward each frame. penDown only sets press flags in level_sx;
 * penUp repeats the hit tests and acts on them, changing Index or GameData fields or calling
 * FullVar.fullVar.creatIndex, and then clears every flag. An open purchase overlay takes touches
 * before the first-entry overlay, and that overlay takes them before the map and panel.
 */
package com.brivovel.astg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class LevelLayer {
	/**
	 * LEVELMAX sizes every slot array. The other constants index level_x, level_y and level_sx.
	 * Only some of them also name the im_level slot drawn there: G_PRIZE, G_BUYEXIT and
	 * LEVEL_FIRST do, but LEVEL_BG positions im_level[6].
	 */
	public final int LEVELMAX			= 60	;//数组最大值
	/**
	 * Values of Index: LevelIndex_B shows only the world map, and LevelIndex_L also shows the
	 * sub-level panel.
	 */
	public final int LevelIndex_B		= 0	;//总
	public final int LevelIndex_L		= 2	;//小
	public final int LEVEL_BG			= 30	;//选择小背景
	public final int LEVEL_EQUL			= 20	;//武器UI
	public final int LEVEL_BACK			= 21	;//返回UI
	public final int LEVEL_CLOSE		= 22	;//关闭UI
	public final int LEVEL_FIRST		= 43	;//首次领取
	public final int LEVEL_LBBG			= 44	;
	public final int G_PRIZE			= 46	;//奖品兑换
	public final int G_BUYBUT			= 47	;//按钮
	public final int G_BUYEXIT			= 48	;//按钮
	public final int LEVEL_LB			= 51	;
	public Bitmap[] im_wep = new Bitmap[EqutLayer.WEPMAX];//武器图标
	public Bitmap[] im_level = new Bitmap[LEVELMAX];
	public int[] level_x = new int[LEVELMAX];
	public int[] level_y = new int[LEVELMAX];
	/**
	 * Press flags passed to Tools.drawButton: 1 while a button is held, reset to 0 on every
	 * release.
	 */
	public int[] level_sx= new int[LEVELMAX];
	public Bitmap[] im_map = new Bitmap[LEVELMAX];
	public int[] map_x	= new int[LEVELMAX];
	public int[] map_y	= new int[LEVELMAX];
	public int[] map_sx	= new int[LEVELMAX];
	Random random = new Random();
	/**
	 * Screen centres of the stage markers; the constructor copies rows 0 to 4 into map_x and
	 * map_y.
	 */
	int[][] levData = {
			{69,180},{299,120},{190,347},{599,162},{590,350},{632,380}
	};
	/**
	 * Indexed by GameData.GameLevel to title the sub-level panel.
	 */
	public String[] mapName = {"坚守阵地","前线防空","逃出险境","突围竞技场","黎明地带",""};
	/**
	 * True while the first-entry reward overlay is up; penUp clears it once the reward is claimed.
	 */
	boolean first_enter = false;//判断首次
	/**
	 * Rotation passed to drawRoScImage_S; it goes up by 3 per frame and wraps to 0 at 720, and the
	 * middle ring uses half of it.
	 */
	int roat_r;
	public int qi_fi;
	/**
	 * The map_top image is drawn at top_y-100, so it slides down 16 px a frame until top_y reaches
	 * its cap of 800.
	 */
	int top_y;
	/**
	 * Frame counter from 0 to 140; smoke spawns when it is 0, which is once every 141 frames.
	 */
	int creat_yanwu;//创建烟雾
	public int Index;
	boolean open_game;
	/**
	 * Static, reset to 0 in the constructor and set to 1 after the buy-money prompt, so that
	 * prompt shows at most once between constructions.
	 */
	public static int m_reatMoney;	//限制次数
	public LevelLayer(){
		// penUp sets SaveWepData[0] to 0 after the claim, so later screens skip the overlay.
		if(GameData.SaveWepData[0] == 1){//首次进入游戏
			first_enter = true;
		}else{
			first_enter = false;
		}
		// Slot layout: 0 is the backdrop, 1 to 5 the stage icons, 6 the panel, 7 to 11 the panel
		// thumbnails picked by GameRandBg+7, 16 to 21 the sub-level buttons (drawn as i+11 for i
		// from 5 to 10), and 31 to 35 the score marks.
		im_level[0] =  Tools.createBitmapByStream("lev_0", "jpg");
		im_level[1] =  Tools.createBitmapByStream("lev_1");
		im_level[2] =  Tools.createBitmapByStream("lev_2");
		im_level[3] =  Tools.createBitmapByStream("lev_3");
		im_level[4] =  Tools.createBitmapByStream("lev_4");
		im_level[5] =  Tools.createBitmapByStream("lev_5");
		im_level[6] =  Tools.createBitmapByStream("smal_bg");//地图
		im_level[7] =  Tools.createBitmapByStream("smal_0","jpg");//地图
		im_level[8] =  Tools.createBitmapByStream("smal_1","jpg");//地图
		im_level[9] =  Tools.createBitmapByStream("smal_2","jpg");//地图
		im_level[10] =  Tools.createBitmapByStream("smal_3","jpg");//地图
		im_level[11] =  Tools.createBitmapByStream("smal_4","jpg");//地图
		im_level[31] =  Tools.createBitmapByStream("js_0");
		im_level[32] =  Tools.createBitmapByStream("js_1");
		im_level[33] =  Tools.createBitmapByStream("js_2");
		im_level[34] =  Tools.createBitmapByStream("js_3");
		im_level[35] =  Tools.createBitmapByStream("js_4");
		im_level[16] =  Tools.createBitmapByStream("level_0");
		im_level[17] =  Tools.createBitmapByStream("level_1");
		im_level[18] =  Tools.createBitmapByStream("level_2");
		im_level[19] =  Tools.createBitmapByStream("level_3");
		im_level[20] =  Tools.createBitmapByStream("level_4");
		im_level[21] =  Tools.createBitmapByStream("level_5");		
		im_level[22] =  Tools.createBitmapByStream("equl_back");
		im_level[27] =  Tools.createBitmapByStream("sm_close");	
		im_level[30] =  Tools.createBitmapByStream("luck");	
		im_level[40] =  Tools.createBitmapByStream("kill_num");	
		im_level[41] =  Tools.createBitmapByStream("map_top");	
		// Loaded only when the overlay will show; the LEVEL_FIRST position below reads this width,
		// so it has the same guard.
		if(first_enter){
			im_level[42] =  Tools.createBitmapByStream("first_bg");	
			im_level[43] =  Tools.createBitmapByStream("first_lq_0");	
			im_level[44] =  Tools.createBitmapByStream("first_lq_0");	
		}
		im_level[45] =  Tools.createBitmapByStream("game_open");
		im_level[28] =  Tools.createBitmapByStream("level_equl");
		im_level[46] =  Tools.createBitmapByStream("eq_pr");
		im_level[47] =  Tools.createBitmapByStream("game_open_1");
		im_level[48] =  Tools.createBitmapByStream("game_open_2");
		im_level[49] =  Tools.createBitmapByStream("lev_lb");
		// Three rings drawn on top of one another at each marker; ring 23 is also the hit area for
		// picking a stage.
		im_map[23] =  Tools.createBitmapByStream("quan_n");
		im_map[24] =  Tools.createBitmapByStream("quan_x");
		im_map[25] =  Tools.createBitmapByStream("quan_w");
		for(int i = 0 ; i < map_x.length ; i ++){
			if(i<5){
				map_x[i] = levData[i][0];//初始化开场
				map_y[i] = levData[i][1];//初始化开场
			}
		}
		for(int i = 0 ; i < im_wep.length ; i ++){
			im_wep[i] =  Tools.createBitmapByStream("wep_"+i);
		}
		// Centres the panel; the close button and the sub-level rows are placed relative to this
		// corner.
		level_x[LEVEL_BG] = (MC.SCREEN_W-im_level[6].getWidth())/2;
		level_y[LEVEL_BG] = (MC.SCREEN_H-im_level[6].getHeight())/2;
		// The rows are laid out from i = 6, so i = 5 sits one row above offset 140. Example with a
		// 50 px button: i=5 is at panel y+84, i=6 at y+140, i=10 at y+364.
		for(int i = 5 ; i < 11 ; i++){
			level_x[i] = level_x[LEVEL_BG]+220;
			level_y[i] = level_y[LEVEL_BG]+140+(i-6)*(im_level[17].getHeight()+6);
		}
		roat_r = 0;
		qi_fi = 0;
		top_y = 0;
		creat_yanwu = 0;
		m_reatMoney = 0;
		level_x[LEVEL_EQUL] = MC.SCREEN_W - im_level[28].getWidth();
		level_y[LEVEL_EQUL] = 0;
		level_x[LEVEL_BACK] = -5;
		level_y[LEVEL_BACK] = 0;
		// Close button sits at the panel's top edge, 40 px in from its right edge.
		level_x[LEVEL_CLOSE] = level_x[LEVEL_BG]+im_level[6].getWidth()-40;
		level_y[LEVEL_CLOSE] = level_y[LEVEL_BG];
		level_x[G_PRIZE] = 743;//奖品兑换
		level_y[G_PRIZE] = 400;
		level_x[G_BUYBUT] = 200;//购物按钮
		level_y[G_BUYBUT] = 340;
		level_x[G_BUYEXIT] = 600;
		level_y[G_BUYEXIT] = 120;
		level_x[LEVEL_LB] = 2;
		level_y[LEVEL_LB] = 390;
		level_x[LEVEL_LBBG] = (MC.SCREEN_W - im_level[45].getWidth())/2;
		level_y[LEVEL_LBBG] = (MC.SCREEN_H - im_level[45].getHeight())/2;
		if(first_enter){//首次领取
			level_x[LEVEL_FIRST] = (MC.SCREEN_W - im_level[LEVEL_FIRST].getWidth())/2;
			level_y[LEVEL_FIRST] = 364;
		}
		// Starting scale and phase of the gift button's pulse, declared below.
		lb_sx = 1;
		lb_sleep = 0;
		m_reatLB = 0;//限制次数
	}
	/**
	 * Passes every slot of im_map and im_level to Tools.closeimage, including slots the
	 * constructor never filled.
	 */
	public void closeBitmap(){
		for(int i = 0 ; i < im_map.length ; i ++){
			Tools.closeimage(im_map[i]);
		}
		for(int i = 0 ; i < im_level.length ; i ++){
			Tools.closeimage(im_level[i]);
		}
	}
	/**
	 * Draw order sets stacking: backdrop and map first, then the panel, the buttons, and the
	 * overlays last over a black fill of alpha 150.
	 */
	public void onDraw(Canvas g , Paint paint){
		Tools.drawImageME(g, im_level[0], 0, 0, paint);
		Tools.drawImageME(g, im_level[41], 0, top_y-100, paint);//地图
		// For each stage the inner ring stays still, the middle ring turns at roat_r/2 and the
		// outer ring at roat_r, so they spin at different speeds; the icon is offset 20 px up-left
		// and the stage number i+1 is drawn beside it.
		for(int i = 0 ; i < 5 ; i ++){
			Tools.drawRoScImage_S(g, im_map[23], map_x[i], map_y[i],
					0, 1f, 1f, im_map[23].getWidth()/2, im_map[23].getHeight()/2, paint);
			Tools.drawRoScImage_S(g, im_map[24], map_x[i], map_y[i],
					roat_r/2, 1f, 1f, im_map[24].getWidth()/2, im_map[24].getHeight()/2, paint);
			Tools.drawRoScImage_S(g, im_map[25], map_x[i], map_y[i],
					roat_r, 1f, 1f, im_map[25].getWidth()/2, im_map[25].getHeight()/2, paint);
			
			Tools.drawRoScImage_S(g, im_level[i+1], map_x[i]-20, map_y[i]-20,
					0, 1f, 1f, im_level[i+1].getWidth()/2, im_level[i+1].getHeight()/2, paint);
			Tools.paintNumImage(g, im_level[40], i+1, map_x[i]+35, map_y[i]+22, 1f, paint);
		}
		if(Index == LevelIndex_L){
			Tools.drawImageME(g, im_level[6], level_x[LEVEL_BG], level_y[LEVEL_BG], paint);
			// GameRandBg is set when a stage is picked, and slot GameRandBg+7 selects one of the
			// thumbnails.
			Tools.drawImageME(g, im_level[GameData.GameRandBg+7], level_x[LEVEL_BG]+33, level_y[LEVEL_BG]+66, paint);
			for(int i = 5 ; i < 11 ; i ++){
				Tools.drawButton(g, im_level[i+11],	level_x[i], level_y[i], level_sx[i], paint);
				// A 0 entry gets the im_level[30] mark; penUp lets only entries equal to 1 start,
				// and others get a toast.
				if(GameData.SaveLevelData[GameData.GameLevel][i-5] == 0){
					Tools.drawImageME(g, im_level[30], level_x[i]+250, level_y[i]+5, paint);
				}
				if(GameData.SaveScoreData[GameData.GameLevel][i-5] != 0){
					// A non-zero score s draws slot s+30, so s=2 shows im_level[32]; slots 31 to
					// 35 are loaded, covering scores 1 to 5.
					Tools.drawImageME(g, im_level[GameData.SaveScoreData[GameData.GameLevel][i-5]+30], level_x[i]+190, level_y[i]+5, paint);
				}
			}
			Tools.drawButton(g, im_level[27], level_x[LEVEL_CLOSE], level_y[LEVEL_CLOSE], level_sx[LEVEL_CLOSE], paint);
			Tools.drawStringME(g, level_x[LEVEL_BG]+230, 
					level_y[LEVEL_BG]+30, 30, mapName[GameData.GameLevel], 0xffffffff, 0, paint);
		}
		// The gift button appears only while GameOpenSIM is 0, scaled by lb_sx to pulse.
		if(GameData.GameOpenSIM == 0)Tools.drawRoScImage_S(g, im_level[49], level_x[LEVEL_LB], level_y[LEVEL_LB],
				0, lb_sx, lb_sx, 
				im_level[49].getWidth()/2, im_level[49].getHeight()/2, paint);
		
		Tools.drawButton(g, im_level[28], level_x[LEVEL_EQUL], level_y[LEVEL_EQUL], level_sx[LEVEL_EQUL], paint);
		Tools.drawButton(g, im_level[22], level_x[LEVEL_BACK], level_y[LEVEL_BACK], level_sx[LEVEL_BACK], paint);
		Tools.drawButton(g, im_level[G_PRIZE], level_x[G_PRIZE], level_y[G_PRIZE], level_sx[G_PRIZE], paint);
		if(first_enter){
			Tools.drawRectFall(g, 0, 0, MC.SCREEN_W, MC.SCREEN_H, 0xff000000, 150, paint);
			Tools.drawImageME(g, im_level[42], 
					(MC.SCREEN_W-im_level[42].getWidth())/2, 
					(MC.SCREEN_H-im_level[42].getHeight())/2, paint);
			Tools.drawStringME(g, (MC.SCREEN_W-im_level[42].getWidth())/2+159, 
					(MC.SCREEN_H-im_level[42].getHeight())/2+301, 18, "X2", 0xffffffff, 0, paint);
			Tools.drawStringME(g, (MC.SCREEN_W-im_level[42].getWidth())/2+349, 
					(MC.SCREEN_H-im_level[42].getHeight())/2+301, 18, "X3", 0xffffffff, 0, paint);
			Tools.drawButton(g, im_level[LEVEL_FIRST], level_x[LEVEL_FIRST], level_y[LEVEL_FIRST], level_sx[LEVEL_FIRST], paint);
		}
		if(open_game){
			Tools.drawRectFall(g, 0, 0, MC.SCREEN_W, MC.SCREEN_H, 0xff000000, 150, paint);
			Tools.drawImageME(g, im_level[45], level_x[LEVEL_LBBG], level_y[LEVEL_LBBG], paint);
			Tools.drawButton(g, im_level[G_BUYEXIT],	level_x[G_BUYEXIT], level_y[G_BUYEXIT], level_sx[G_BUYEXIT], paint);
		}
	}

	public double lb_sx;
	public int lb_sleep;
	public int m_reatLB;
	public void upData(){
		// The parity of lb_sleep picks the direction: even shrinks by 0.018 until ≤0.9, odd grows
		// by 0.05 until ≥1.1, and each crossing bumps lb_sleep. From 1.0 it takes 6 frames to
		// reach 0.892 and 5 more to reach 1.142.
		if(lb_sleep%2 == 0){
			lb_sx -= 0.018f;
			if(lb_sx <= 0.9f)lb_sleep += 1;
		}else{
			lb_sx += 0.05f;
			if(lb_sx >= 1.1f)lb_sleep += 1;
		}
		top_y += 16;
		if(top_y >= 800)top_y = 800;
		int rand_x = -1 , rand_y = -1;
		// Spawns three smoke effects off the right side (x 1000–1200, y 0–480) on the first frame
		// and then every 141 frames.
		if(creat_yanwu == 0){
			for(int i = 0 ; i < 3 ; i ++){
				
				rand_x = Tools.math_random(random, 1000, 1200);
				rand_y = Tools.math_random(random, 0, 480);
				FullVar.fullVar.tm.create(TXManager.TX_SMOKE, rand_x, rand_y, 1f);
			}
		}
		creat_yanwu += 1;
		if(creat_yanwu > 140)creat_yanwu = 0;
		qi_fi += 1;
		if(qi_fi > 3)qi_fi = 0;
		roat_r += 3 ;
		if(roat_r >= 720)roat_r = 0;
	}
	/**
	 * Only marks buttons as pressed for their look; the sole action here is G_PRIZE, which opens
	 * screen 67 on press instead of on release.
	 */
	public void penDown(){
		if(open_game){
			if(Tools.getPenDownRect(im_level[G_BUYEXIT], level_x[G_BUYEXIT], level_y[G_BUYEXIT])){
				level_sx[G_BUYEXIT] = 1;
			}
		}else if(first_enter){
			if(Tools.getPenDownRect(im_level[LEVEL_FIRST], level_x[LEVEL_FIRST], level_y[LEVEL_FIRST])){
				level_sx[LEVEL_FIRST] = 1;
			}
		}else{
		
			if(GameData.GameOpenSIM == 0)if(Tools.getPenDownRect(im_level[49], level_x[LEVEL_LB], level_y[LEVEL_LB])){
				level_sx[LEVEL_LB] = 1;
			}
			if(Index == LevelIndex_L){
				for(int i = 5 ; i < 11 ; i ++){
					if(Tools.getPenDownRect(im_level[i+11], level_x[i], level_y[i])){
						level_sx[i] = 1;
					}
				}
				if(Tools.getPenDownRect(im_level[27], level_x[LEVEL_CLOSE], level_y[LEVEL_CLOSE])){
					level_sx[LEVEL_CLOSE] = 1;
				}
			}
			if(Tools.getPenDownRect(im_level[28], level_x[LEVEL_EQUL], level_y[LEVEL_EQUL])){
				level_sx[LEVEL_EQUL] = 1;
			}
			if(Tools.getPenDownRect(im_level[22], level_x[LEVEL_BACK], level_y[LEVEL_BACK])){
				level_sx[LEVEL_BACK] = 1;
			}
			if(Tools.getPenDownRect(im_level[G_PRIZE], level_x[G_PRIZE], level_y[G_PRIZE])){
				level_sx[G_PRIZE] = 1;
				FullVar.fullVar.creatIndex(67);
			}
		}
	}
	public void penUp(){
		if(open_game){
			// Exit adds 1 to m_reatLB. If the gift button opened the overlay (m_reatLB = -1), it
			// ends at 0 and stays on the map. If a sub-level opened it (m_reatLB = 0), it becomes
			// 1 and creatIndex(18) goes on to that level.
			if(Tools.getPenDownRect(im_level[G_BUYEXIT], level_x[G_BUYEXIT], level_y[G_BUYEXIT])){
				m_reatLB +=1;
				level_sx[G_BUYEXIT] = 1;
				open_game = false;
				if(m_reatLB >= 1)
					FullVar.fullVar.creatIndex(18);
			}else 
				if(Tools.getPenDownRect(im_level[45], level_x[LEVEL_LBBG], level_y[LEVEL_LBBG])){
					FullVar.fullVar.creatSIM(0);
					m_reatLB +=1;
					open_game = false;
				}
		}else if(first_enter){
			if(Tools.getPenDownRect(im_level[LEVEL_FIRST], level_x[LEVEL_FIRST], level_y[LEVEL_FIRST])){
				// The claim clears the first-entry flag, sets SaveWepData[2], adds 7 and 5
				// multiples of gunData[·][3] to the ammo of guns 0 and 2, adds 3 to SaveHpNumData
				// and 2 to SaveLeiNumData, and closes the overlay.
				GameData.SaveWepData[0] = 0;
				GameData.SaveWepData[2] = 0;
				FullVar.PACK_WOOFD[0] = 2;
				FullVar.PACK_WOOFD[1] = 0;
				GameData.SaveWepDZd[0] += RoleNode.gunData[0][3]*7;
				GameData.SaveWepDZd[2] += RoleNode.gunData[2][3]*5;
				GameData.SaveHpNumData += 3;
				GameData.SaveLeiNumData += 2;
				first_enter = false;
			}
		}else{
			if(GameData.GameOpenSIM == 0)if(Tools.getPenDownRect(im_level[49], level_x[LEVEL_LB], level_y[LEVEL_LB])){
				// Setting m_reatLB to -1 makes a later exit leave it at 0 rather than launch a
				// level.
				m_reatLB = -1;
				open_game = true;
				level_sx[LEVEL_LB] = 1;
			}
			switch(Index){
			case LevelIndex_B:
				// Picking a stage randomises the panel thumbnail, stores the stage, and switches
				// to the panel. The loop checks all five markers, so if markers overlap the last
				// one hit wins.
				for(int i = 0 ; i < 5 ; i ++){
					if(Tools.getPenDownRect(im_map[23], map_x[i] , map_y[i])){
						GameData.GameRandBg = Tools.math_random(random, 0, 3);//随机背景
						GameData.GameLevel = i;
						Index = LevelIndex_L;
						Gdata.sound_creat(43);
					}
				}
				break;
			case LevelIndex_L:
				// Sub-level and close taps count only inside the panel bitmap.
				if(Tools.getPenDownRect(im_level[6], level_x[LEVEL_BG], level_y[LEVEL_BG])){
					for(int i = 5  ; i < 11  ; i++){
						if(Tools.getPenDownRect(im_level[i+11], level_x[i], level_y[i])){
							if(GameData.SaveLevelData[GameData.GameLevel][i-5] == 1){
								GameData.GameSmalLevel = i-5;
								// With GameOpenSIM 0, sub-levels 2 and 4 first open the purchase
								// overlay while m_reatLB is 0 and save data; every other case
								// calls creatIndex(18) straight away.
								if(GameData.GameOpenSIM == 0)
								if(GameData.GameLevel >= 0 && 
										(GameData.GameSmalLevel == 2 || GameData.GameSmalLevel == 4 ) && 
										GameData.GameOpenSIM == 0 && m_reatLB == 0){
									open_game = true;
									Gdata.SaveData();
								}else{
									FullVar.fullVar.creatIndex(18);
								}
								else{//开关短信购买开场
									// With GameOpenSIM non-zero, sub-level 5 raises
									// FullVar.Index_BUYMONEY once when g_SaveSIM_Money is under
									// 10; otherwise the level starts.
									if(GameData.GameLevel >= 0 && GameData.GameSmalLevel == 5 && m_reatMoney == 0 && GameData.g_SaveSIM_Money < 10){
										m_reatMoney = 1;
										FullVar.Index_BUYMONEY = true;
									}else{
										FullVar.fullVar.creatIndex(18);
									}
								}
							}else{
								Tools.creatToast("当前关卡未解锁");
							}
						}
					}
					if(Tools.getPenDownRect(im_level[27], level_x[LEVEL_CLOSE], level_y[LEVEL_CLOSE])){
						Index = LevelIndex_B;
						level_sx[LEVEL_CLOSE] = 1;
					}
				}
				
				break;
			default:
				break;
			}
			if(Tools.getPenDownRect(im_level[28], level_x[LEVEL_EQUL], level_y[LEVEL_EQUL])){
				FullVar.fullVar.creatIndex(21);
			}
			if(Tools.getPenDownRect(im_level[22], level_x[LEVEL_BACK], level_y[LEVEL_BACK])){
				FullVar.fullVar.creatIndex(5);
				level_sx[LEVEL_BACK] = 1;
			}
		}
		// Every release clears all press flags, whatever it hit.
		for(int i = 0 ; i < level_sx.length ; i ++){
			level_sx[i] = 0;
		}
	}
}
