/*
 * Runs the level-select screen: a map of five animated ring markers, a pop-up panel of six
 * sub-level buttons for the chosen map, fixed level, back and shop buttons, a free-gift button,
 * and two modal overlays (a first-entry weapon gift and a gift dialog). Each button's image and
 * position share one slot number across im_level, level_x, level_y and level_sx, so drawing and
 * hit-testing use the same index. The host calls onDraw and upData each frame and penDown/penUp on
 * touch. penDown only marks buttons as pressed, while penUp acts on the release and then clears
 * every pressed flag. Index selects the view: 0 is the map and 2 is the sub-level panel.
 */
package com.brivovel.astg.anzhi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

import com.brivovel.astg.FullVar;
import com.brivovel.astg.Tools;
import com.brivovel.astg.TXManager;
import com.brivovel.astg.RoleNode;
import com.brivovel.astg.Gdata;

public class LevelLayer {
	/**
	 * Size of every parallel slot array, so every slot constant and literal index used below must
	 * stay under 60.
	 */
	public final int LEVELMAX = 60;// 允许创建的最大数量
	public final int LevelIndex_B = 0;
	public final int LevelIndex_L = 2;
	public final int LEVEL_BG = 30;// 背景
	public final int LEVEL_EQUL = 20;// 等级框
	public final int LEVEL_BACK = 21;// 返回标志
	public final int LEVEL_CLOSE = 22;// 退出关闭
	public final int LEVEL_FIRST = 43;
	public final int LEVEL_LBBG = 44;
	//商店
	public final int G_PRIZE=46;
	public final int G_BUYBUT=47;
	public final int G_BUYEXIT=48;
	//礼包
	public final int LEVEL_LB=51;

	// 武器
	Bitmap[] im_wep = new Bitmap[13];

	/**
	 * level_sx holds a pressed flag per slot: penDown sets it to 1, drawButton receives it, and
	 * the end of penUp resets the whole array to 0.
	 */
	public Bitmap[] im_level = new Bitmap[LEVELMAX];// 动态图片
	public int[] level_x = new int[LEVELMAX];// 各动态画面的坐标
	public int[] level_y = new int[LEVELMAX];
	public int[] level_sx = new int[LEVELMAX];

	/**
	 * im_map only uses slots 23 to 25 (the three ring layers), while map_x/map_y slots 0 to 4 hold
	 * the ring centres copied from levData.
	 */
	public Bitmap[] im_map = new Bitmap[LEVELMAX];
	public int[] map_x = new int[LEVELMAX];
	public int[] map_y = new int[LEVELMAX];
	public int[] map_sx = new int[LEVELMAX];

	public int Index;
	Random random = new Random();
	// 选择关卡坐标
	int[][] levData = new int[][] { { 69, 180 }, { 299, 120 }, { 190, 347 },
			{ 599, 162 }, { 590, 350 }, { 632, 380 } };

	public String[] mapName = new String[] { "坚守阵地", "前线防空", "逃出险境",
			"突围竞技场", "黎明地带", "" };

	/**
	 * True when SaveWepData[0] is 1 at construction; while it is true the gift overlay covers the
	 * screen and takes every touch until the gift is accepted.
	 */
	boolean first_enter;
	int roat_r;

	public int qi_fi;
	int top_y;
	int creat_yanwu;
	/**
	 * Static, so all instances share it, but each constructor resets it to 0; once it is set to 1,
	 * penUp does not raise the buy-money prompt for the sixth sub-level again.
	 */
	public static int m_reatMoney;

	/** 构造 */
	public LevelLayer() {
		if (GameData.SaveWepData[0] == 1) {
			first_enter = true;
		} else {
			first_enter = false;
		}

		// 背景
		im_level[0] = Tools.createBitmapByStream("lev_0", "jpg");
		im_level[1] = Tools.createBitmapByStream("lev_1");
		im_level[2] = Tools.createBitmapByStream("lev_2");
		im_level[3] = Tools.createBitmapByStream("lev_3");
		im_level[4] = Tools.createBitmapByStream("lev_4");
		im_level[5] = Tools.createBitmapByStream("lev_5");

		im_level[6] = Tools.createBitmapByStream("smal_bg");
		im_level[7] = Tools.createBitmapByStream("smal_0", "jpg");
		im_level[8] = Tools.createBitmapByStream("smal_1", "jpg");
		im_level[9] = Tools.createBitmapByStream("smal_2", "jpg");
		im_level[10] = Tools.createBitmapByStream("smal_3", "jpg");
		im_level[11] = Tools.createBitmapByStream("smal_4", "jpg");

		im_level[31] = Tools.createBitmapByStream("js_0");
		im_level[32] = Tools.createBitmapByStream("js_1");
		im_level[33] = Tools.createBitmapByStream("js_2");
		im_level[34] = Tools.createBitmapByStream("js_3");
		im_level[35] = Tools.createBitmapByStream("js_4");

		im_level[16] = Tools.createBitmapByStream("level_0");
		im_level[17] = Tools.createBitmapByStream("level_1");
		im_level[18] = Tools.createBitmapByStream("level_2");
		im_level[19] = Tools.createBitmapByStream("level_3");
		im_level[20] = Tools.createBitmapByStream("level_4");
		im_level[21] = Tools.createBitmapByStream("level_5");

		im_level[22] = Tools.createBitmapByStream("equl_back");// 等级框

		im_level[27] = Tools.createBitmapByStream("sm_close");

		im_level[30] = Tools.createBitmapByStream("luck");

		// 关卡数字
		im_level[40] = Tools.createBitmapByStream("kill_num");
		im_level[41] = Tools.createBitmapByStream("map_top");

		// The gift images are loaded only for a first entry; every later use of them is guarded by
		// first_enter.
		if (first_enter) {
			im_level[42] = Tools.createBitmapByStream("first_bg");
			im_level[LEVEL_FIRST] = Tools.createBitmapByStream("first_lq_0");
			im_level[44] = Tools.createBitmapByStream("first_lq_0");
		}
		
		im_level[45] = Tools.createBitmapByStream("game_open");
		//等级框
		im_level[28] = Tools.createBitmapByStream("level_equl");
		im_level[G_PRIZE] = Tools.createBitmapByStream("eq_pr");
		//关闭直接进游戏
		im_level[47] = Tools.createBitmapByStream("game_open_1");
		im_level[G_BUYEXIT] = Tools.createBitmapByStream("game_open_2");
		//免费领取礼包
		im_level[49] = Tools.createBitmapByStream("lev_lb");

		// 选择的关卡
		im_map[23] = Tools.createBitmapByStream("quan_n");
		im_map[24] = Tools.createBitmapByStream("quan_x");
		im_map[25] = Tools.createBitmapByStream("quan_w");

		for (int i = 0; i < 5; i++) {
			map_x[i] = levData[i][0];
			map_y[i] = levData[i][1];
		}

		for (int i = 0; i < im_wep.length; i++)
			im_wep[i] = Tools.createBitmapByStream("wep_" + i);

		// 关卡选择坐标
		level_x[LEVEL_BG] = (MC.SCREEN_W - im_level[6]
				.getWidth()) / 2;
		level_y[LEVEL_BG] = (MC.SCREEN_H - im_level[6]
				.getHeight()) / 2;

		// 小关按钮坐标保存在 level_x[5] 至 level_x[10]
		for (int i = 5; i < 11; i++) {
			// Row spacing is button height plus 6, with slot 6 sitting 140 below the panel top;
			// with a 50-pixel button, slot 5 lands at +84, slot 6 at +140 and slot 10 at +364.
			level_x[i] = level_x[LEVEL_BG] + 220;
			level_y[i] = level_y[LEVEL_BG] + 140
					+ (i - 6) * (im_level[17].getHeight() + 6);
		}

		roat_r = 0;
		qi_fi = 0;
		top_y = 0;
		creat_yanwu = 0;
		m_reatMoney=0;

		level_x[LEVEL_EQUL] = MC.SCREEN_W - im_level[28].getWidth();
		level_y[LEVEL_EQUL] = 0;

		level_x[LEVEL_BACK] = -5;
		level_y[LEVEL_BACK] = 0;

		// The close button sits 40 pixels inside the panel's right edge, level with the panel top.
		level_x[LEVEL_CLOSE] = level_x[LEVEL_BG]
				+ im_level[6].getWidth() - 40;
		level_y[LEVEL_CLOSE] = level_y[LEVEL_BG];
//商店
		level_x[G_PRIZE]=743;
		level_y[G_PRIZE]=400;

		level_x[G_BUYBUT]=200;
		level_y[G_BUYBUT]=340;
		level_x[G_BUYEXIT]=600;
		level_y[G_BUYEXIT]=120;

//免费领取
		level_x[LEVEL_LB]=2;
		level_y[LEVEL_LB]=390;

		
		//退出精品游戏坐标
		level_x[LEVEL_LBBG]=(MC.SCREEN_W - im_level[45].getWidth()) / 2;
		level_y[LEVEL_LBBG]=(MC.SCREEN_H - im_level[45].getHeight()) / 2;

		
		if (first_enter) {
			level_x[LEVEL_FIRST] = (MC.SCREEN_W - im_level[LEVEL_FIRST]
					.getWidth()) / 2;
			level_y[LEVEL_FIRST] = 328;
		}
		// lb_sx starts at full scale for the free-gift pulse, and the parity of lb_sleep decides
		// whether it shrinks or grows.
		lb_sx = 1;
		lb_sleep = 0;
		m_reatLB = 0;
	}

	/** 回收 */
	public void closeBitmap() {
		for (int i = 0; i < im_map.length; i++)
			Tools.closeimage(im_map[i]);

		for (int i = 0; i < im_level.length; i++)
			Tools.closeimage(im_level[i]);
	}
	/**
	 * Set while the gift dialog (slot 45) is shown; penDown and penUp check it before anything
	 * else, so it blocks every other button.
	 */
	boolean open_game;
	/** 渲染 */
	public void onDraw(Canvas g, Paint paint) {
		// Layer order is map background, sliding header, rings and labels, the sub-level panel,
		// the fixed buttons, and the overlays last so their dimming covers everything.
		Tools.drawImageME(g, im_level[0], 0, 0, paint);
		Tools.drawImageME(g, im_level[41], 0, top_y - 100, paint);
		// Each map is drawn as three rings on one centre: still, turning at roat_r / 2 and turning
		// at roat_r, then its icon offset 20 pixels up-left and its number from 1 to 5.
		for (int i = 0; i < 5; i++) {
			Tools.drawRoScImage_S(g, im_map[23], map_x[i], map_y[i], 0, 1, 1,
					im_map[23].getWidth() / 2, im_map[23].getHeight() / 2,
					paint);
			Tools.drawRoScImage_S(g, im_map[24], map_x[i], map_y[i],
					roat_r / 2, 1, 1, im_map[24].getWidth() / 2, im_map[24]
							.getHeight() / 2, paint);
			Tools.drawRoScImage_S(g, im_map[25], map_x[i], map_y[i], roat_r,
					1, 1, im_map[25].getWidth() / 2, im_map[25].getHeight() / 2,
					paint);
			Tools.drawRoScImage_S(g, im_level[i + 1], map_x[i] - 20,
					map_y[i] - 20, 0, 1, 1, im_level[i + 1].getWidth() / 2,
					im_level[i + 1].getHeight() / 2, paint);
			// 关卡数字
			Tools.paintNumImage(g, im_level[40], i + 1, map_x[i]
					+ 35, map_y[i] + 22, 1, paint);
		}
		// 关卡
		if (Index == 2) {
			Tools.drawImageME(g, im_level[6], level_x[LEVEL_BG],
					level_y[LEVEL_BG], paint);
			// The panel picture is picked from slot 7 upward by GameRandBg, which penUp rerolls
			// each time a map is opened.
			Tools.drawImageME(g, im_level[GameData.GameRandBg
					+ 7], level_x[LEVEL_BG] + 33, level_y[LEVEL_BG]
					+ 66, paint);
			for (int i = 0; i < 6; i++) {
				Tools.drawButton(g,
						im_level[16 + i],
						level_x[5 + i], level_y[5 + i],
						level_sx[5 + i], paint);

				// A 0 in SaveLevelData marks a locked sub-level and draws the slot 30 overlay on
				// it; penUp treats only 1 as playable.
				if (GameData.SaveLevelData[GameData.GameLevel][i] == 0) {
					Tools.drawImageME(g, im_level[30],
							level_x[5 + i] + 250,
							level_y[5 + i] + 5, paint);
				}

				// A nonzero score picks slot 30 + score, so scores 1 to 5 map to the js_0 to js_4
				// images in slots 31 to 35.
				if (GameData.SaveScoreData[GameData.GameLevel][i] != 0) {
					Tools.drawImageME(g,
							im_level[LEVEL_BG
									+ GameData.SaveScoreData[GameData.GameLevel][i]],
							level_x[5 + i] + 190,
							level_y[5 + i] + 5, paint);
				}
			}
			Tools.drawButton(g, im_level[27],
					level_x[LEVEL_CLOSE], level_y[LEVEL_CLOSE],
					level_sx[LEVEL_CLOSE], paint);
			Tools.drawStringME(g, level_x[LEVEL_BG] + 230,
					level_y[LEVEL_BG] + 30, 30,
					mapName[GameData.GameLevel], 0xFFFFFFFF, 0, paint);
		}
		//免费领取
		if (GameData.GameOpenSIM == 0) {
			Tools.drawRoScImage_S(g, im_level[49],
					level_x[LEVEL_LB],
					level_y[LEVEL_LB], 0, lb_sx, lb_sx,
					im_level[49].getWidth() / 2,
					im_level[49].getHeight() / 2, paint);
		}

		
		// 等级条
		Tools.drawButton(g, im_level[28], level_x[LEVEL_EQUL],
				level_y[LEVEL_EQUL], level_sx[LEVEL_EQUL], paint);
		//返回
		Tools.drawButton(g, im_level[22], level_x[LEVEL_BACK],
				level_y[LEVEL_BACK], level_sx[LEVEL_BACK], paint);
		//商店
		Tools.drawButton(g, im_level[G_PRIZE], level_x[G_PRIZE],
				level_y[G_PRIZE], level_sx[G_PRIZE], paint);

		// Drawn after the buttons and over a black rectangle at alpha 150, so the gift dims and
		// covers the whole screen.
		if (first_enter) {
			Tools.drawRectFall(g, 0, 0, MC.SCREEN_W, MC.SCREEN_H,
					0xFF000000, 150, paint);
			Tools.drawImageME(g, im_level[42],
					(MC.SCREEN_W - im_level[42].getWidth()) / 2,
					(MC.SCREEN_H - im_level[42].getHeight()) / 2,
					paint);
			Tools.drawButton(g, im_level[LEVEL_FIRST],
					level_x[LEVEL_FIRST], level_y[LEVEL_FIRST],
					level_sx[LEVEL_FIRST], paint);
		}
		if (open_game) {
			Tools.drawRectFall(g, 0, 0, MC.SCREEN_W, MC.SCREEN_H,
					0xFF000000, 150, paint);
			Tools.drawImageME(g, im_level[45],
					level_x[LEVEL_LBBG],
					level_y[LEVEL_LBBG], paint);
			Tools.drawButton(g, im_level[G_BUYEXIT], level_x[G_BUYEXIT],
					level_y[G_BUYEXIT], level_sx[G_BUYEXIT], paint);
		}
	}
	public int lb_sleep;
	public double lb_sx;
	public int m_reatLB;
	public void upData() {
		// Shrinks by 0.018 until 0.9, then grows by 0.05 until 1.1, flipping phase each time a
		// bound is passed; from 1.0 it reaches about 0.892 after 6 frames and then about 1.142
		// after 5 more, so it slightly overshoots both bounds.
		if (lb_sleep % 2 == 0) {
			lb_sx -= 0.018f;
			if (lb_sx <= 0.9f) {
				lb_sleep++;
			}
		} else {
			lb_sx += 0.05f;
			if (lb_sx >= 1.1f) {
				lb_sleep++;
			}
		}		
		
		// The header slides down 16 pixels a frame and stops at 800, so its drawn top (top_y -
		// 100) moves from -100 to 700 over 50 frames.
		top_y += 16;
		if (top_y >= 800) {
			top_y = 800;
		}

		// When the counter is 0, three smoke effects spawn at random points with x from 1000 to
		// 1200 and y from 0 to 480; the counter returns to 0 after 141 frames, so a burst repeats
		// every 141 frames.
		if (creat_yanwu == 0) {
			for (int i = 0; i < 3; i++) {
				FullVar.fullVar.tm.create(TXManager.TX_SMOKE, Tools.math_random(random, 1000, 1200), Tools.math_random(random, 0, 480), 1);
			}
		}
		creat_yanwu++;
		if (creat_yanwu > 140)
			creat_yanwu = 0;

		// qi_fi cycles through 0, 1, 2, 3.
		qi_fi++;
		if (qi_fi > 3)
			qi_fi = 0;

		// roat_r wraps at 720, one turn of the middle ring and two of the outer every 240 frames.
		roat_r += 3;
		if (roat_r >= 720)
			roat_r = 0;
	}

	/**
	 * Only marks pressed buttons, using the same priority as penUp: the gift dialog first, then
	 * the first-entry gift, then the normal screen.
	 */
	public void penDown() {
		if (open_game) {
			if (Tools.getPenDownRect(im_level[G_BUYEXIT], level_x[G_BUYEXIT], level_y[G_BUYEXIT]))
				level_sx[G_BUYEXIT] = 1;
		}else{
		if (first_enter) {
			if (Tools.getPenDownRect(im_level[LEVEL_FIRST],
					level_x[LEVEL_FIRST], level_y[LEVEL_FIRST])) {
				level_sx[LEVEL_FIRST] = 1;
			}
		} else {
			//免费领取
			if (GameData.GameOpenSIM == 0) {
				if (Tools.getPenDownRect(im_level[49],
						level_x[LEVEL_LB],
						level_y[LEVEL_LB])) {
					level_sx[LEVEL_LB] = 1;
				}
			}

			if (Index == 2) {
				for (int i = 0; i < 6; i++) {
					if (Tools.getPenDownRect(im_level[16 + i],
							level_x[5 + i], level_y[5 + i])) {
						level_sx[5 + i] = 1;
					}
				}
				if (Tools.getPenDownRect(im_level[27],
						level_x[LEVEL_CLOSE], level_y[LEVEL_CLOSE])) {
					level_sx[LEVEL_CLOSE] = 1;
				}
			}
			if (Tools.getPenDownRect(im_level[28], level_x[LEVEL_EQUL],
					level_y[LEVEL_EQUL])) {
				level_sx[LEVEL_EQUL] = 1;
			}
			if (Tools.getPenDownRect(im_level[22], level_x[LEVEL_BACK],
					level_y[LEVEL_BACK])) {
				level_sx[LEVEL_BACK] = 1;
			}
			if (Tools.getPenDownRect(im_level[G_PRIZE], level_x[G_PRIZE],
					level_y[G_PRIZE])) {
				level_sx[G_PRIZE] = 1;
				// Unlike the other buttons, the shop acts on press rather than on release.
				FullVar.fullVar.creatIndex(67);
			}
			
		}
		}
	}

	/**
	 * Acts on release by hit-testing the same rectangles again, so a press dragged off a button
	 * does nothing; the final loop clears every pressed flag whichever branch ran.
	 */
	public void penUp() {
		if (open_game) {
			if (Tools.getPenDownRect(im_level[G_BUYEXIT], level_x[G_BUYEXIT], level_y[G_BUYEXIT])) {
				// m_reatLB counts dialog dismissals. The free-gift button sets it to -1, so
				// closing brings it to 0 and creatIndex(18) is skipped. A dialog opened from a
				// sub-level starts at 0, reaches 1 and calls creatIndex(18).
				m_reatLB++;
				level_sx[G_BUYEXIT] = 1;
				open_game=false;
				if (m_reatLB >= 1) {
					FullVar.fullVar.creatIndex(18);
				}
				
			}else if (Tools.getPenDownRect(im_level[45], level_x[LEVEL_LBBG],
					level_y[LEVEL_LBBG])) {
				//游戏界面直接进行游戏
				FullVar.fullVar.creatSIM(0);
				m_reatLB++;
				open_game=false;
			}
		} else {
		if (first_enter) {
			if (Tools.getPenDownRect(im_level[LEVEL_FIRST],
					level_x[LEVEL_FIRST], level_y[LEVEL_FIRST])) {
				// 送枪
				GameData.SaveWepData[0] = 0;
				GameData.SaveWepData[2] = 0;
				FullVar.PACK_WOOFD[0] = 2;
				FullVar.PACK_WOOFD[1] = 0;
				GameData.SaveWepDZd[0] += RoleNode.gunData[0][3] * 7;
				GameData.SaveWepDZd[2] += RoleNode.gunData[2][3] * 5;
				first_enter = false;
			}
		} else {
			//免费领取
			if (GameData.GameOpenSIM == 0) {
				if (Tools.getPenDownRect(im_level[49],
						level_x[LEVEL_LB],
						level_y[LEVEL_LB])) {
					//免费领取
					m_reatLB=-1;
					//退出去游戏精品界面
					open_game=true;
					level_sx[LEVEL_LB] = 1;
				}
			}
			
			switch (Index) {
			case 0:
				for (int i = 0; i < 5; i++) {
					// A hit on any ring opens the panel for that map with a freshly rolled
					// GameRandBg; the loop keeps checking the rest instead of stopping at the
					// first hit.
					if (Tools.getPenDownRect(im_map[23], map_x[i], map_y[i])) {
						GameData.GameRandBg = Tools.math_random(random, 0, 3);
						GameData.GameLevel = i;
						Index = 2;
						Gdata.sound_creat(43);
					}
				}
				break;
			case 2:
				// Sub-level and close buttons react only when the release falls inside the panel
				// image.
				if (Tools.getPenDownRect(im_level[6],
						level_x[LEVEL_BG], level_y[LEVEL_BG])) {

					for (int i = 0; i < 6; i++) {
						if (Tools.getPenDownRect(
								im_level[16 + i],
								level_x[5 + i],
								level_y[5 + i])) {
							// Only a value of 1 is playable; any other value shows the locked
							// toast.
							if (GameData.SaveLevelData[GameData.GameLevel][i] == 1) {
								GameData.GameSmalLevel = i;
								// With GameOpenSIM at 0, sub-levels 2 and 4 open the gift dialog
								// while m_reatLB is 0, saving data first; in every other case
								// creatIndex(18) is called.
								if (GameData.GameOpenSIM==0) {
									if (GameData.GameLevel>=0&&(GameData.GameSmalLevel==2||GameData.GameSmalLevel==4)&&GameData.GameOpenSIM==0) {
										if (m_reatLB==0) {
											open_game=true;
											Gdata.SaveData();
										}else{
											FullVar.fullVar.creatIndex(18);
										}
									}else{
										FullVar.fullVar.creatIndex(18);
									}
								}else{
									// Otherwise the sixth sub-level raises the buy-money flag once
									// when g_SaveSIM_Money is below 10; for example, with 9 it
									// sets m_reatMoney to 1, and the next tap on it calls
									// creatIndex(18).
									if (GameData.GameLevel>=0&&GameData.GameSmalLevel==5&&m_reatMoney==0) {
										if (GameData.g_SaveSIM_Money<10) {
											m_reatMoney=1;
											FullVar.Index_BUYMONEY=true;
										}else{
											FullVar.fullVar.creatIndex(18);
										}
									}else{
										FullVar.fullVar.creatIndex(18);
									}
								}
							} else {
								Tools.creatToast("当前关卡未解锁");
							}
						}
					}
					if (Tools.getPenDownRect(im_level[27],
							level_x[LEVEL_CLOSE], level_y[LEVEL_CLOSE])) {
						// Closing returns to the map view and leaves GameLevel at its last value.
						Index = 0;
						level_sx[LEVEL_CLOSE] = 1;
					}
				}
				break;

			default:
				break;
			}

			
			// The level and back buttons respond in both views.
			if (Tools.getPenDownRect(im_level[28], level_x[LEVEL_EQUL],
					level_y[LEVEL_EQUL])) {
				FullVar.fullVar.creatIndex(21);
			}
			if (Tools.getPenDownRect(im_level[22], level_x[LEVEL_BACK],
					level_y[LEVEL_BACK])) {
				FullVar.fullVar.creatIndex(5);
				level_sx[LEVEL_BACK] = 1;
			}
		}
		}
		for (int i = 0; i < level_sx.length; i++)
			level_sx[i] = 0;
	}
}
