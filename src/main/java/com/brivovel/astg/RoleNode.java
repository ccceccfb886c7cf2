/*
 * Each frame it ticks timers, applies a queued button, refills a finished reload, fires at the
 * crosshair while held and starts a reload on an empty clip. Touch handlers only record fire, the
 * crosshair and key. Each weapon's ammo sits in the slot clip and in the saved pool SaveWepDZd,
 * and SaveZDMax 1 bypasses the pool. Zombie damage enters through hurt, which opens the loss
 * screen at 0 hp.
 */
package com.brivovel.astg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The player: crosshair on the touch, the two packed weapons (FullVar.PACK_WOOFD), the swap,
 * grenade and medkit buttons, and the HUD. Button taps are done in upData, on the game thread.
 */
public class RoleNode {
	/** EqutLayer.equlStrings 的 13 把枪: 伤害, 射击间隔帧, 换弹帧, 弹夹容量 */
	public static int[][] gunData = { { 10, 8, 25, 12 }, { 45, 8, 30, 7 }, { 12, 3, 30, 30 },
			{ 18, 3, 30, 30 }, { 22, 2, 32, 50 }, { 30, 3, 32, 30 }, { 34, 3, 34, 30 },
			{ 38, 3, 30, 30 }, { 44, 3, 32, 30 }, { 48, 3, 30, 40 }, { 52, 3, 30, 40 },
			{ 56, 2, 30, 40 }, { 60, 2, 50, 100 } };
	/**
	 * A grenade at 200 kills every npcData type in one throw except types 8 (800 hp) and 12 (300
	 * hp).
	 */
	public static final int HP_MAX = 100, LEI_DAMAGE = 200;
	public static final int B_SWAP = 0, B_LEI = 1, B_HP = 2;
	/** 0 准星 1 枪 2 换枪 3 手雷 4 医疗包 */
	Bitmap im[] = new Bitmap[5];
	/**
	 * Button order follows B_SWAP, B_LEI, B_HP and the pictures im[2] to im[4].
	 */
	public int[] b_x = { 10, 660, 660 }, b_y = { 420, 420, 10 }, b_sx = new int[3];
	/** 两个枪位弹夹里的子弹 (也算在 SaveWepDZd 里) */
	public int[] clip = new int[2];
	/**
	 * key −1 means no button is queued.
	 */
	public int hp = HP_MAX, slot, cx = 400, cy = 240, shotT, reloadT, hurtT, key = -1;
	boolean fire;

	public RoleNode() {
		im[0] = Tools.createBitmapByStream("role_aim");
		im[1] = Tools.createBitmapByStream("role_gun");
		im[2] = Tools.createBitmapByStream("b_swap");
		im[3] = Tools.createBitmapByStream("b_lei");
		im[4] = Tools.createBitmapByStream("b_hp");
		for (int i = 0; i < 2; i++)
			clip[i] = fill(FullVar.PACK_WOOFD[i]);
	}

	int wep() {
		return FullVar.PACK_WOOFD[slot];
	}

	/** 换弹后的弹夹; SaveZDMax 为 1 时子弹无限 */
	int fill(int w) {
		// The pool caps the refill rather than paying for it, because the pool already counts
		// rounds in the clip. Example: capacity 30 with pool 12 gives 12.
		return GameData.SaveZDMax[w] == 1 ? gunData[w][3] : Math.min(gunData[w][3], GameData.SaveWepDZd[w]);
	}

	public void upData() {
		// 死亡, 或本帧丧尸已结束关卡 (结算只算到这里)
		if (hp <= 0 || MC.canvasIndex != 20)
			return;
		int w = wep();
		if (hurtT > 0) hurtT--;
		if (shotT > 0) shotT--;
		// The combo text eases down 0.1 per frame until it is 2 or less (24 px text).
		if (GameData.combo_sx > 2) GameData.combo_sx -= 0.1;
		// Read and cleared together, so a press acts on one frame only even though penDown may set
		// it at any time.
		int k = key;
		key = -1;
		if (k == B_SWAP) {
			slot = 1 - slot;
			// Swapping cancels a reload in progress; the other slot keeps its clip.
			reloadT = 0;
			w = wep();
		} else if (k == B_LEI && GameData.SaveLeiNumData > 0) {
			GameData.SaveLeiNumData--;
			Gdata.sound_creat(15);
			// If the grenade ends the stage, hurtAll stops early.
			FullVar.fullVar.nm.hurtAll(LEI_DAMAGE);
		} else if (k == B_HP && GameData.SaveHpNumData > 0) {
			GameData.SaveHpNumData--;
			hp = HP_MAX;
			Gdata.sound_creat(16);
		}
		// A reload completes on the frame the counter reaches 0 and fills from the pool as it
		// stands then.
		if (reloadT > 0 && --reloadT == 0)
			clip[slot] = fill(w);
		// One shot per interval while held: weapon 2 (interval 3) sets shotT 3, counts 2, 1, 0 and
		// fires again on the third frame. An empty pool stops fire even if clip shows rounds.
		if (fire && shotT == 0 && reloadT == 0 && clip[slot] > 0
				&& (GameData.SaveZDMax[w] == 1 || GameData.SaveWepDZd[w] > 0)) {
			clip[slot]--;
			if (GameData.SaveZDMax[w] != 1)
				GameData.SaveWepDZd[w]--;
			shotT = gunData[w][1];
			// The weapon index doubles as its firing sound id.
			Gdata.sound_creat(w);
			// Only the front zombie under the crosshair takes the damage.
			FullVar.fullVar.nm.hit(cx, cy, gunData[w][0]);
		}
		// An auto-reload starts only when the pool can refill something, and lasts gunData[w][2]
		// frames.
		if (clip[slot] == 0 && reloadT == 0 && fill(w) > 0) {
			reloadT = gunData[w][2];
			Gdata.sound_creat(13);
		}
	}

	/** 丧尸攻击; 血量为 0 时失败 */
	public void hurt(int d) {
		// Damage after death is dropped, so the loss screen opens once.
		if (hp <= 0)
			return;
		hp -= d;
		hurtT = 6;
		Gdata.sound_creat(14);
		Tools.VibratorOpen();
		if (hp <= 0) {
			hp = 0;
			OverLayer.Index = 1;
			FullVar.fullVar.creatIndex(40);
		}
	}

	public void onDraw(Canvas g, Paint p) {
		int w = wep();
		if (hurtT > 0)
			Tools.drawRectFall(g, 0, 0, MC.SCREEN_W, MC.SCREEN_H, 0xffff0000, hurtT * 15, p);
		if (im[0] != null)
			Tools.drawImageME(g, im[0], cx - im[0].getWidth() / 2, cy - im[0].getHeight() / 2, p);
		// 枪随准星左右移动, 开枪时后坐
		Tools.drawImageME(g, im[1], 355 + (cx - 400) / 4, 375 + (shotT > gunData[w][1] - 2 ? 10 : 0), p);
		for (int k = 0; k < 3; k++)
			Tools.drawButton(g, im[k + 2], b_x[k], b_y[k], b_sx[k], p);
		Tools.drawStringME(g, 630, 450, 24, "x" + GameData.SaveLeiNumData, 0xffffffff, 0xff000000, p);
		Tools.drawStringME(g, 630, 50, 24, "x" + GameData.SaveHpNumData, 0xffffffff, 0xff000000, p);
		Tools.drawRectFall(g, 10, 10, 200, 20, 0xff400000, 255, p);
		Tools.drawRectFall(g, 10, 10, 200 * hp / HP_MAX, 20, 0xff20d020, 255, p);
		Tools.drawStringME(g, 15, 27, 18, "HP " + hp, 0xffffffff, 0xff000000, p);
		// Reserve is pool minus clip, never shown below 0.
		String ammo = GameData.SaveZDMax[w] == 1 ? "无限" : "" + Math.max(0, GameData.SaveWepDZd[w] - clip[slot]);
		Tools.drawStringME(g, 10, 396, 22, EqutLayer.equlStrings[w][0] + "  " + clip[slot] + "/" + ammo,
				0xffffffff, 0xff000000, p);
		if (reloadT > 0)
			Tools.drawRectFall(g, 10, 401, 150 - 150 * reloadT / gunData[w][2], 8, 0xffffcc00, 255, p);
		String goal;
		if (GameData.GameMooIndex == GameData.BOO_KILL)
			goal = "剩余击杀 " + GameData.GameMooKill;
		else if (GameData.GameMooIndex == GameData.BOO_TIME)
			goal = "剩余时间 " + GameData.GameMooTime / 60 + ":" + String.format("%02d", GameData.GameMooTime % 60);
		else
			goal = "波数 " + (GameData.GameCreatBo + 1) + "/" + GameData.npcZLData[GameData.GameLevel][GameData.GameSmalLevel][0];
		Tools.drawStringME(g, 300, 32, 24, goal, 0xffffee00, 0xff000000, p);
		// Shows only while the combo timer runs and from the second kill on.
		if (GameData.combo_sleep > 0 && GameData.combo_sum > 1)
			Tools.drawStringME(g, 15, 80, (int) (12 * GameData.combo_sx), "COMBO x" + GameData.combo_sum,
					0xffff8000, 0xff000000, p);
	}

	/** 按钮按下即生效 (在 upData 里执行), 其余位置开枪 */
	public void penDown() {
		for (int k = 0; k < 3; k++)
			if (Tools.getPenDownRect(im[k + 2], b_x[k], b_y[k])) {
				b_sx[k] = 1;
				key = k;
				return;
			}
		fire = true;
		// Moves the crosshair to the touch point at once.
		penMove();
	}

	public void penMove() {
		if (fire) {
			// Only the first touch point steers the crosshair.
			cx = MC.tx[0];
			cy = MC.ty[0];
		}
	}

	public void penUp() {
		fire = false;
		b_sx[0] = b_sx[1] = b_sx[2] = 0;
	}

	/** 离开关卡时保存弹药, 手雷和医疗包 */
	public void closeBitmap() {
		for (Bitmap b : im)
			Tools.closeimage(b);
		// Saves because shots, grenades and medkits changed saved counts during the stage.
		Gdata.SaveData();
	}
}
