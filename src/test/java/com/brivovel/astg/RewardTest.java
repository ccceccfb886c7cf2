/*
 * Tests for the achievement list, the lottery and the daily reward, each opened by tapping stored
 * button positions on the loadout (18) or the map (19). Each checks the toast text and the
 * counters a reward changes, then calls Gdata.readData to show the new values were saved. The
 * helpers tap each layer's buttons, count the daily reward's highlighted cell by recording where
 * one bitmap is drawn, and build a save file with a chosen date and day count before the game
 * starts.
 */
package com.brivovel.astg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Achievements (66), lottery (67) and daily reward (68), reached from the loadout and the map. */
public class RewardTest extends GameTest {
	private void loadoutButton(int id) {
		GunZBLayer z = fv.gunZBLayer;
		// Twenty pixels inside the button's stored top-left corner.
		tap(z.gun_x[id] + 20, z.gun_y[id] + 20);
	}


	private void openCJ() {
		loadoutButton(fv.gunZBLayer.G_CJ);
		assertEquals(66, MC.canvasIndex);
	}

	private void tapRow(int i) {
		// Rows are 100 high (see the scroll test), so +50 is a row's middle wherever scrolling has
		// moved it.
		tap(280, fv.cjLayer.wep_y[i] + 50);
	}

	private void drag(int fromY, int toY) {
		// One move between down and up: the list scrolls by toY - fromY, e.g. 400 to 100 moves it
		// up 300.
		touch(MotionEvent.ACTION_DOWN, 280, fromY);
		touch(MotionEvent.ACTION_MOVE, 280, toY);
		touch(MotionEvent.ACTION_UP, 280, toY);
	}

	@Test
	public void achievementClaimedOnceForItsGoldAndBack() {
		toLoadout();
		// 40 kills reaches row 0's threshold. Opening the list sets it to 1 (reached, unclaimed);
		// claiming sets 2.
		GameData.SaveDeadNpcSum = 40;
		openCJ();
		assertEquals(1, GameData.SaveCjSum[0]);
		assertEquals(0, GameData.SaveCjSum[1]);
		int gold = GameData.SaveMoneyData;
		tapRow(0);
		assertEquals("成功领取1000金币", ShadowToast.getTextOfLatestToast());
		assertEquals(gold + 1000, GameData.SaveMoneyData);
		assertEquals(2, GameData.SaveCjSum[0]);
		// Neither a claimed row nor one not reached pays.
		tapRow(0);// claimed already
		tapRow(1);// not reached
		assertEquals(gold + 1000, GameData.SaveMoneyData);
		CJLayer c = fv.cjLayer;
		tap(c.equt_x[c.C_BACK] + 20, c.equt_y[c.C_BACK] + 20);
		assertEquals(18, MC.canvasIndex);
		openCJ();
		back();
		assertEquals(18, MC.canvasIndex);
		Gdata.readData();
		assertEquals(2, GameData.SaveCjSum[0]);
		assertEquals(gold + 1000, GameData.SaveMoneyData);
	}

	@Test
	public void eachAchievementOpensAtItsThreshold() {
		toLoadout();
		// {row, count kind (0 kills, 1 boss kills, 2 weapon unlocked, 3 Lvv, shown as Lvv + 1), threshold}
		int[][] steps = { { 0, 0, 40 }, { 1, 0, 500 }, { 2, 0, 3000 }, { 3, 0, 6000 }, { 4, 1, 15 },
				{ 5, 1, 20 }, { 6, 1, 60 }, { 7, 2, 4 }, { 8, 2, 9 }, { 9, 2, 12 }, { 10, 3, 9 } };
		for (int[] s : steps) {
			for (int reach = 0; reach <= 1; reach++) {
				// One below the threshold, then at it, e.g. row 1 sees 499 and then 500 kills.
				int v = s[2] - 1 + reach;
				if (s[1] == 0) GameData.SaveDeadNpcSum = v;
				else if (s[1] == 1) GameData.SaveDeadBossSum = v;
				else if (s[1] == 3) GameData.Lvv = v;
				else GameData.SaveWepData[s[2]] = 1 - reach;
				// Opening and leaving the list is what rechecks the thresholds.
				openCJ();
				back();
				assertEquals("row " + s[0] + " at " + v, reach, GameData.SaveCjSum[s[0]]);
			}
			// medals: one for each of rows 0-4; rows 11 and 12 open at 3 and 5 medals
			assertEquals(Math.min(s[0] + 1, 5), GameData.SaveXunZhangNum);
			assertEquals(s[0] >= 2 ? 1 : 0, GameData.SaveCjSum[11]);
			assertEquals(s[0] >= 4 ? 1 : 0, GameData.SaveCjSum[12]);
		}
	}

	@Test
	public void achievementListScrollsWithinItsEnds() {
		toLoadout();
		// Enough for rows 0-4, so five medals and row 12 open.
		GameData.SaveDeadNpcSum = 6000;
		GameData.SaveDeadBossSum = 15;
		openCJ();
		CJLayer c = fv.cjLayer;
		int gold = GameData.SaveMoneyData;
		drag(50, 350);// pulled down past the top: stays, and a drag claims nothing
		assertEquals(0, c.wep_y[0]);
		drag(400, 100);
		// Rows start at 0, so a drag of -300 sets row 0's top to -300 with no speed left over.
		assertEquals(-300, c.wep_y[0]);
		assertEquals(0, c.vy);
		drag(400, 0);
		drag(400, 0);// past the bottom: the last row ends at the screen's foot
		// Clamped at the end: the last row's top plus its 100 rows' height meets the screen's
		// foot.
		assertEquals(MC.SCREEN_H, c.wep_y[CJLayer.CJMAX - 1] + 100);
		assertEquals(gold, GameData.SaveMoneyData);
		tapRow(12);// five medals: the last row's 40000 under the finger
		assertEquals(2, GameData.SaveCjSum[12]);
		// Only the tapped row is claimed; row 0 stays reached but unclaimed.
		assertEquals(1, GameData.SaveCjSum[0]);
		assertEquals(gold + 40000, GameData.SaveMoneyData);
		drag(0, 400);
		drag(0, 400);
		drag(0, 400);
		assertEquals(0, c.wep_y[0]);
	}

	/** Counters a prize can raise: gold (net of the price), grenades, medkits, lucky coins. */
	private int[] counters(int price) {
		// Adding the price back cancels a draw's charge, so only the prize shows. E.g. 500 gold,
		// price 300, a prize of 100 gold: counters(300) gives 300 + 300 = 600, which is 500 + 100.
		return new int[] { GameData.SaveMoneyData + price, GameData.SaveLeiNumData, GameData.SaveHpNumData,
				GameData.g_SaveXinYunMoney };
	}

	/** One draw: exactly the counter the shown prize names grows, by its amount. */
	private void drawAndCheck(int price) {
		PrizeLayer p = fv.prizeLayer;
		int[] before = counters(0);
		// The toast must match the shown prize, whose text names one counter and its amount after
		// "+".
		tap(p.pr_x[p.P_DRAW] + 20, p.pr_y[p.P_DRAW] + 20);
		int[] after = counters(price);
		String shown = p.prizeStr;
		assertEquals(shown, ShadowToast.getTextOfLatestToast());
		String[] names = { "金币", "手雷", "医药包", "幸运币" };
		int hits = 0;
		for (int k = 0; k < 4; k++) {
			String head = "恭喜获得" + names[k] + "+";
			if (shown.startsWith(head)) {
				hits++;
				assertEquals(shown, before[k] + Integer.parseInt(shown.substring(head.length())), after[k]);
			} else assertEquals(shown, before[k], after[k]);
		}
		// Exactly one prefix must match, so a prize that raised two counters, or none, fails.
		assertEquals(1, hits);
	}

	@Test
	public void lotteryDrawSpendsAChance() {
		toLoadout();
		// One free chance: the draw costs the chance, not gold.
		GameData.SavePrizeNumData = 1;
		loadoutButton(fv.gunZBLayer.G_PRIZE);
		assertEquals(67, MC.canvasIndex);
		drawAndCheck(0);
		assertEquals(0, GameData.SavePrizeNumData);
		int[] shown = counters(0);
		Gdata.readData();
		assertEquals(0, GameData.SavePrizeNumData);
		assertEquals(Arrays.toString(shown), Arrays.toString(counters(0)));
		PrizeLayer p = fv.prizeLayer;
		tap(p.pr_x[p.P_BACK] + 20, p.pr_y[p.P_BACK] + 20);
		assertEquals(18, MC.canvasIndex);
	}

	@Test
	public void lotteryFromMapPaysGoldElseToastsShort() {
		toLoadout();
		back();
		assertEquals(19, MC.canvasIndex);
		GameData.SavePrizeNumData = 0;
		// No chances and exactly the price in gold: the draw is paid from gold and leaves 0 of it.
		GameData.SaveMoneyData = GameData.BUYPRIZEMONEY;
		LevelLayer l = fv.levelMenu;
		tap(l.level_x[l.G_PRIZE] + 8, l.level_y[l.G_PRIZE] + 28);// the button's left part
		assertEquals(67, MC.canvasIndex);
		drawAndCheck(GameData.BUYPRIZEMONEY);
		int[] left = counters(0);
		// One short of the price: the draw only toasts and changes nothing.
		GameData.SaveMoneyData = GameData.BUYPRIZEMONEY - 1;
		left[0] = GameData.SaveMoneyData;
		PrizeLayer p = fv.prizeLayer;
		tap(p.pr_x[p.P_DRAW] + 20, p.pr_y[p.P_DRAW] + 20);
		assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.toString(left), Arrays.toString(counters(0)));
		back();
		assertEquals(19, MC.canvasIndex);
	}

	/** Writes a save whose run stood at day savedDay, daysAgo days back, that day's reward taken. */
	private void startFrom(int savedDay, int daysAgo) {
		// The first-run values give the save file a complete, known base.
		Gdata.readData();// no file yet: first-run values
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -daysAgo);
		GameData.g_SaveMonth = c.get(Calendar.MONTH) + 1;
		GameData.g_SaveDay = c.get(Calendar.DAY_OF_MONTH);
		GameData.g_LianXuEnterDay = savedDay;
		GameData.g_YesNoDay = true;
		Gdata.SaveData();
		// Reading this file at the start steps the count, e.g. savedDay 2 saved one day ago gives
		// day 3.
		toLoadout();
	}

	/** Opens the daily reward from the loadout and checks the highlighted cell is day cell's. */
	private void openDaily(int cell) {
		loadoutButton(fv.gunZBLayer.G_EVERY);
		assertEquals(68, MC.canvasIndex);
		// A few frames so the panel has been laid out before drawing.
		frames(5);
		final Bitmap mark = fv.lianXuEnter.im_lq[2];
		final int[] at = { -1, -1 };
		// This canvas draws nothing and only records where the mark bitmap is placed; if it is
		// never drawn the -1s fail the asserts.
		fv.FullVar_Draw(new Canvas() {
			@Override
			public void drawBitmap(Bitmap b, float x, float y, Paint p) {
				if (b == mark) {
					at[0] = (int) x;
					at[1] = (int) y;
				}
			}
		}, MC.mc.paint);
		int[] z = fv.lianXuEnter.zcData[cell - 1];
		// The marked cell sits in a 540×380 panel centred on the screen, e.g. at 130 + z[0] on a
		// screen 800 wide.
		assertEquals((MC.SCREEN_W - 540) / 2 + z[0], at[0]);
		assertEquals((MC.SCREEN_H - 380) / 2 + z[1], at[1]);
	}

	private void tapOk() {
		LianXuEnter e = fv.lianXuEnter;
		tap(e.ui_x[e.B_OK] + 20, e.ui_y[e.B_OK] + 20);
	}

	@Test
	public void dailyRewardDayOneOnceThenOnlyCloses() {
		toLoadout();
		assertEquals(1, GameData.g_LianXuEnterDay);
		int gold = GameData.SaveMoneyData;
		openDaily(1);
		// Off the button the unclaimed reward stays open.
		tap(100, 100);// off the OK button: nothing yet
		assertEquals(68, MC.canvasIndex);
		tapOk();
		assertEquals("恭喜获得500金币", ShadowToast.getTextOfLatestToast());
		assertEquals(gold + 500, GameData.SaveMoneyData);
		assertEquals(18, MC.canvasIndex);
		openDaily(1);
		// Once the reward is taken, OK only closes.
		tapOk();
		assertEquals(18, MC.canvasIndex);
		openDaily(1);
		// And then any tap closes.
		tap(100, 100);
		assertEquals(18, MC.canvasIndex);
		assertEquals(gold + 500, GameData.SaveMoneyData);
		Gdata.readData();
		assertTrue(GameData.g_YesNoDay);
		assertEquals(gold + 500, GameData.SaveMoneyData);
	}

	@Test
	public void dailyRewardDayThreeGivesTheWeapon() {
		startFrom(2, 1);
		assertEquals(3, GameData.g_LianXuEnterDay);
		openDaily(3);
		// Weapon 3 is locked before the day-3 reward and owned (0) after it.
		assertEquals(1, GameData.SaveWepData[3]);
		tapOk();
		assertEquals("恭喜获得武器UMP", ShadowToast.getTextOfLatestToast());
		assertEquals(0, GameData.SaveWepData[3]);
		assertEquals(18, MC.canvasIndex);
	}

	@Test
	public void dailyRewardDayNineRepeatsTheEighth() {
		startFrom(8, 1);
		assertEquals(9, GameData.g_LianXuEnterDay);
		// Day 9 highlights cell 8 and pays what cell 8 pays: the cells end at 8.
		openDaily(8);
		int coins = GameData.g_SaveXinYunMoney;
		tapOk();
		assertEquals("恭喜获得幸运币+20", ShadowToast.getTextOfLatestToast());
		assertEquals(coins + 20, GameData.g_SaveXinYunMoney);
		Gdata.readData();
		assertEquals(coins + 20, GameData.g_SaveXinYunMoney);
	}
}
