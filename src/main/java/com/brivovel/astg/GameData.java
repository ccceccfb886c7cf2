/*
 * Holds the shared level state and the per-level tables, and paces enemy spawning wave by wave.
 * Almost all state is static, so the constructor, upData, NextBoo and creatTore all read and write
 * the same GameLevel, GameSmalLevel, GameCreatBo, GameNpcSum and GameNextTime. The constructor
 * loads wave 0, and creatTore shows the opening text for the current mode. upData is then called
 * each tick to count down and spawn through FullVar.fullVar.nm. NextBoo is called as on-screen
 * enemies go away, to refill the count, advance waves or end the stage through OverLayer and
 * creatIndex(40).
 */
package com.brivovel.astg;

import com.yyb.tx.TX_Sleep;

import java.util.Random;

// Referenced classes of package com.brivovel.astg:
//            FullVar, Gdata, OverLayer

public class GameData
{

    /**
     * Sets up a fresh run of the current GameLevel/GameSmalLevel, so both must already hold valid
     * indices (0..4 and 0..5) before construction, or the npcZLData lookup throws.
     */
    public GameData()
    {
        // One row per background, picked by GameRandBg: columns 0 and 1 are the random x range and
        // column 3 the spawn y; column 2 is not read here.
        mapL = (new int[][] {
            {
                300, 450, 200, 300
            }, {
                350, 460, 240, 300
            }, {
                350, 550, 160, 300
            }, {
                240, 500, 360, 400
            }, {
                300, 450, 200, 300
            }
        });
        GameCreatBo = 0;
        // Entry 0 of an npcZLData row is the wave count, and wave w's enemy count sits at index w
        // + 1, so wave 0 reads index 1.
        GameNpcSum = npcZLData[GameLevel][GameSmalLevel][GameCreatBo + 1];
        // The first spawn waits 40 ticks, since upData only spawns once this reaches zero.
        GameNextTime = 40;
    }

    /**
     * Sound id grows with the combo and is capped: a combo of 1 plays 53, 7 plays 59, and 8 or
     * more keeps playing 59.
     */
    public void creatComboSound()
    {
        combo_sum++;
        combo_sx = 3D;
        combo_sleep = 50;
        if (combo_sum > 7)
        {
            Gdata.sound_creat(59);
        } else
        {
            Gdata.sound_creat(combo_sum + 52);
        }
    }

    /**
     * Called when one on-screen enemy is gone; it decides whether the stage ends, the next wave
     * starts or the current mode refills its enemy count.
     */
    public void NextBoo()
    {
        GameScreenNum--;
        if (GameMooIndex == BOO_KILL)
        {
            // Kill mode ends the stage once the remaining kill target reaches zero, whatever the
            // wave state.
            GameMooKill--;
            if (GameMooKill <= 0)
            {
                OverLayer.Index = 0;
                GameMooKill = 0;
                FullVar.fullVar.creatIndex(40);
            }
        }
        // Both conditions are needed: the screen must be clear and no enemies of this wave may be
        // left to spawn.
        if (GameScreenNum <= 0 && GameNpcSum <= 0)
        {
            switch (GameMooIndex)
            {
            case BOO_NONE:
                // GameCreatBo is zero-based, so with 4 waves the stage ends when NextBoo finds
                // wave index 3 cleared.
                if (GameCreatBo >= npcZLData[GameLevel][GameSmalLevel][0] - 1)
                {
                    OverLayer.Index = 0;
                    FullVar.fullVar.creatIndex(40);
                    return;
                }
                // The wave index advances before the banner text is built, so the text shows it
                // one-based, e.g. index 1 of 4 prints "Wave: 2/4!".
                GameCreatBo++;
                TX_Sleep.str_sleep = (new StringBuilder("Wave: ")).append(GameCreatBo + 1).append("/").append(npcZLData[GameLevel][GameSmalLevel][0]).append("!").toString();
                FullVar.fullVar.tm.create(TXManager.TX_TEXT, MC.SCREEN_W, 140, 100F);
                // Because upData parks GameNextTime at 0, adding 40 makes it count down through 1
                // again, which picks a new enemy id before spawning resumes.
                GameNextTime += 40;
                GameNpcSum = npcZLData[GameLevel][GameSmalLevel][GameCreatBo + 1];
                FullVar.fullVar.tm.create(TXManager.TX_WAVE, 400, 120, 1.0F);
                return;

            // Kill and time modes never advance GameCreatBo; they keep refilling the enemy count
            // so spawning goes on until the mode's own end condition.
            case BOO_KILL:
            case BOO_TIME:
                FullVar.fullVar.tm.create(TXManager.TX_WAVE, 400, 160, 1.0F);
                GameNextTime += 30;
                if (GameCreatBo < npcZLData[GameLevel][GameSmalLevel][0] - 1)
                {
                    GameNpcSum = npcZLData[GameLevel][GameSmalLevel][GameCreatBo + 1];
                } else
                {
                    // Past the last wave, the count comes from index waveCount - 1; for row {4, 9,
                    // 9, 9, 1} that is index 3, giving 9 rather than the final 1.
                    GameNpcSum = npcZLData[GameLevel][GameSmalLevel][npcZLData[GameLevel][GameSmalLevel][0] - 1];
                }
                break;
            }
        }
    }

    /**
     * Does nothing while SaveFirstHelp is 0; otherwise it shows the opening message for the mode
     * in GameMooIndex.
     */
    public void creatTore()
    {
        if (SaveFirstHelp != 0)
        {
            switch (GameMooIndex)
            {
            case BOO_NONE:
                TX_Sleep.str_sleep = (new StringBuilder("Wave: 1/")).append(npcZLData[GameLevel][GameSmalLevel][0]).append("!").toString();
                FullVar.fullVar.tm.create(TXManager.TX_TEXT, MC.SCREEN_W, 140, 100F);
                break;

            case BOO_KILL:
                // Appends the kill target from column 1 of otherZLData to the fixed text.
                TX_Sleep.str_sleep = (new StringBuilder("\u5F53\u524D\u4EFB\u52A1\uFF1A\u6740\u6B7B")).append(otherZLData[GameLevel][GameSmalLevel][1]).append("\u4E2A\u4E27\u5C38!").toString();
                FullVar.fullVar.tm.create(TXManager.TX_TEXT, MC.SCREEN_W, 140, 100F);
                break;

            case BOO_TIME:
                // Column 0 of otherZLData is a duration in seconds, split into minutes and
                // seconds, e.g. 75 becomes 1 and 15.
                TX_Sleep.str_sleep = (new StringBuilder("\u5F53\u524D\u4EFB\u52A1\uFF1A\u575A\u5B88")).append(otherZLData[GameLevel][GameSmalLevel][0] / 60).append("\u5206").append(otherZLData[GameLevel][GameSmalLevel][0] % 60).append("\u79D2!").toString();
                FullVar.fullVar.tm.create(TXManager.TX_TEXT, MC.SCREEN_W, 140, 100F);
                break;
            }
        }
    }

    /**
     * Per-tick spawner: it counts GameNextTime down, chooses the enemy id at tick 1, then spawns
     * one enemy every 21 ticks while GameNpcSum is positive.
     */
    public void upData()
    {
        // Ticks since the last type-12 spawn; that spawn needs more than 200 of them.
        creatSmlBossSleep++;
        GameNextTime--;
        // The id is fixed once per countdown, at the moment the timer passes 1; on the last wave
        // it is always 8, otherwise a random column of npcAID for this level and sub-level.
        if (GameNextTime == 1)
            if (GameCreatBo + 1 - npcZLData[GameLevel][GameSmalLevel][0] == 0)
                CreatRandNpcID = 8;
            else
            if (GameLevel >= 0 && GameSmalLevel >= 0)
                CreatRandNpcID = npcAID[GameLevel][GameSmalLevel][Tools.math_random(random, 0, 3)];
            else
                CreatRandNpcID = Tools.math_random(random, 1, 4);
        // creatSleep keeps counting across waves, so the first spawn after a wait may come sooner
        // than 21 ticks.
        if (GameNextTime <= 0)
        {
            creatSleep++;
            if (creatSleep > 20)
            {
                if (GameNpcSum > 0)
                {
                    // Last-wave spawns skip the random types below and always use id 8.
                    if (CreatRandNpcID == 8)
                    {
                        FullVar.fullVar.nm.create(CreatRandNpcID, Tools.math_random(random, mapL[GameRandBg][0], mapL[GameRandBg][1]), mapL[GameRandBg][3]);
                    } else
                    if (creatSmlBossSleep > 200 && Tools.math_random(random, 0, 50) > 46)
                    {
                        // Resetting the counter makes type 12 wait at least another 200 ticks
                        // before it can appear again.
                        FullVar.fullVar.nm.create(12, Tools.math_random(random, mapL[GameRandBg][0], mapL[GameRandBg][1]), mapL[GameRandBg][3]);
                        creatSmlBossSleep = 0;
                    } else
                    {
                        // Early sub-levels of level 0 use a smaller bound: sub-level 0 gives 15
                        // and sub-level 1 gives 17, which keeps the thresholds 17 and 19 below out
                        // of reach of any value not above the bound.
                        if (GameLevel == 0 && GameSmalLevel < 4)
                            randCreat = Tools.math_random(random, 0, GameSmalLevel * 2 + 15);
                        else
                            randCreat = Tools.math_random(random, 0, 20);
                        // Results above 19 spawn type 9, 18 or 19 spawn type 14 (placed 210 less
                        // than the row's y), and anything lower spawns the chosen CreatRandNpcID.
                        if (randCreat > 19)
                            FullVar.fullVar.nm.create(9, Tools.math_random(random, mapL[GameRandBg][0], mapL[GameRandBg][1]), mapL[GameRandBg][3]);
                        else
                        if (randCreat > 17)
                            FullVar.fullVar.nm.create(14, Tools.math_random(random, mapL[GameRandBg][0], mapL[GameRandBg][1]), mapL[GameRandBg][3] - 210);
                        else
                            FullVar.fullVar.nm.create(CreatRandNpcID, Tools.math_random(random, mapL[GameRandBg][0], mapL[GameRandBg][1]), mapL[GameRandBg][3]);
                    }
                }
                // Resetting only after 20 is passed spaces spawns 21 ticks apart.
                creatSleep = 0;
            }
            // Parks the timer at 0 so NextBoo's += 40 or += 30 always gives a positive countdown
            // again.
            GameNextTime = 0;
        }
    }

    public int mapL[][];
    public static int GameLevel = 0;
    public static int GameSmalLevel = 0;
    public static int GameMooIndex = 0;
    public static int Lvv = 0;
    public static int GameRandBg = 0;
    /**
     * LEVEL_MAX by LEVEL_SML (5 by 6) matches the level and sub-level sizes of npcAID, otherZLData
     * and npcZLData.
     */
    public static final int LEVEL_MAX = 5;
    public static final int LEVEL_SML = 6;
    public static int SaveLeiNumData = 0;
    public static int SaveHpNumData = 0;
    public static int GameRoleonHitTop = 0;
    public static int GameCreatOvedr = 0;
    public static int CreatRandNpcID = 0;
    public static int GameHihgtAbcds = 0;
    public static int GameOpenSIM = 0;
    public static int creatSleep = 0;
    public static int GameMooTime = 0;
    public static int GameMooKill = 0;
    public static boolean MOUNT_SOUND = false;
    public static boolean MOUNT_JUCHI = false;
    /**
     * Enemies still to spawn in the current wave, read by upData and refilled by NextBoo.
     */
    public static int GameNpcSum = 0;
    /**
     * Enemies currently on screen; NextBoo lowers it by one per call.
     */
    public static int GameScreenNum = 0;
    /**
     * Zero-based index of the current wave.
     */
    public static int GameCreatBo = 0;
    /**
     * Countdown in upData ticks before spawning starts.
     */
    public static int GameNextTime = 0;
    public static float Mount_Hua = 0.5F;
    /**
     * Mode values for GameMooIndex: BOO_NONE ends after the last wave, BOO_KILL ends when
     * GameMooKill reaches zero, and BOO_TIME keeps refilling waves.
     */
    public static final int BOO_NONE = 0;
    public static final int BOO_KILL = 1;
    public static final int BOO_TIME = 2;
    public static final int BUY_HP_MONEY = 500;
    public static final int BUY_LEI_MONEY = 1000;
    public static int SaveMoneyData = 0;
    public static int t_MoneyOne = 0;
    public static int t_MoneyTwo = 0;
    public static final int BUYPRIZEMONEY = 300;
    public static int SavePrizeNumData = 0;
    public static int SaveLevelData[][] = new int[LEVEL_MAX][LEVEL_SML];
    public static int SaveWepData[] = new int[13];
    public static int SaveZDMax[] = new int[13];
    public static int SaveWepDZd[] = new int[13];
    public static int SaveCjSum[] = new int[13];
    public static int SaveScoreData[][] = new int[LEVEL_MAX][LEVEL_SML];
    public static int SaveDeadNpcSum = 0;
    public static int SaveDeadBossSum = 0;
    public static int SaveRoleExp = 0;
    public static int SaveXunZhangNum = 0;
    public static int SaveFirstHelp = 0;
    public static int SaveTimeData[][] = new int[13][32];
    public static int SavePrizeNum = 0;
    public static int SaveEveryMax[] = new int[50];
    public static int SaveEveryDay[][] = new int[5][2];
    public static int g_EveryT = 0;
    public static int g_LianXuEnterDay = 0;
    public static int g_SaveMonth = 0;
    public static int g_SaveDay = 0;
    public static boolean g_YesNoDay = false;
    public static boolean g_EverSimLB = false;
    public static int g_SaveXinYunMoney = 0;
    public static int g_SaveSIM_Money = 0;
    public static int combo_sum = 0;
    public static int combo_sleep = 0;
    public static double combo_sx = 2D;
    /**
     * Enemy ids for normal spawns, indexed by level, sub-level and a random column.
     */
    public static int npcAID[][][] = {
        {
            {
                1, 1, 1, 1, 1
            }, {
                1, 1, 2, 2, 1
            }, {
                1, 1, 2, 2, 1
            }, {
                2, 2, 3, 3, 1
            }, {
                1, 1, 3, 3, 1
            }, {
                1, 2, 1, 2, 1
            }
        }, {
            {
                2, 2, 3, 7, 1
            }, {
                1, 1, 4, 4, 1
            }, {
                1, 1, 3, 3, 1
            }, {
                1, 2, 3, 3, 1
            }, {
                2, 2, 3, 4, 1
            }, {
                2, 2, 3, 4, 1
            }
        }, {
            {
                1, 2, 7, 3, 1
            }, {
                1, 2, 7, 3, 1
            }, {
                1, 2, 7, 3, 1
            }, {
                1, 2, 7, 3, 1
            }, {
                2, 3, 7, 4, 1
            }, {
                1, 3, 7, 4, 1
            }
        }, {
            {
                1, 2, 7, 7, 1
            }, {
                1, 2, 7, 7, 1
            }, {
                1, 2, 3, 7, 1
            }, {
                1, 1, 3, 7, 1
            }, {
                2, 3, 4, 7, 1
            }, {
                1, 3, 4, 7, 1
            }
        }, {
            {
                1, 2, 7, 7, 1
            }, {
                1, 2, 7, 7, 1
            }, {
                1, 2, 3, 7, 1
            }, {
                1, 1, 7, 3, 1
            }, {
                2, 3, 7, 4, 1
            }, {
                1, 3, 4, 7, 1
            }
        }
    };
    /**
     * Instance counter that gates the type-12 spawn in upData.
     */
    public int creatSmlBossSleep;
    public int randCreat;
    /**
     * One shared generator for every random choice made by the spawner.
     */
    public static Random random = new Random();
    public static int npcTock = 0;
    /**
     * Per level and sub-level: column 0 is the time-mode duration in seconds and column 1 the
     * kill-mode target; the other columns are not read here.
     */
    public static int otherZLData[][][] = {
        {
            {
                60, 30, 3, 5, 21
            }, {
                75, 45, 6, 10, 42
            }, {
                90, 55, 10, 10, 70
            }, {
                105, 80, 12, 10, 84
            }, {
                120, 95, 14, 15, 98
            }, {
                150, 100, 16, 15, 112
            }
        }, {
            {
                160, 120, 18, 15, 126
            }, {
                175, 135, 20, 15, 140
            }, {
                195, 160, 24, 15, 168
            }, {
                215, 178, 30, 15, 210
            }, {
                230, 198, 32, 15, 224
            }, {
                240, 218, 38, 20, 266
            }
        }, {
            {
                250, 190, 42, 20, 294
            }, {
                265, 215, 44, 20, 308
            }, {
                280, 240, 46, 20, 322
            }, {
                295, 265, 48, 20, 336
            }, {
                310, 290, 50, 20, 350
            }, {
                325, 315, 52, 20, 364
            }
        }, {
            {
                330, 320, 54, 20, 378
            }, {
                345, 330, 58, 20, 406
            }, {
                360, 340, 64, 20, 448
            }, {
                375, 350, 74, 25, 518
            }, {
                390, 360, 80, 25, 560
            }, {
                405, 370, 86, 25, 602
            }
        }, {
            {
                420, 380, 90, 25, 630
            }, {
                435, 395, 96, 25, 672
            }, {
                450, 410, 106, 25, 742
            }, {
                465, 425, 112, 25, 784
            }, {
                480, 440, 116, 25, 812
            }, {
                495, 455, 124, 25, 868
            }
        }
    };
    /**
     * Each row starts with its wave count, followed by one enemy count per wave, so a row's length
     * is waveCount + 1, e.g. {5, 12, 12, 12, 12, 1} has five waves.
     */
    public static int npcZLData[][][] = {
        {
            {
                4, 9, 9, 9, 1
            }, {
                4, 10, 10, 10, 1
            }, {
                5, 12, 12, 12, 12, 1
            }, {
                5, 15, 15, 15, 15, 1
            }, {
                6, 14, 14, 14, 14, 14, 1
            }, {
                6, 17, 17, 17, 17, 17, 1
            }
        }, {
            {
                7, 16, 16, 16, 16, 16, 16, 1
            }, {
                7, 18, 18, 18, 18, 18, 18, 1
            }, {
                8, 17, 17, 17, 17, 17, 17, 17, 1
            }, {
                8, 18, 18, 18, 18, 18, 18, 18, 1
            }, {
                9, 17, 17, 17, 17, 17, 17, 17, 17, 1
            }, {
                9, 19, 19, 19, 19, 19, 19, 19, 19, 1
            }
        }, {
            {
                10, 18, 18, 18, 18, 18, 18, 18, 18, 18, 1
            }, {
                10, 19, 19, 19, 19, 19, 19, 19, 19, 19, 1
            }, {
                11, 18, 18, 18, 18, 18, 18, 18, 18, 18, 18, 1
            }, {
                11, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 1
            }, {
                12, 19, 19, 19, 19, 19, 19, 19, 19, 19, 19, 19, 1
            }, {
                12, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 1
            }
        }, {
            {
                13, 19, 19, 19, 19, 19, 19, 19, 19, 19, 19, 19, 19, 1
            }, {
                13, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 1
            }, {
                14, 19, 19, 19, 19, 19, 19, 19, 19, 19, 19, 19, 19, 19, 1
            }, {
                14, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 1
            }, {
                15, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 1
            }, {
                15, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 1
            }
        }, {
            {
                16, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 1
            }, {
                16, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 1
            }, {
                17, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 1
            }, {
                17, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 1
            }, {
                18, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 1
            }, {
                18, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 1
            }
        }
    };
}
