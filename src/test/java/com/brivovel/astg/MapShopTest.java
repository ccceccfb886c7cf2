/*
 * Walks the level map, loadout, weapon shop and loading screens by tapping fixed logical points.
 * After each step it checks the screen index, GameData fields, FullVar's pack and purchase state,
 * toasts and dialog titles. The helpers hide the layout: marker and sub tap LevelLayer's buttons,
 * pick drags the shop list until a weapon card can be tapped, and answer checks a dialog's title
 * before pressing. The screen indexes are 5 menu, 19 map, 18 loadout, 21 shop, 60 loading and 20
 * stage. FullVar.SIM_ID is set to -1 before a step, so a later value shows which billing row that
 * step started.
 */
package com.brivovel.astg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;

import com.yyb.tx.TX_Sleep;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The level map, the loadout, the weapon shop and loading into a stage. */
public class MapShopTest extends GameTest {
	static final int YES = DialogInterface.BUTTON_POSITIVE, NO = DialogInterface.BUTTON_NEGATIVE;


	void marker(int l) {
		// The offsets land inside the button rather than on its corner.
		tap(fv.levelMenu.map_x[l] + 30, fv.levelMenu.map_y[l] + 30);
	}

	void sub(int s) {
		// Sub-level buttons start at entry 5 of level_x/level_y, so sub(2) taps entry 7.
		tap(fv.levelMenu.level_x[5 + s] + 90, fv.levelMenu.level_y[5 + s] + 20);
	}

	/** Gift claimed, level 0's panel open. */
	void toPanel() {
		toMap();
		tap(400, 384);
		marker(0);
	}


	/** Drags the shop's list until weapon w sits near y 200, then taps it. */
	void pick(int w) {
		EqutLayer e = fv.equtMenu;
		for (int dy = 200 - e.wep_y[w]; dy != 0;) {
			// Drags are capped at 400 pixels: wep_y 1100 gives dy -900, dragged as -400, -400,
			// -100. wep_y is read again for the tap because scrolling moves it.
			int s = Math.max(-400, Math.min(400, dy));
			touch(MotionEvent.ACTION_DOWN, 600, 240);
			touch(MotionEvent.ACTION_MOVE, 600, 240 + s);
			touch(MotionEvent.ACTION_UP, 600, 240 + s);
			dy -= s;
		}
		tap(620, e.wep_y[w] + 20);
		assertEquals(w, e.wepID);
	}

	void equip() {
		tap(100, 330);
	}

	String toast() {
		// Idling first lets posted toasts appear; the reset keeps the next call to new toasts
		// only.
		shadowOf(Looper.getMainLooper()).idle();
		String s = ShadowToast.getTextOfLatestToast();
		ShadowToast.reset();
		return s;
	}

	AlertDialog dialog(String title) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals(title, shadowOf(d).getTitle().toString());
		return d;
	}

	void answer(String title, int button) {
		dialog(title).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	boolean goalShown(String goal) {
		// Looks for a text effect in TXManager's list whose string is the goal.
		for (TXManager.TX t : fv.tm.list)
			if (t.type == TXManager.TX_TEXT && t.s.equals(goal))
				return true;
		return false;
	}

	@Test
	public void mapGiftPanelAndButtons() {
		toMap();
		LevelLayer l = fv.levelMenu;
		assertTrue(l.first_enter);
		marker(0);// the gift panel takes every touch
		assertEquals(0, l.Index);
		tap(400, 384);
		// The gift makes weapons 0 and 2 owned, packs {2, 0}, gives 7 and 5 clips (gunData[w][3]
		// each), 3 medkits and 2 grenades.
		assertFalse(l.first_enter);
		assertEquals(0, GameData.SaveWepData[0]);
		assertEquals(0, GameData.SaveWepData[2]);
		assertArrayEquals(new int[] { 2, 0 }, FullVar.PACK_WOOFD);
		assertEquals(RoleNode.gunData[0][3] * 7, GameData.SaveWepDZd[0]);
		assertEquals(RoleNode.gunData[2][3] * 5, GameData.SaveWepDZd[2]);
		assertEquals(3, GameData.SaveHpNumData);
		assertEquals(2, GameData.SaveLeiNumData);
		tap(771, 428);// prize
		assertEquals(67, MC.canvasIndex);
		back();
		assertEquals(19, MC.canvasIndex);
		tap(745, 30);// weapons
		assertEquals(21, MC.canvasIndex);
		// The shop remembers that it came from the map, so back returns there.
		assertEquals(19, fv.equtMenu.backSaveIndex);
		back();
		assertEquals(19, MC.canvasIndex);
		l = fv.levelMenu;
		assertFalse(l.first_enter);// shown once
		// Marker 1 opens panel 2 and sets GameLevel 1; its sub-level 0 is locked, so the map
		// stays.
		marker(1);
		assertEquals(2, l.Index);
		assertEquals(1, GameData.GameLevel);
		sub(0);
		assertEquals("当前关卡未解锁", toast());
		assertEquals(19, MC.canvasIndex);
		tap(670, 70);// close the panel
		assertEquals(0, l.Index);
		marker(0);
		// Entering a sub-level overwrites GameSmalLevel with the tapped one, so 3 becomes 0.
		GameData.GameSmalLevel = 3;
		sub(0);
		assertEquals(18, MC.canvasIndex);
		assertEquals(0, GameData.GameLevel);
		assertEquals(0, GameData.GameSmalLevel);
		back();
		tap(50, 30);// back
		assertEquals(5, MC.canvasIndex);
	}

	@Test
	public void packOfferOncePerEntryAndFromGiftButton() {
		toPanel();
		// Marks sub-levels 2 and 4 of level 0 so they can be entered.
		GameData.SaveLevelData[0][2] = GameData.SaveLevelData[0][4] = 1;
		FullVar.SIM_ID = -1;
		sub(2);
		assertTrue(fv.levelMenu.open_game);
		assertEquals(19, MC.canvasIndex);
		// The offer shown on entering a sub-level leads to the loadout when closed.
		tap(635, 142);// its exit goes on to the loadout
		assertEquals(18, MC.canvasIndex);
		tap(50, 30);
		LevelLayer l = fv.levelMenu;
		marker(0);
		sub(4);
		assertTrue(l.open_game);
		tap(400, 250);// its picture buys pack 0
		assertEquals(0, FullVar.SIM_ID);
		assertFalse(l.open_game);
		assertEquals(19, MC.canvasIndex);
		sub(4);// once
		// After one offer per visit to the map, entering goes straight to the loadout.
		assertEquals(18, MC.canvasIndex);
		tap(50, 30);
		l = fv.levelMenu;
		tap(40, 430);// the gift button opens the same offer
		assertTrue(l.open_game);
		tap(635, 142);// whose exit stays on the map
		assertFalse(l.open_game);
		assertEquals(19, MC.canvasIndex);
		marker(0);
		sub(2);
		assertTrue(l.open_game);
	}

	@Test
	public void goldOfferOnSubLevelFiveBelowTenBuys() {
		toPanel();
		// GameOpenSIM 1 marks the pack as bought, which hides both the gift button and the pack
		// offer.
		GameData.GameOpenSIM = 1;
		GameData.SaveLevelData[0][2] = GameData.SaveLevelData[0][5] = 1;
		// 9 paid gold purchases is below 10, so sub-level 5 offers gold; at 10 it no longer does.
		GameData.g_SaveSIM_Money = 9;
		FullVar.SIM_ID = -1;
		tap(40, 430);// no gift button once the pack is bought
		assertFalse(fv.levelMenu.open_game);
		sub(2);// nor the pack offer
		assertEquals(18, MC.canvasIndex);
		tap(50, 30);
		marker(0);
		sub(5);
		assertTrue(FullVar.Index_BUYMONEY);
		assertEquals(19, MC.canvasIndex);
		// One frame turns the flag into the four-row gold dialog.
		frames(1);
		assertFalse(FullVar.Index_BUYMONEY);
		AlertDialog d = dialog("购买金币");
		assertEquals(4, shadowOf(d).getItems().length);
		shadowOf(d).clickOnItem(3);
		assertEquals(8, FullVar.SIM_ID);
		// The gold offer is also shown only once per visit.
		sub(5);// once
		assertEquals(18, MC.canvasIndex);
		GameData.g_SaveSIM_Money = 10;
		tap(50, 30);
		marker(0);
		sub(5);
		assertEquals(18, MC.canvasIndex);
		assertFalse(FullVar.Index_BUYMONEY);
	}

	@Test
	public void loadoutSlotsBuysAndButtons() {
		toLoadout();
		tap(385, 120);// primary slot
		assertEquals(21, MC.canvasIndex);
		// The primary slot sets PACK_ID 0 and the secondary slot sets 1.
		assertEquals(0, FullVar.PACK_ID);
		assertEquals(18, fv.equtMenu.backSaveIndex);
		back();
		assertEquals(18, MC.canvasIndex);
		tap(645, 120);// secondary slot
		assertEquals(21, MC.canvasIndex);
		assertEquals(1, FullVar.PACK_ID);
		tap(50, 30);// the shop's back
		assertEquals(18, MC.canvasIndex);
		GameData.SaveMoneyData = 1500;
		// 1500 buys both exactly, while 999 and 499 fall short, so a grenade costs 1000 and a
		// medkit 500.
		tap(400, 386);// grenade
		assertEquals(3, GameData.SaveLeiNumData);
		tap(650, 386);// medkit, gold exactly enough
		assertEquals(4, GameData.SaveHpNumData);
		assertEquals(0, GameData.SaveMoneyData);
		GameData.SaveMoneyData = 999;
		tap(400, 386);
		assertEquals("金币不足", toast());
		GameData.SaveMoneyData = 499;
		tap(650, 386);
		assertEquals("金币不足", toast());
		assertEquals(3, GameData.SaveLeiNumData);
		assertEquals(4, GameData.SaveHpNumData);
		assertEquals(499, GameData.SaveMoneyData);
		// Each row is {x, y, expected screen}; back must return to the loadout from each.
		int[][] opens = { { 215, 30, 66 }, { 365, 30, 68 }, { 771, 428, 67 } };
		for (int[] o : opens) {
			tap(o[0], o[1]);
			assertEquals(o[2], MC.canvasIndex);
			back();
			assertEquals(18, MC.canvasIndex);
		}
		for (int x : new int[] { 225, 425 }) {// the gold buttons
			tap(x, 440);
			frames(1);
			AlertDialog d = dialog("购买金币");
			assertEquals(4, shadowOf(d).getItems().length);
			d.dismiss();
		}
		tap(50, 30);// back
		assertEquals(19, MC.canvasIndex);
	}

	@Test
	public void shopScrollClipsAndPurchases() {
		toMap();
		tap(400, 384);
		tap(745, 30);
		EqutLayer e = fv.equtMenu;
		pick(12);
		// The list stops scrolling once its last card sits at y 360.
		assertEquals(360, e.wep_y[EqutLayer.WEPMAX - 1]);// the list stops at its last card
		pick(2);
		int dz = GameData.SaveWepDZd[2];
		// A clip costs 100 gold and adds gunData[2][3] rounds.
		GameData.SaveMoneyData = 100;// a clip, exactly enough
		tap(100, 400);
		assertEquals(dz + RoleNode.gunData[2][3], GameData.SaveWepDZd[2]);
		assertEquals(0, GameData.SaveMoneyData);
		GameData.SaveMoneyData = 99;
		tap(100, 400);
		assertEquals("金币不足", toast());
		// SaveZDMax 1 marks endless ammo, so clips are refused.
		GameData.SaveZDMax[2] = 1;
		tap(100, 400);
		assertEquals("当前武器弹药无限", toast());
		GameData.SaveZDMax[2] = 0;
		// Weapon 4 is locked, so no clip is sold and the 99 gold stays.
		pick(4);
		tap(100, 400);
		assertEquals("当前武器未解锁", toast());
		assertEquals(dz + RoleNode.gunData[2][3], GameData.SaveWepDZd[2]);
		assertEquals(99, GameData.SaveMoneyData);
		pick(3);
		tap(515, 355);// its endless clip
		assertEquals("当前武器未解锁", toast());
		String ask = "是否花费20000购买UMP";
		equip();// a weapon for gold, through the yes/no window
		// NO buys nothing; 19999 gold is refused and the weapon stays locked; 20000 buys it with 4
		// clips and leaves 0 gold.
		answer(ask, NO);
		GameData.SaveMoneyData = 19999;
		equip();
		answer(ask, YES);
		assertEquals("金币不足", toast());
		assertEquals(1, GameData.SaveWepData[3]);
		GameData.SaveMoneyData = 20000;
		equip();
		answer(ask, YES);
		assertEquals(0, GameData.SaveWepData[3]);
		assertEquals(0, GameData.SaveMoneyData);
		assertEquals(RoleNode.gunData[3][3] * 4, GameData.SaveWepDZd[3]);
		// Weapon 11 costs 100 lucky coins and is bought at once, without a yes/no window.
		GameData.g_SaveXinYunMoney = 99;// XM8 for lucky coins
		pick(11);
		equip();
		assertEquals("幸运币不足", toast());
		assertEquals(1, GameData.SaveWepData[11]);
		GameData.g_SaveXinYunMoney = 100;
		equip();
		assertEquals(0, GameData.SaveWepData[11]);
		assertEquals(0, GameData.g_SaveXinYunMoney);
		equip();// not from the loadout: primary or secondary
		// Here NO puts the weapon into slot 0, replacing weapon 2.
		answer("请选择要装备的背包", NO);
		assertArrayEquals(new int[] { 11, 0 }, FullVar.PACK_WOOFD);
		assertEquals(21, MC.canvasIndex);
		tap(50, 30);
		assertEquals(19, MC.canvasIndex);
	}

	@Test
	public void equipIntoSlotAndEndlessClipWindows() {
		toLoadout();
		int[] w = { 3, 7, 10 };
		for (int i : new int[] { 4, 3, 7, 10 })
			GameData.SaveWepData[i] = 0;
		tap(385, 120);
		pick(4);
		equip();// from the loadout: straight into the slot
		assertEquals(18, MC.canvasIndex);
		assertArrayEquals(new int[] { 4, 0 }, FullVar.PACK_WOOFD);
		for (int k = 0; k < 3; k++) {// windows 8-10
			tap(645, 120);
			pick(w[k]);
			FullVar.SIM_ID = -1;
			equip();
			// From the loadout, YES starts rows 5 to 7 and stays in the shop; NO equips into the
			// open slot and returns to the loadout.
			answer("是否开启无限弹夹", YES);
			assertEquals(5 + k, FullVar.SIM_ID);
			assertEquals(21, MC.canvasIndex);
			equip();
			answer("是否开启无限弹夹", NO);
			assertEquals(18, MC.canvasIndex);
			assertArrayEquals(new int[] { 4, w[k] }, FullVar.PACK_WOOFD);
		}
		tap(50, 30);
		// The shop is opened from the map, where the endless-clip button starts the same rows;
		// there, YES in the pack dialog equips into slot 1.
		tap(745, 30);// from the map: windows 5-7
		for (int k = 0; k < 3; k++) {
			pick(w[k]);
			tap(515, 355);// the endless clip button
			assertEquals(5 + k, FullVar.SIM_ID);
			FullVar.SIM_ID = -1;
			equip();
			answer("是否开启无限弹夹", YES);
			assertEquals(5 + k, FullVar.SIM_ID);
			equip();
			answer("是否开启无限弹夹", NO);
			answer("请选择要装备的背包", YES);
			assertArrayEquals(new int[] { 4, w[k] }, FullVar.PACK_WOOFD);
		}
		// An endless weapon skips the clip window; NO puts weapon 3 into slot 0.
		GameData.SaveZDMax[3] = 1;// endless: no window
		pick(3);
		equip();
		answer("请选择要装备的背包", NO);
		assertArrayEquals(new int[] { 3, 10 }, FullVar.PACK_WOOFD);
		EqutLayer e = fv.equtMenu;// slot swap: the weapon leaves the other slot
		e.wepID = 3;
		FullVar.PACK_ID = 1;
		// Weapon 3 is already in slot 0, so it moves to slot 1 and slot 1's weapon moves to slot
		// 0.
		e.setPack();
		assertArrayEquals(new int[] { 10, 3 }, FullVar.PACK_WOOFD);
		e.wepID = 10;
		e.setEqul("x");
		// setEqul uses the given title; YES puts weapon 10 into slot 1 and NO into slot 0, each
		// swapping weapon 3 across.
		answer("x", YES);
		assertArrayEquals(new int[] { 3, 10 }, FullVar.PACK_WOOFD);
		e.setEqul("x");
		answer("x", NO);
		assertArrayEquals(new int[] { 10, 3 }, FullVar.PACK_WOOFD);
	}

	@Test
	public void loadingBuysOfferedWeaponAndOpensStage() {
		toLoadout();
		// Skips the first-stage help picture.
		GameData.SaveFirstHelp = 1;
		tap(735, 30);// Play
		assertEquals(60, MC.canvasIndex);
		GameData.GameMooIndex = GameData.BOO_KILL;
		Loading ld = fv.loading;
		assertEquals(3, ld.SetBuyID);// the first locked weapon above the packed ones
		GameData.SaveMoneyData = 19999;
		tap(215, 278);
		assertEquals("金币不足", toast());
		GameData.SaveMoneyData = 20000;
		tap(215, 278);
		assertEquals(0, GameData.SaveWepData[3]);
		assertEquals(0, GameData.SaveMoneyData);
		assertEquals(RoleNode.gunData[3][3] * 4, GameData.SaveWepDZd[3]);
		// The bought weapon goes into slot 1 beside weapon 2.
		assertArrayEquals(new int[] { 2, 3 }, FullVar.PACK_WOOFD);
		frames(5);
		assertEquals(0, ld.Load_t);// waits for Enter
		tap(715, 360);
		until(20);
		assertEquals(20, MC.canvasIndex);
		// The map's images are recycled once the stage opens.
		assertTrue(fv.levelMenu.im_level[0].isRecycled());
		assertNotNull(fv.bg);
		assertNotNull(fv.role);
		assertNotNull(fv.nm);
		// otherZLData[0][0][1] is the kill goal of level 0, sub-level 0; it is copied to
		// GameMooKill, used in the goal text and put into TX_Sleep.str_sleep.
		int kill = GameData.otherZLData[0][0][1];
		assertEquals(kill, GameData.GameMooKill);
		String goal = "当前任务：杀死" + kill + "个丧尸!";
		assertEquals(goal, TX_Sleep.str_sleep);
		assertTrue(goalShown(goal));
	}

	/** The other version's Loading, driven as FullVar drives its twin. */
	@Test
	public void otherVersionsLoadingSellsNoOwnedWeaponAndLeavesTheLogo() {
		toLoadout();
		com.brivovel.astg.anzhi.Loading al = new com.brivovel.astg.anzhi.Loading();
		al.creatLoad(com.brivovel.astg.anzhi.Loading.LEVEL_TO_GAME);// offers weapon 12, owned there
		GameData.SaveMoneyData = 1000000;
		// The touch point is written straight into MC.tx/MC.ty, which getPenDownRect reads.
		MC.tx[0] = 150;
		MC.ty[0] = 255;
		al.penUp();// the buy area, its button hidden
		assertEquals(1000000, GameData.SaveMoneyData);
		assertEquals(0, com.brivovel.astg.anzhi.GameData.SaveWepDZd[12]);
		al.creatLoad(com.brivovel.astg.anzhi.Loading.CG_TO_MENU);
		// 70 updates are enough for CG_TO_MENU to reach screen 5.
		for (int i = 0; i < 70; i++)
			al.upData();
		assertEquals(5, MC.canvasIndex);
	}

	@Test
	public void firstStageWaitsForHelpThenShopOverlayAfterResult() {
		toLoadout();
		tap(735, 30);
		GameData.GameMooIndex = GameData.BOO_TIME;
		tap(715, 360);
		until(20);
		int sec = GameData.otherZLData[0][0][0];
		// The goal text splits seconds into minutes and seconds: 150 gives 2 and 30.
		String goal = "当前任务：坚守" + sec / 60 + "分" + sec % 60 + "秒!";
		// With SaveFirstHelp still 0, the help picture holds the stage: no goal is shown and
		// GameMooTime does not count down until the tap.
		frames(30);
		assertFalse(goalShown(goal));// the help picture first
		assertEquals(sec, GameData.GameMooTime);
		tap(400, 240);
		assertEquals(1, GameData.SaveFirstHelp);
		assertTrue(goalShown(goal));
		// One second left, so the stage soon ends on result screen 40.
		GameData.GameMooTime = 1;
		until(40);
		tap(640, 405);// the result's weapons button
		until(21);
		// The shop opened from the result shows the upgrade list first; only a tap on its picture
		// at (400,250) closes it and starts row 0.
		assertTrue(EqutLayer.equl_qh_lb);// the upgrade list
		tap(620, 380);// takes every touch
		assertEquals(0, fv.equtMenu.wepID);
		assertTrue(EqutLayer.equl_qh_lb);
		FullVar.SIM_ID = -1;
		tap(400, 250);
		assertFalse(EqutLayer.equl_qh_lb);
		assertEquals(0, FullVar.SIM_ID);
	}
}
