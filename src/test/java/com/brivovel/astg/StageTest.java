/*
 * Tests that play stages inside MID with taps and touches, one frame step at a time, and check the
 * result screen (40) and what it saves. toStage goes from the menu through the map and loadout
 * into Loading and fixes the mode, background and random seed between Play and Enter, so the
 * spawns repeat between runs. shoot keeps a finger on a zombie and collects zombie types and
 * banner texts in the two sets. waitFor steps frames until a condition holds.
 */
package com.brivovel.astg;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import com.yyb.tx.TX_Sleep;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.junit.Test;

/** The stage (20) and its result (40), played from MID with touches as a player does. */
public class StageTest extends GameTest {
	/**
	 * JUnit makes a new instance for every test, so these start empty in each.
	 */
	Set<Integer> types = new HashSet<Integer>();
	Set<String> texts = new HashSet<String>();

	/** Menu Play (unless on the map already), the first-run gift, a marker, a sub-level, the
	 *  loadout's Play, Loading's Enter. Play picks the mode at random and Loading reads it at
	 *  step 17, so the mode, background and spawn seed are set while Loading waits for Enter.
	 *  strong: slot 0 holds the last gun with an endless clip. */
	void toStage(int level, int sub, int mode, boolean strong) {
		if (MC.canvasIndex != 19) toMap();
		LevelLayer l = fv.levelMenu;
		// The first-run gift covers the map until it is tapped away.
		if (l.first_enter) tap(l.level_x[l.LEVEL_FIRST] + 10, l.level_y[l.LEVEL_FIRST] + 10);
		tap(l.map_x[level] + 30, l.map_y[level] + 30);
		// Stage buttons begin at slot 5, so sub-level 0 is slot 5.
		tap(l.level_x[5 + sub] + 20, l.level_y[5 + sub] + 20);
		assertEquals(18, MC.canvasIndex);
		if (strong) {
			// Weapon 12 goes to slot 0, owned (0). SaveZDMax 1 lets its clip refill without
			// drawing on the reserve, as the clip test shows for weapon 0.
			FullVar.PACK_WOOFD[0] = 12;
			GameData.SaveWepData[12] = 0;
			GameData.SaveZDMax[12] = 1;
		}
		GunZBLayer z = fv.gunZBLayer;
		tap(z.gun_x[z.G_PLAY] + 20, z.gun_y[z.G_PLAY] + 20);
		// Play has just set these; overwriting them before Enter fixes the mode, the background
		// and the spawns.
		GameData.GameMooIndex = mode;
		GameData.GameRandBg = 0;
		GameData.random = new Random(7);
		tap(fv.loading.B_Enter_x + 20, fv.loading.B_Enter_y + 20);
		until(20);
		assertEquals(20, MC.canvasIndex);
	}

	/** The stage with the first-run help tapped away. */
	RoleNode play(int level, int sub, int mode, boolean strong) {
		toStage(level, sub, mode, strong);
		// SaveFirstHelp 0 means the help is showing and no zombies come until it is tapped away.
		if (GameData.SaveFirstHelp == 0) tap(400, 100);
		return fv.role;
	}

	/** Keeps the finger on the nearest zombie until that many kills, the stage ends or 6000 frames;
	 *  notes the zombie types and slide texts seen. Returns the frames run. */
	int shoot(int kills) {
		boolean down = false;
		int i = 0;
		for (; i < 6000 && MC.canvasIndex == 20 && GameData.SaveDeadNpcSum < kills; i++) {
			if (!fv.nm.list.isEmpty()) {
				// Aims at the list's last zombie, half its scaled height above z.y. The first
				// touch goes down and the rest move, so the finger stays held.
				NpcNode z = fv.nm.list.get(fv.nm.list.size() - 1);
				touch(down ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_DOWN, (int) z.x, (int) (z.y - z.h * z.scale() / 2));
				down = true;
			}
			frames(1);
			for (NpcNode n : fv.nm.list) types.add(n.type);
			// Noted every frame, so each wave's text is caught while it shows.
			texts.add(TX_Sleep.str_sleep);
		}
		// Lifted where the last touch was, so no touch stays down after the loop.
		if (down) touch(MotionEvent.ACTION_UP, MC.tx[0], MC.ty[0]);
		return i;
	}

	void waitFor(java.util.function.BooleanSupplier c) {
		for (int i = 0; i < 2000 && !c.getAsBoolean(); i++)
			frames(1);
		// Up to 2000 frames, then fails if the condition still does not hold.
		assertTrue(c.getAsBoolean());
	}

	void button(int k) {
		RoleNode r = fv.role;
		tap(r.b_x[k] + 20, r.b_y[k] + 20);
		frames(1);
	}

	boolean banner() {
		for (TXManager.TX t : fv.tm.list)
			if (t.type == TXManager.TX_TEXT) return true;
		return false;
	}


	@Test
	public void killModeWonByShooting_resultRatesUnlocksPays_again() {
		play(0, 0, GameData.BOO_KILL, true);
		int gold = GameData.SaveMoneyData, exp = GameData.SaveRoleExp;
		shoot(Integer.MAX_VALUE);
		assertEquals(40, MC.canvasIndex);
		assertEquals(0, OverLayer.Index);
		assertEquals(30, GameData.SaveDeadNpcSum);
		assertTrue(GameData.t_MoneyOne > 0);
		// A win pays the stage's earnings plus 100, as both gold and experience.
		int pay = GameData.t_MoneyOne + 100;
		assertEquals(gold + pay, GameData.SaveMoneyData);
		assertEquals(exp + pay, GameData.SaveRoleExp);
		assertEquals(5, GameData.SaveScoreData[0][0]);
		// Winning opens the next sub-level.
		assertEquals(1, GameData.SaveLevelData[0][1]);
		// again: the same stage anew, its goal announced at once; a worse rating is not kept
		OverLayer o = fv.overMenu;
		tap(o.b_x[OverLayer.B_AGAIN] + 20, o.b_y + 20);
		assertEquals(60, MC.canvasIndex);
		tap(fv.loading.B_Enter_x + 20, fv.loading.B_Enter_y + 20);
		until(20);
		assertEquals(20, MC.canvasIndex);
		// The help was seen once, so the replay announces its goal at once.
		assertTrue(banner());
		assertEquals(30, GameData.GameMooKill);
		assertEquals(RoleNode.HP_MAX, fv.role.hp);
		// Letting zombies hurt the player lowers the rating; the saved best of 5 must stay.
		waitFor(() -> fv.role.hp <= 60);
		shoot(Integer.MAX_VALUE);
		assertEquals(0, OverLayer.Index);
		assertTrue(fv.overMenu.score < 5);
		assertEquals(5, GameData.SaveScoreData[0][0]);
	}

	@Test
	public void timeModeWonWhenTimeRunsOut() {
		play(0, 0, GameData.BOO_TIME, true);
		assertEquals(60, GameData.GameMooTime);
		int n = shoot(Integer.MAX_VALUE);
		assertEquals(40, MC.canvasIndex);
		assertEquals(0, OverLayer.Index);
		// The 60-second limit ran for 60000/46 ≈ 1304 frames, within 65.
		assertEquals(60000.0 / 46, n, 65);
		assertTrue(GameData.SaveDeadNpcSum > 30);
		assertEquals(1, GameData.SaveLevelData[0][1]);
	}

	@Test
	public void zombiesAtTheFrontKillThePlayer_lossPaysEarningsOnly() {
		toMenu();
		// Opens sub-level 3 so it can be picked on the map.
		GameData.SaveLevelData[0][3] = 1;
		RoleNode r = play(0, 3, GameData.BOO_NONE, false);
		// The seed is set after the stage starts, so it decides the first spawn.
		GameData.random = new Random(41);// the first zombie a bomber
		waitFor(() -> !fv.nm.list.isEmpty());
		NpcNode b = fv.nm.list.get(0);
		assertEquals(9, b.type);
		float y = b.y, s = b.scale();
		frames(10);
		// Advancing zombies come down the screen and grow.
		assertTrue(b.y > y && b.scale() > s);
		waitFor(() -> !fv.nm.list.contains(b));
		// Reaching the front removes the zombie and takes its atk from the player; it does not
		// count as a kill.
		assertEquals(RoleNode.HP_MAX - b.atk, r.hp);
		assertEquals(0, GameData.SaveDeadNpcSum);
		shoot(1);
		assertEquals(1, GameData.SaveDeadNpcSum);
		int gold = GameData.SaveMoneyData;
		waitFor(() -> MC.canvasIndex != 20);
		assertEquals(40, MC.canvasIndex);
		assertEquals(1, OverLayer.Index);
		assertEquals(0, r.hp);
		// A loss pays only the stage's earnings: no +100, no score and no next sub-level.
		assertEquals(gold + GameData.t_MoneyOne, GameData.SaveMoneyData);
		assertEquals(0, GameData.SaveScoreData[0][3]);
		assertEquals(0, GameData.SaveLevelData[0][4]);
		OverLayer o = fv.overMenu;
		tap(o.b_x[OverLayer.B_WEP] + 20, o.b_y + 20);
		until(21);
		assertEquals(21, MC.canvasIndex);
	}

	@Test
	public void waveStageEndsAfterItsBoss() {
		play(0, 0, GameData.BOO_NONE, true);
		assertEquals("Wave: 1/4!", TX_Sleep.str_sleep);
		shoot(Integer.MAX_VALUE);
		assertEquals(40, MC.canvasIndex);
		assertEquals(0, OverLayer.Index);
		assertTrue(texts.contains("Wave: 2/4!") && texts.contains("Wave: 4/4!"));
		assertFalse(texts.contains("Wave: 5/4!"));
		assertTrue(types.contains(8));
		// Four waves ending with a boss-wave zombie (type 8) give 28 kills.
		assertEquals(28, GameData.SaveDeadNpcSum);
		assertTrue(GameData.SaveDeadBossSum >= 1);
	}

	@Test
	public void firstStageShowsHelpUntilTap_backLeavesToMap() {
		toStage(0, 0, GameData.BOO_KILL, false);
		assertEquals(0, GameData.SaveFirstHelp);
		frames(100);
		// While the help shows, no zombie comes and no goal is announced.
		assertTrue(fv.nm.list.isEmpty());
		assertFalse(banner());
		tap(400, 100);
		assertEquals(1, GameData.SaveFirstHelp);
		assertTrue(banner());
		assertTrue(TX_Sleep.str_sleep.contains("30"));
		GameData.SaveFirstHelp = 0;
		// Cleared in memory so that readData shows the tap was saved.
		Gdata.readData();
		assertEquals(1, GameData.SaveFirstHelp);
		frames(100);
		assertFalse(fv.nm.list.isEmpty());
		back();
		assertEquals(60, MC.canvasIndex);
		until(19);
		assertEquals(19, MC.canvasIndex);
		toStage(0, 0, GameData.BOO_TIME, false);
		// The second time through, no help: the goal shows at once.
		assertTrue(banner());
	}

	@Test
	public void clipReloadsFromReserveUntilEmpty_swapToEndlessClip_spentAmmoSaved() {
		RoleNode r = play(0, 0, GameData.BOO_NONE, false);
		assertEquals(2, FullVar.PACK_WOOFD[0]);
		assertEquals(30, r.clip[0]);
		// A full clip of 30 plus 5: when the clip runs dry 5 are left and a reload starts.
		GameData.SaveWepDZd[2] = 35;// this clip and 5 more
		touch(MotionEvent.ACTION_DOWN, 400, 100);
		waitFor(() -> r.clip[0] == 0);
		assertEquals(5, GameData.SaveWepDZd[2]);
		assertTrue(r.reloadT > 0);
		// The wait covers that reload and firing its 5 rounds, so reserve and clip both end at 0
		// and no reload starts.
		frames(RoleNode.gunData[2][2] + 20);
		assertEquals(0, GameData.SaveWepDZd[2]);
		assertEquals(0, r.clip[0]);
		assertEquals(0, r.reloadT);
		touch(MotionEvent.ACTION_UP, 400, 100);
		// With SaveZDMax set, slot 1's clip empties and refills while weapon 0's reserve stays at
		// dz.
		GameData.SaveZDMax[0] = 1;
		int dz = GameData.SaveWepDZd[0];
		button(RoleNode.B_SWAP);
		assertEquals(1, r.slot);
		touch(MotionEvent.ACTION_DOWN, 400, 100);
		waitFor(() -> r.clip[1] == 0);
		waitFor(() -> r.clip[1] > 0);
		touch(MotionEvent.ACTION_UP, 400, 100);
		assertEquals(dz, GameData.SaveWepDZd[0]);
		back();
		until(19);
		GameData.SaveWepDZd[2] = 99;
		Gdata.readData();
		// Spent ammo was saved on leaving the stage.
		assertEquals(0, GameData.SaveWepDZd[2]);
	}

	@Test
	public void grenadeAndMedkit_noneLeftDoesNothing() {
		RoleNode r = play(0, 0, GameData.BOO_NONE, true);
		GameData.SaveLeiNumData = 1;
		GameData.SaveHpNumData = 1;
		waitFor(() -> fv.nm.list.size() >= 3);
		int n = fv.nm.list.size();
		button(RoleNode.B_LEI);
		// The grenade kills all on screen, each counted as a kill.
		assertTrue(fv.nm.list.isEmpty());
		assertEquals(n, GameData.SaveDeadNpcSum);
		assertEquals(0, GameData.SaveLeiNumData);
		waitFor(() -> r.hp < RoleNode.HP_MAX);
		button(RoleNode.B_LEI);
		// With none left, the grenade button does nothing: every zombie keeps full hp.
		assertFalse(fv.nm.list.isEmpty());
		for (NpcNode z : fv.nm.list)
			assertEquals(z.hpMax, z.hp);
		button(RoleNode.B_HP);
		assertEquals(RoleNode.HP_MAX, r.hp);
		assertEquals(0, GameData.SaveHpNumData);
		waitFor(() -> r.hp < RoleNode.HP_MAX);
		int hp = r.hp;
		button(RoleNode.B_HP);
		// With no medkit left, hp does not rise.
		assertTrue(r.hp <= hp);
		assertEquals(0, GameData.SaveHpNumData);
	}

	@Test
	public void comboBuildsAndResets() {
		play(0, 0, GameData.BOO_NONE, true);
		shoot(1);
		assertEquals(1, GameData.combo_sum);
		shoot(2);
		assertEquals(2, GameData.combo_sum);
		frames(45);
		// The combo holds through 45 idle frames and is gone by 55.
		assertEquals(2, GameData.combo_sum);
		frames(10);
		assertEquals(0, GameData.combo_sum);
		shoot(3);
		// The next kill starts a new combo at 1.
		assertEquals(1, GameData.combo_sum);
	}

	@Test
	public void resultGrantedOnceWhenSeveralDieInOneFrame() {
		toMenu();
		GameData.SaveLevelData[0][3] = 1;
		play(0, 3, GameData.BOO_KILL, true);
		GameData.random = new Random(41);// the first zombie a bomber
		waitFor(() -> !fv.nm.list.isEmpty());
		NpcNode b = fv.nm.list.get(0);
		assertEquals(9, b.type);
		waitFor(() -> b.y == NpcNode.FRONT);
		assertTrue(fv.nm.list.size() >= 3);
		GameData.GameMooKill = 1;// the bomber's burst ends the stage; the grenade in that frame kills the rest
		int gold = GameData.SaveMoneyData;
		button(RoleNode.B_LEI);
		assertEquals(40, MC.canvasIndex);
		OverLayer o = fv.overMenu;
		frames(20);
		// The result is made once: 20 frames later it is still the same object, and gold rose by
		// its money only once.
		assertSame(o, fv.overMenu);
		assertEquals(GameData.t_MoneyOne + o.bonus, o.money);
		assertEquals(gold + o.money, GameData.SaveMoneyData);
		// again: a grenade's kills reach the count with more zombies on screen
		tap(o.b_x[OverLayer.B_AGAIN] + 20, o.b_y + 20);
		tap(fv.loading.B_Enter_x + 20, fv.loading.B_Enter_y + 20);
		until(20);
		GameData.SaveLeiNumData = 1;
		waitFor(() -> fv.nm.list.size() >= 3);
		// A goal of 2 with at least 3 killed in one grenade frame must still pay just once.
		GameData.GameMooKill = 2;
		gold = GameData.SaveMoneyData;
		button(RoleNode.B_LEI);
		assertEquals(40, MC.canvasIndex);
		frames(20);
		assertEquals(GameData.t_MoneyOne + fv.overMenu.bonus, fv.overMenu.money);
		assertEquals(gold + fv.overMenu.money, GameData.SaveMoneyData);
	}

	@Test
	public void lastSubLevelWonUnlocksNextLevel_mapMovesOn() {
		toMenu();
		GameData.SaveLevelData[0][5] = 1;
		play(0, 5, GameData.BOO_KILL, true);
		shoot(Integer.MAX_VALUE);
		assertEquals(40, MC.canvasIndex);
		assertEquals(0, OverLayer.Index);
		// Winning sub-level 5 opens the next level's first stage.
		assertEquals(1, GameData.SaveLevelData[1][0]);
		OverLayer o = fv.overMenu;
		tap(o.b_x[OverLayer.B_MAP] + 20, o.b_y + 20);
		until(19);
		assertEquals(19, MC.canvasIndex);
		// The map's button leads to the map moved on to level 1.
		assertEquals(1, GameData.GameLevel);
	}
}
