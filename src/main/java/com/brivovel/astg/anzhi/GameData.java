/*
 * Holds the shared level state and drives enemy waves from fixed tables indexed by GameLevel and
 * GameSmalLevel. The constructor loads the first wave's count. upData is ticked to count
 * GameNextTime down, pick an id when it reaches 1, and then call nm.create every 21 ticks. NextBoo
 * lowers the on-screen count and, once both that count and the pending count are empty, either
 * starts the next wave or ends the level with creatIndex(40). creatTore shows the opening text for
 * the mode in GameMooIndex, and creatComboSound raises the combo counters.
 */
package com.brivovel.astg.anzhi;

import com.yyb.tx.TX_Sleep;

import java.util.Random;

import com.brivovel.astg.FullVar;
import com.brivovel.astg.Tools;
import com.brivovel.astg.TXManager;
import com.brivovel.astg.OverLayer;
import com.brivovel.astg.Gdata;

public class GameData {

	static {
		// Java runs static blocks and field initializers in text order, so npcAID, npcZLData and
		// otherZLData keep the tables built here because their declarations below have no
		// initializer.
		SaveWepData = new int[13];
		SaveZDMax = new int[13];
		SaveWepDZd = new int[13];
		SaveCjSum = new int[13];
		SaveTimeData = new int[13][32];
		SaveEveryDay = new int[5][2];
		// Same 5 by 6 shape as the other tables. In creatTore, BOO_TIME reads entry 0 as seconds
		// and BOO_KILL reads entry 1 as a count.
		otherZLData = new int[][][] {
				{{60, 30, 3, 5, 21}, {75, 45, 6, 10, 42}, {90, 55, 10, 10, 70}, {105, 80, 12, 10, 84}, {120, 95, 14, 15, 98}, {150, 100, 16, 15, 112}},
				{{160, 120, 18, 15, 126}, {175, 135, 20, 15, 140}, {195, 160, 24, 15, 168}, {215, 178, 30, 15, 210}, {230, 198, 32, 15, 224}, {240, 218, 38, 20, 266}},
				{{250, 190, 42, 20, 294}, {265, 215, 44, 20, 308}, {280, 240, 46, 20, 322}, {295, 265, 48, 20, 336}, {310, 290, 50, 20, 350}, {325, 315, 52, 20, 364}},
				{{330, 320, 54, 20, 378}, {345, 330, 58, 20, 406}, {360, 340, 64, 20, 448}, {375, 350, 74, 25, 518}, {390, 360, 80, 25, 560}, {405, 370, 86, 25, 602}},
				{{420, 380, 90, 25, 630}, {435, 395, 96, 25, 672}, {450, 410, 106, 25, 742}, {465, 425, 112, 25, 784}, {480, 440, 116, 25, 812}, {495, 455, 124, 25, 868}}};
		
		// Entry 0 is the wave count and entries 1 to n are the enemies per wave. For example, {4,
		// 9, 9, 9, 1} gives four waves of 9, 9, 9 and 1; the last wave is the one for which upData
		// chooses id 8.
		npcZLData = new int[][][] {
				{{4, 9, 9, 9, 1}, {4, 10, 10, 10, 1}, {5, 12, 12, 12, 12, 1}, {5, 15, 15, 15, 15, 1}, {6, 14, 14, 14, 14, 14, 1}, {6, 17, 17, 17, 17, 17, 1}},
				{{7, 16, 16, 16, 16, 16, 16, 1}, {7, 18, 18, 18, 18, 18, 18, 1}, {8, 17, 17, 17, 17, 17, 17, 17, 1}, {8, 18, 18, 18, 18, 18, 18, 18, 1}, {9, 17, 17, 17, 17, 17, 17, 17, 17, 1}, {9, 19, 19, 19, 19, 19, 19, 19, 19, 1}},
				{{10, 18, 18, 18, 18, 18, 18, 18, 18, 18, 1}, {10, 19, 19, 19, 19, 19, 19, 19, 19, 19, 1}, {11, 18, 18, 18, 18, 18, 18, 18, 18, 18, 18, 1}, {11, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 1}, {12, 19, 19, 19, 19, 19, 19, 19, 19, 19, 19, 19, 1}, {12, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 1}},
				{{13, 19, 19, 19, 19, 19, 19, 19, 19, 19, 19, 19, 19, 1}, {13, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 1}, {14, 19, 19, 19, 19, 19, 19, 19, 19, 19, 19, 19, 19, 19, 1}, {14, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 1}, {15, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 1}, {15, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 1}},
				{{16, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 1}, {16, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 1}, {17, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 1}, {17, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 1}, {18, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 1}, {18, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 1}}};
		
		// For waves other than the last, upData uses the slot picked by Tools.math_random(random,
		// 0, 3) as the spawn id.
		npcAID = new int[][][] {
				{{1, 1, 1, 1, 1}, {1, 1, 2, 2, 1}, {1, 1, 2, 2, 1}, {2, 2, 3, 3, 1}, {1, 1, 3, 3, 1}, {1, 2, 1, 2, 1}},
				{{2, 2, 3, 7, 1}, {1, 1, 4, 4, 1}, {1, 1, 3, 3, 1}, {1, 2, 3, 3, 1}, {2, 2, 3, 4, 1}, {2, 2, 3, 4, 1}},
				{{1, 2, 7, 3, 1}, {1, 2, 7, 3, 1}, {1, 2, 7, 3, 1}, {1, 2, 7, 3, 1}, {2, 3, 7, 4, 1}, {1, 3, 7, 4, 1}},
				{{1, 2, 7, 7, 1}, {1, 2, 7, 7, 1}, {1, 2, 3, 7, 1}, {1, 1, 3, 7, 1}, {2, 3, 4, 7, 1}, {1, 3, 4, 7, 1}},
				{{1, 2, 7, 7, 1}, {1, 2, 7, 7, 1}, {1, 2, 3, 7, 1}, {1, 1, 7, 3, 1}, {2, 3, 7, 4, 1}, {1, 3, 4, 7, 1}}};

	}

	/**
	 * Second dimension of every level table; GameSmalLevel must stay below it.
	 */
	public static final int LEVEL_SML = 6;
	/**
	 * First dimension of every level table; GameLevel must stay below it.
	 */
	public static final int LEVEL_MAX = 5;

	public static int GameLevel;
	public static int GameSmalLevel;//小关卡
	public static int[][][] npcAID;
	public static int[][][] npcZLData;
	/**
	 * One row per GameRandBg value. Columns 0 and 1 bound the random x and column 3 gives the y
	 * that upData passes to nm.create.
	 */
	public int[][] mapL = { { 300, 450, 200, 300 },
			{ 350, 460, 240, 300 },
			{ 350, 550, 160, 300 },
			{ 240, 500, 360, 400 },
			{ 300, 450, 200, 300 }, };

	public static int[][][] otherZLData;
	/**
	 * Values for GameMooIndex, which selects the branch taken in NextBoo and creatTore.
	 */
	public static final int BOO_NONE = 0;
	public static final int BOO_KILL = 1;
	public static final int BOO_TIME = 2; 
	public static Random random = new Random();
	public static int GameMooIndex;
	public static int GameMooTime;
	public static int GameMooKill;
	public static int CreatRandNpcID;
	public static int GameRoleonHitTop = 0;
	public static int GameCreatOvedr = 0;
	public static int GameHihgtAbcds = 0;
	public static int creatSleep = 0;
	/**
	 * Ticks since the last id 12 spawn, counted per instance by upData.
	 */
	public int creatSmlBossSleep;
	public static int npcTock;

	/**
	 * Count loaded from npcZLData for the current wave; upData calls nm.create only while it is
	 * positive.
	 */
	public static int GameNpcSum = 0;
	public static int GameScreenNum = 0;
	public static int GameOpenSIM;
	public static int GameCreatBo = 0;
	public static int GameNextTime = 0;
	public static int GameRandBg;
	public static float Mount_Hua = 0.5f;
	public static boolean MOUNT_SOUND;
	public static boolean MOUNT_JUCHI;

	// 本地保存信息

	public static int SaveLeiNumData = 0;// 雷的数量
	public static final int BUY_LEI_MONEY = 1000;
	public static int SaveHpNumData = 0;// 血的数量
	public static final int BUY_HP_MONEY = 500;
	public static int SaveMoneyData = 0;// 金币数据
	
	public static int t_MoneyOne=0;
	public static int t_MoneyTwo=0;
	public static final int BUYPRIZEMONEY = 300;
	public static int SavePrizeNumData = 0;//抽奖道具
	public static int[][] SaveLevelData = new int[LEVEL_MAX][LEVEL_SML];
	public static int[] SaveWepData = new int[13];
	public static int[] SaveZDMax = new int[13];
	public static int[] SaveWepDZd = new int[13];
	public static int[] SaveCjSum = new int[13];
	public static int[][] SaveScoreData = new int[LEVEL_MAX][LEVEL_SML];
	// 打怪数量
	public static int SaveDeadNpcSum = 0;
	public static int SaveDeadBossSum = 0;
	public static int SaveRoleExp = 0;
	public static int SaveXunZhangNum = 0;
	public static int Lvv=0;
	public static int SaveFirstHelp = 0;
	public static int[][] SaveTimeData = new int[13][32];
	public static int SavePrizeNum=0;
	public static int[] SaveEveryMax = new int[50];
	public static int[][] SaveEveryDay = new int[5][2];
	public static int g_EveryT = 0;
	public static int g_LianXuEnterDay = 0;
	public static int g_SaveMonth = 0;
	public static int g_SaveDay = 0;
	public static boolean g_YesNoDay = false;

	public static boolean g_EverSimLB = false;
	public static int g_SaveXinYunMoney=0;
	public static int g_SaveSIM_Money=0;

	//评级
	public static int combo_sum=0;
	public static int combo_sleep=0;
	public static double combo_sx=2;

	/**
	 * Reads GameLevel and GameSmalLevel, so both must be set before construction. With GameCreatBo
	 * at 0, index 1 gives the first wave's count, and the first id is picked after 40 ticks.
	 */
	public GameData() {
		GameCreatBo = 0;
		GameNpcSum = npcZLData[GameLevel][GameSmalLevel][GameCreatBo + 1];
		GameNextTime = 40;
	}

	/**
	 * Sound id is combo_sum + 52 up to a combo of 7, so 1 gives 53 and 7 gives 59; every higher
	 * combo stays at 59.
	 */
	public void creatComboSound(){
		combo_sum++;
		combo_sx=3;
		combo_sleep=50;
	if(combo_sum>7){
		Gdata.sound_creat(59);
	}else{
		Gdata.sound_creat(combo_sum+52);
	}
	}
	
	/**
	 * Kill mode can end the level from the first block alone. The wave logic below runs only when
	 * both GameScreenNum and GameNpcSum are at or below zero.
	 */
	public void NextBoo() {
		GameScreenNum--;
		// 第一种胜利方式击杀数量
		if (GameMooIndex == GameData.BOO_KILL) {
			GameMooKill--;
			if (GameMooKill <= 0) {
				OverLayer.Index = 0;
				// Clamped so further calls cannot drive the kill target negative.
				GameMooKill = 0;
				FullVar.fullVar.creatIndex(40);
			}
		}

		if (GameScreenNum <= 0 && GameNpcSum <= 0) {
			// 关卡类型
			switch (GameMooIndex) {
			// 普通游戏类型
			case BOO_NONE:
				// GameCreatBo is zero-based, so with 4 waves the level ends when it reaches 3.
				if (GameCreatBo >= (npcZLData[GameLevel][GameSmalLevel][0] - 1)) {
					OverLayer.Index = 0;
					FullVar.fullVar.creatIndex(40);
				} else {
					// Advancing first makes the text show the new wave number and makes
					// GameCreatBo + 1 index that wave's count in npcZLData.
					GameCreatBo++;
					TX_Sleep.str_sleep = "Wave: " + (GameCreatBo + 1) + "/" + npcZLData[GameLevel][GameSmalLevel][0] + "!";
					FullVar.fullVar.tm.create(TXManager.TX_TEXT, MC.SCREEN_W, 140, 100f);
					GameNextTime += 40;
					GameNpcSum = npcZLData[GameLevel][GameSmalLevel][GameCreatBo + 1];
					FullVar.fullVar.tm.create(TXManager.TX_WAVE, 400, 120, 1.f);
				}

				break;
			// 杀死一定数量游戏类型
			case BOO_KILL:

				FullVar.fullVar.tm.create(TXManager.TX_WAVE, 400, 160, 1f);
				GameNextTime += 30;
				// GameCreatBo is not advanced in this mode, so the refill repeats the count for
				// the current index.
				if (GameCreatBo < (npcZLData[GameLevel][GameSmalLevel][0] - 1)) {
					GameNpcSum = npcZLData[GameLevel][GameSmalLevel][GameCreatBo + 1];
				} else {
					// Index wave count minus 1 is the second-to-last wave's count. For {4, 9, 9,
					// 9, 1} it picks 9 rather than the final 1.
					GameNpcSum = npcZLData[GameLevel][GameSmalLevel][npcZLData[GameLevel][GameSmalLevel][0] - 1];
				}
				break;
			// 坚持一定时间
			case BOO_TIME:

				// Same refill as kill mode; a 30-tick delay is added instead of the 40 used
				// between normal waves.
				FullVar.fullVar.tm.create(TXManager.TX_WAVE, 400, 160, 1f);
				GameNextTime += 30;
				if (GameCreatBo < (npcZLData[GameLevel][GameSmalLevel][0] - 1)) {
					GameNpcSum = npcZLData[GameLevel][GameSmalLevel][GameCreatBo + 1];
				} else {
					GameNpcSum = npcZLData[GameLevel][GameSmalLevel][npcZLData[GameLevel][GameSmalLevel][0] - 1];
				}
				break;
			default:
				break;
			}
		}
	}

	public void creatTore() {
		// Shows nothing while SaveFirstHelp is zero.
		if (SaveFirstHelp != 0) {
			// 关卡类型
			switch (GameMooIndex) {
			// 普通游戏类型
			case BOO_NONE:
				TX_Sleep.str_sleep = "Wave: 1"+"/" + npcZLData[GameLevel][GameSmalLevel][0] + "!";
				FullVar.fullVar.tm.create(TXManager.TX_TEXT, MC.SCREEN_W, 140, 100f);
				break;
			// 杀死一定数量游戏类型
			case BOO_KILL:
				TX_Sleep.str_sleep = "\u5f53\u524d\u4efb\u52a1\uff1a\u6740\u6b7b"+otherZLData[GameLevel][GameSmalLevel][1] + "\u4e2a\u4e27\u5c38!";
				FullVar.fullVar.tm.create(TXManager.TX_TEXT, MC.SCREEN_W, 140, 100f);
				break;
			// 坚持一定时间
			case BOO_TIME:
				// Splits the seconds in entry 0 into minutes and seconds, so 90 gives 1 and 30.
				TX_Sleep.str_sleep = "\u5f53\u524d\u4efb\u52a1\uff1a\u575a\u5b88"+ otherZLData[GameLevel][GameSmalLevel][0] / 60 + "\u5206"
						 + otherZLData[GameLevel][GameSmalLevel][0] % 60 + "\u79d2!";
				FullVar.fullVar.tm.create(TXManager.TX_TEXT, MC.SCREEN_W, 140, 100f);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Meant to be called once per tick, since every counter here moves by one per call.
	 */
	public void upData() {
		creatSmlBossSleep++;
		GameNextTime--;
		// The id is fixed one tick before spawning starts, so it stays the same for the whole
		// wave.
		if (GameNextTime == 1) {
			// True only on the last wave. With 4 waves, GameCreatBo 3 gives 3 + 1 - 4 = 0.
			if ((GameCreatBo + 1 - npcZLData[GameLevel][GameSmalLevel][0]) == 0) { // 小关卡BOSS
				CreatRandNpcID = 8;
			} else {
				if (GameLevel >= 0 && GameSmalLevel >= 0) {
					CreatRandNpcID = npcAID[GameLevel][GameSmalLevel][Tools
							.math_random(random, 0, 3)];
				} else {
					CreatRandNpcID = Tools.math_random(random, 1, 4);
				}

			}
		}

		// 敌人产生节奏.
		if (GameNextTime <= 0) {
			creatSleep++;
			// creatSleep goes back to 0 after each pass, so calls come every 21 ticks while
			// GameNextTime is at or below zero.
			if (creatSleep > 20) {
				if (GameNpcSum > 0) {
					if (CreatRandNpcID == 8) {
						FullVar.fullVar.nm.create(CreatRandNpcID, Tools.math_random(random, mapL[GameRandBg][0],
								mapL[GameRandBg][1]), mapL[GameRandBg][3]);
					} else {
						// 随机创建小boss
						if ((creatSmlBossSleep > 200)
								&& (Tools.math_random(random, 0, 50) > 46)) {
							// Reached only after 200 ticks and a roll above 46 on 0 to 50. The
							// reset below restarts the wait.
							FullVar.fullVar.nm
									.create(12, Tools.math_random(random, mapL[GameRandBg][0],
													mapL[GameRandBg][1]), mapL[GameRandBg][3]);
							creatSmlBossSleep = 0;
						} else {
							// 第一关前几小关缩小随机范围
							if (GameLevel == 0 && GameSmalLevel < 4) {
								// The bound grows with the small level, giving 15, 17, 19 and 21
								// for small levels 0 to 3. This narrows the range that can reach
								// the thresholds of 17 and 19 below.
								randCreat = Tools.math_random(random, 0,
										((GameSmalLevel * 2) + 15));
							} else {
								randCreat = Tools.math_random(random, 0, 20);
							}
							// Rolls above 19 use id 9, rolls of 18 or 19 use id 14 placed 210
							// higher, and lower rolls use the wave's chosen id.
							if (randCreat > 19) {
								// 创建轰炸怪
								FullVar.fullVar.nm.create(9, Tools.math_random(random, mapL[GameRandBg][0],
												mapL[GameRandBg][1]), mapL[GameRandBg][3]);
							} else if (randCreat > 17) {
								// 创建飞碟怪
								FullVar.fullVar.nm.create(14, Tools.math_random(random, mapL[GameRandBg][0],
										mapL[GameRandBg][1]), (mapL[GameRandBg][3] - 210));
							} else {
								FullVar.fullVar.nm.create(CreatRandNpcID, Tools.math_random(random, mapL[GameRandBg][0],
																mapL[GameRandBg][1]), mapL[GameRandBg][3]);
							}
						}
					}
				}
				creatSleep = 0;
			}
			// Holds the timer at 0 instead of letting it go negative, so NextBoo's += 40 or += 30
			// gives exactly that many ticks before the next id pick at 1.
			GameNextTime = 0;
		}

	}

	/**
	 * Last roll from upData, stored per instance and overwritten on each spawn attempt that does
	 * not spawn id 12.
	 */
	public int randCreat;

}
