/*
 * Keeps the live zombies and one picture per zombie type. Each frame it moves them, applies their
 * attacks to the player and sorts them by y. Shots (hit) and grenades (hurtAll) lower hp, and
 * deaths go through kill, which pays gold, counts kills, starts the combo and calls NextBoo.
 */
package com.brivovel.astg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * The zombies of the stage (FullVar.fullVar.nm). A kill or a burst leaves the list at once and
 * calls NextBoo once; NextBoo may open the result screen, which ends the loop of that frame.
 */
public class NpcManager {
	public ArrayList<NpcNode> list = new ArrayList<NpcNode>();
	/**
	 * One slot per npcData row; null rows get no picture.
	 */
	Bitmap im[] = new Bitmap[NpcNode.npcData.length];

	public NpcManager() {
		for (int i = 0; i < im.length; i++)
			if (NpcNode.npcData[i] != null)
				im[i] = Tools.createBitmapByStream("npc_" + i);
	}

	public void create(int type, int x, int y) {
		list.add(new NpcNode(type, x, y, im[type]));
		// Each spawn takes one from GameNpcSum and adds one to the on-screen count.
		GameData.GameNpcSum--;
		GameData.GameScreenNum++;
	}

	public void upData() {
		int ci = MC.canvasIndex;
		// i advances only when the zombie stays, because a removal shifts the next one into i.
		for (int i = 0; i < list.size() && MC.canvasIndex == ci;) {
			NpcNode n = list.get(i);
			int r = n.upData();
			if (r == NpcNode.BURST) {
				// 自爆: 算作离场, 再伤主角
				list.remove(i);
				FullVar.fullVar.tm.create(TXManager.TX_BLAST, (int) n.x, (int) n.y - n.h / 2, 1.5f);
				Gdata.sound_creat(15);
				FullVar.fullVar.gameData.NextBoo();
				// If NextBoo already left the stage, the blast no longer hurts the player.
				if (MC.canvasIndex == ci)
					FullVar.fullVar.role.hurt(n.atk);
				continue;
			}
			if (r == NpcNode.ATTACK)
				FullVar.fullVar.role.hurt(n.atk);
			i++;
		}
		// 近的后画
		list.sort((a, b) -> Float.compare(a.y, b.y));
	}

	/** 打中 (x, y) 处最近的丧尸; 没打中返回 false */
	public boolean hit(int x, int y, int dmg) {
		// Scans from the end, which after the sort holds the nearest zombie (largest y), so with
		// overlaps the front one is hit. Example: zombies at y 300 and 420 under the crosshair,
		// and the one at 420 takes the shot.
		for (int i = list.size() - 1; i >= 0; i--) {
			NpcNode n = list.get(i);
			if (n.isHit(x, y)) {
				// The hit effect is 0.3 larger than the zombie's distance scale.
				FullVar.fullVar.tm.create(TXManager.TX_HIT, x, y, n.scale() + 0.3f);
				n.hp -= dmg;
				if (n.hp <= 0)
					kill(i);
				return true;
			}
		}
		return false;
	}

	/** 手雷: 伤害全部丧尸 */
	public void hurtAll(int dmg) {
		int ci = MC.canvasIndex;
		// Going backwards keeps indexes valid when kill removes entries. The loop stops if a kill
		// leaves the stage.
		for (int i = list.size() - 1; i >= 0 && MC.canvasIndex == ci; i--) {
			NpcNode n = list.get(i);
			FullVar.fullVar.tm.create(TXManager.TX_BLAST, (int) n.x, (int) (n.y - n.h * n.scale() / 2), n.scale());
			n.hp -= dmg;
			if (n.hp <= 0)
				kill(i);
		}
	}

	void kill(int i) {
		NpcNode n = list.remove(i);
		GameData.t_MoneyOne += n.gold;
		GameData.SaveDeadNpcSum++;
		// Types 8 and 12 also count as boss kills.
		if (n.type == 8 || n.type == 12)
			GameData.SaveDeadBossSum++;
		FullVar.fullVar.tm.create(TXManager.TX_COIN, (int) n.x, (int) (n.y - n.h * n.scale()), n.gold);
		// 第一次击杀开始连击, 连击中每杀一个加一
		FullVar.fullVar.gameData.creatComboSound();
		FullVar.fullVar.gameData.NextBoo();
	}

	public void onDraw(Canvas g, Paint p) {
		for (NpcNode n : list)
			n.onDraw(g, p);
	}

	public void closeBitmap() {
		for (Bitmap b : im)
			Tools.closeimage(b);
	}
}
