/*
 * Keeps a single instance in the static fullVar, and every other class reaches the screens and
 * stage pieces through it. Screens switch through creatIndex, which builds the target object
 * before setting the index, so the dispatch for that index finds it. A stage is built by three
 * creatGAME calls, and FullVar_upData drives its time countdown, combo timer and end. Purchases
 * are asked in dialogs on the UI thread and return through buySuccess or buyFull, which change
 * GameData and save.
 */
package com.brivovel.astg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Calendar;

/**
 * Owns every screen and hands updates, drawing and touches to the one MC.canvasIndex names.
 */
public class FullVar {
	/**
	 * Set by the constructor, so a second FullVar would replace the one every class uses.
	 */
	public static FullVar fullVar;
	public static int PACK_WOOFD[] = new int[2];// 主副背包的武器
	public static int PACK_ID;// 商店装备到的背包
	public static int SIM_ID;// 正在购买的计费点
	public static boolean Index_BUYMONEY;// 弹出金币礼包
	public Loading loading;
	public GameMenu gameMenu;
	public LevelLayer levelMenu;
	public GunZBLayer gunZBLayer;
	public EqutLayer equtMenu;
	public CJLayer cjLayer;
	public PrizeLayer prizeLayer;
	public LianXuEnter lianXuEnter;
	public GameData gameData;
	public BG bg;
	public RoleNode role;
	public NpcManager nm;
	public TXManager tm;
	public OverLayer overMenu;
	int lianXuBack;// 每日奖励下面的界面
	int timeFrame;// 坚守模式的秒计数
	Bitmap im_help;// 第一次进关的帮助图

	public FullVar() {
		fullVar = this;
		loading = new Loading();
		tm = new TXManager();
		loading.creatLoad(Loading.CG_TO_MENU);
	}

	/** Loading 第68帧: 读档, 声音, 每日登录, 菜单层 */
	public void init() {
		Gdata.readData();
		Gdata.Sound_init(60);
		Gdata.open_Music(0);
		Calendar c = Calendar.getInstance();
		int month = c.get(Calendar.MONTH) + 1, day = c.get(Calendar.DAY_OF_MONTH);
		// On a new day the streak grows if the saved date is exactly yesterday, else it restarts
		// at 1. Example: saved 3/31, today 4/1; stepping today back a day gives 3/31, a match, so
		// the streak grows. The reward flag is then cleared and the new date saved.
		if (month != GameData.g_SaveMonth || day != GameData.g_SaveDay) {
			c.add(Calendar.DAY_OF_MONTH, -1);
			if (c.get(Calendar.MONTH) + 1 == GameData.g_SaveMonth && c.get(Calendar.DAY_OF_MONTH) == GameData.g_SaveDay)
				GameData.g_LianXuEnterDay++;
			else
				GameData.g_LianXuEnterDay = 1;
			GameData.g_YesNoDay = false;
			GameData.g_SaveMonth = month;
			GameData.g_SaveDay = day;
			Gdata.SaveData();
		}
		// These screens exist from init on, before any creatIndex call rebuilds them.
		levelMenu = new LevelLayer();
		gunZBLayer = new GunZBLayer();
		equtMenu = new EqutLayer();
		cjLayer = new CJLayer();
		prizeLayer = new PrizeLayer();
	}

	/**
	 * Builds a fresh object for the target screen, then switches MC.canvasIndex. Indexes without a
	 * case here (60, 20) only switch. Constructors that store a return screen read MC.canvasIndex,
	 * so it must still name the old screen while they run.
	 */
	public void creatIndex(int i) {
		switch (i) {
		case 5: gameMenu = new GameMenu(); break;
		case 19: levelMenu = new LevelLayer(); break;
		case 18: gunZBLayer = new GunZBLayer(); break;
		case 21: equtMenu = new EqutLayer(); break;
		case 66: cjLayer = new CJLayer(); break;
		case 67: prizeLayer = new PrizeLayer(); break;
		// Remembers the screen under the daily-reward popup; it is drawn beneath the popup and
		// returned to when it closes.
		case 68: lianXuEnter = new LianXuEnter(); lianXuBack = MC.canvasIndex; break;
		case 40:
			// The OverLayer constructor pays gold and saves, so a death and a timeout in the same
			// frame would otherwise pay twice.
			if (MC.canvasIndex == 40) return;// 一关只结算一次
			overMenu = new OverLayer();
			break;
		}
		MC.canvasIndex = i;
	}

	/** Loading 按 2, 0, 1 的顺序创建关卡 */
	public void creatGAME(int n) {
		switch (n) {
		case 2:
			// Case 2 replaces tm and GameData, so it must run first; effects queued in the old tm
			// are dropped.
			tm = new TXManager();
			gameData = new GameData();
			// Column 1 of the stage's otherZLData row is the kill goal and column 0 the time goal
			// in seconds.
			GameData.GameMooKill = GameData.otherZLData[GameData.GameLevel][GameData.GameSmalLevel][1];
			GameData.GameMooTime = GameData.otherZLData[GameData.GameLevel][GameData.GameSmalLevel][0];
			GameData.GameScreenNum = 0;
			GameData.combo_sum = 0;
			GameData.combo_sleep = 0;
			GameData.t_MoneyOne = 0;
			timeFrame = 0;
			break;
		case 0: bg = new BG(); break;
		case 1: role = new RoleNode(); nm = new NpcManager(); break;
		}
	}

	public void FullVar_upData() {
		// Any code may raise this static flag. It is lowered before buyMoney, so the dialog opens
		// once, on the game thread's next frame.
		if (Index_BUYMONEY) {
			Index_BUYMONEY = false;
			buyMoney();
		}
		switch (MC.canvasIndex) {
		case 60: loading.upData(); break;
		case 5: gameMenu.upData(); tm.upData(); break;
		case 19: levelMenu.upData(); tm.upData(); break;
		case 18: gunZBLayer.upData(); break;
		case 21: equtMenu.upData(); break;
		case 20:
			if (GameData.SaveFirstHelp == 0) break;// 帮助图未点掉, 游戏停住
			// Zombies update before the player, so when a zombie ends the stage RoleNode.upData
			// returns at once.
			gameData.upData();
			bg.upData();
			nm.upData();
			role.upData();
			tm.upData();
			// combo_sleep counts down the frames a combo stays alive; when it reaches 0 the combo
			// count resets.
			if (GameData.combo_sleep > 0 && --GameData.combo_sleep == 0) GameData.combo_sum = 0;
			// GameMooTime drops by one every 1000 / WITE_TIME frames; with WITE_TIME 40 that is
			// every 25 frames. The canvasIndex check skips this once the result screen already
			// opened this frame. Reaching 0 counts as a win (Index 0).
			if (MC.canvasIndex == 20 && GameData.GameMooIndex == GameData.BOO_TIME && ++timeFrame >= 1000 / MC.mc.WITE_TIME) {
				timeFrame = 0;
				if (--GameData.GameMooTime <= 0) {
					GameData.GameMooTime = 0;
					OverLayer.Index = 0;
					creatIndex(40);
				}
			}
			break;
		case 40: overMenu.upData(); break;
		case 66: cjLayer.upData(); break;
		case 67: prizeLayer.upData(); break;
		case 68: lianXuEnter.upData(); break;
		}
	}

	public void FullVar_Draw(Canvas g, Paint p) {
		// The popup has no backdrop of its own, so the remembered screen is drawn first and the
		// popup over it.
		if (MC.canvasIndex == 68) {
			drawScreen(lianXuBack, g, p);
			lianXuEnter.onDraw(g, p);
		} else drawScreen(MC.canvasIndex, g, p);
	}

	void drawScreen(int index, Canvas g, Paint p) {
		switch (index) {
		case 60: loading.onDraw(g, p); break;
		case 5: gameMenu.onDraw(g, p); tm.onDraw(g, p); break;
		case 19: levelMenu.onDraw(g, p); tm.onDraw(g, p); break;
		case 18: gunZBLayer.onDraw(g, p); break;
		case 21: equtMenu.onDraw(g, p); break;
		case 20:
			bg.onDraw(g, p);
			nm.onDraw(g, p);
			role.onDraw(g, p);
			tm.onDraw(g, p);
			// The help picture loads on first need and stays until the first tap, when penUp frees
			// it.
			if (GameData.SaveFirstHelp == 0) {
				if (im_help == null) im_help = Tools.createBitmapByStream("help_bg", "jpg");
				Tools.drawImageME(g, im_help, 0, 0, p);
			}
			break;
		case 40: overMenu.onDraw(g, p); break;
		case 66: cjLayer.onDraw(g, p); break;
		case 67: prizeLayer.onDraw(g, p); break;
		}
	}

	public void penDown() {
		switch (MC.canvasIndex) {
		case 60: loading.penDown(); break;
		case 5: gameMenu.penDown(); break;
		case 19: levelMenu.penDown(); break;
		case 18: gunZBLayer.penDown(); break;
		case 21: equtMenu.penDown(); break;
		// Stage touches are ignored while the help picture shows.
		case 20: if (GameData.SaveFirstHelp != 0) role.penDown(); break;
		case 40: overMenu.penDown(); break;
		case 66: cjLayer.penDown(); break;
		case 67: prizeLayer.penDown(); break;
		// Once today's reward is taken, taps no longer reach the popup.
		case 68: if (!GameData.g_YesNoDay) lianXuEnter.penDown(); break;
		}
	}

	public void penMove() {
		switch (MC.canvasIndex) {
		case 21: equtMenu.penMove(); break;
		case 20: if (GameData.SaveFirstHelp != 0) role.penMove(); break;
		case 66: cjLayer.penMove(); break;
		}
	}

	public void penUp() {
		switch (MC.canvasIndex) {
		case 60: loading.penUp(); break;
		case 5: gameMenu.penUp(); break;
		case 19: levelMenu.penUp(); break;
		case 18: gunZBLayer.penUp(); break;
		case 21: equtMenu.penUp(); break;
		case 20:
			if (GameData.SaveFirstHelp == 0) {// 点掉帮助图后才宣布任务
				// Saved at once so the picture never shows again, and creatTore runs only after
				// the help is gone.
				GameData.SaveFirstHelp = 1;
				Gdata.SaveData();
				Tools.closeimage(im_help);
				im_help = null;
				gameData.creatTore();
			} else role.penUp();
			break;
		case 40: overMenu.penUp(); break;
		case 66: cjLayer.penUp(); break;
		case 67: prizeLayer.penUp(); break;
		case 68:
			// 今天的奖励领过后, 点一下就关闭
			if (!GameData.g_YesNoDay) lianXuEnter.penUp();
			// Checked again after penUp because lianXuEnter.penUp may have just set g_YesNoDay by
			// claiming the reward.
			if (GameData.g_YesNoDay) MC.canvasIndex = lianXuBack;
			break;
		}
	}

	/**
	 * Back walks up the screens: quit prompt on the menu, map to menu, weapons to map, and a stage
	 * loads back to the map. Loading (60) and the result screen (40) ignore it.
	 */
	public void onBack() {
		switch (MC.canvasIndex) {
		case 5:
			// Dialogs must be built on the UI thread, so they are posted from the game thread.
			MID.mid.runOnUiThread(new Runnable() {
				public void run() {
					new AlertDialog.Builder(MID.mid).setTitle("是否退出游戏")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									MID.mid.finish();
								}
							}).setNegativeButton("取消", null).show();
				}
			});
			break;
		case 19: creatIndex(5); break;
		case 18: creatIndex(19); break;
		case 21: creatIndex(equtMenu.backSaveIndex); break;
		case 66: MC.canvasIndex = cjLayer.saveCanvas; break;
		case 67: MC.canvasIndex = prizeLayer.saveCanvas; break;
		case 68: MC.canvasIndex = lianXuBack; break;
		case 20: loading.creatLoad(Loading.GAME_TO_LEVEL); break;
		}
	}

	/** 是否对话框: 0 买武器, 1 手雷, 2 医疗包, 5-10 无限弹夹 */
	public void setWindows(final int id, final String text) {
		MID.mid.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(MID.mid).setTitle(text)
						.setPositiveButton("是", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Ids 5 to 7 and 8 to 10 buy the same billing points 5 to 7. They
								// differ only on No: the first range asks again for a pack, the
								// second calls setPack.
								if (id == 0) equtMenu.BuySuccess();
								else if (id == 1 || id == 2) gunZBLayer.buyEqul(id - 1);
								else if (id >= 5 && id <= 7) creatSIM(id);
								else if (id >= 8 && id <= 10) creatSIM(id - 3);
							}
						}).setNegativeButton("否", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								if (id >= 5 && id <= 7) equtMenu.setEqul("请选择要装备的背包");
								else if (id >= 8 && id <= 10) equtMenu.setPack();
							}
						}).show();
			}
		});
	}

	/** 金币礼包: 计费点 1, 2, 3, 8 */
	void buyMoney() {
		// The position picked in the dialog indexes rows, so items and rows must keep the same
		// order. Column 0 gives the label and column 1 the price.
		final int rows[] = { 1, 2, 3, 8 };
		final String items[] = new String[rows.length];
		for (int i = 0; i < rows.length; i++)
			items[i] = JniTestHelper.simStrData[rows[i]][0] + " " + JniTestHelper.simStrData[rows[i]][1] + "元";
		MID.mid.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(MID.mid).setTitle("购买金币")
						.setItems(items, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								creatSIM(rows[which]);
							}
						}).setNegativeButton("取消", null).show();
			}
		});
	}

	public void creatSIM(int id) {
		// The payment callback credits whatever SIM_ID holds when it answers, so one purchase runs
		// at a time.
		SIM_ID = id;
		MID.mid.jHelper.setSMS(id);
	}

	/** 计费成功, 按计费点发放并存档 */
	public void buySuccess(int id) {
		// Gold packs 1, 2, 3 and 8 also count into g_SaveSIM_Money. Ids 5 to 7 set SaveZDMax for
		// weapons 3, 7 and 10. Any other id grants nothing but still saves.
		switch (id) {
		case 0:
			GameData.SaveMoneyData += 20000;
			GameData.SaveLeiNumData += 10;
			GameData.SaveHpNumData += 10;
			GameData.GameOpenSIM = 1;
			break;
		case 1: GameData.SaveMoneyData += 10000; GameData.g_SaveSIM_Money++; break;
		case 2: GameData.SaveMoneyData += 25000; GameData.g_SaveSIM_Money++; break;
		case 3: GameData.SaveMoneyData += 70000; GameData.g_SaveSIM_Money++; break;
		case 8: GameData.SaveMoneyData += 150000; GameData.g_SaveSIM_Money++; break;
		case 4: GameData.SavePrizeNumData += 10; break;
		case 5: GameData.SaveZDMax[3] = 1; break;
		case 6: GameData.SaveZDMax[7] = 1; break;
		case 7: GameData.SaveZDMax[10] = 1; break;
		}
		Gdata.SaveData();
	}

	public void buyFull(int id) {
		// Every failure only shows the toast, whatever the id.
		Tools.creatToast("购买失败");
	}

	public void getPause() {
		// getPause and getRestart pair up, setting or clearing MC.isPause along with pausing or
		// starting the music.
		MC.isPause = true;
		Gdata.pause_Music();
	}

	public void getRestart() {
		MC.isPause = false;
		Gdata.start_Music();
	}
}
