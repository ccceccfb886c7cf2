/*
 * Copies one zombie's stats from npcData by type and moves it toward FRONT each frame. upData
 * reports WALK, ATTACK, or BURST for type 9. Scale, hit box and drawing all derive from y.
 */
package com.brivovel.astg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One zombie. (x, y) is the middle of its feet; it walks down the screen and grows with y.
 */
public class NpcNode {
	/** 按类型: 血量, 速度(0.1 像素/帧), 攻击, 金币; null 为没有的类型 */
	public static final int[][] npcData = { null, { 30, 10, 5, 10 }, { 45, 12, 6, 15 },
			{ 70, 8, 8, 20 }, { 90, 14, 10, 30 }, null, null, { 120, 10, 12, 40 },
			{ 800, 5, 20, 300 }, { 30, 20, 20, 25 }, null, null, { 300, 6, 15, 150 }, null,
			{ 40, 16, 8, 30 } };
	/** 前线: 到这里就攻击主角 */
	public static final int FRONT = 440;
	/**
	 * At the front an attack lands whenever t is a multiple of 30.
	 */
	public static final int ATK_SLEEP = 30;
	public static final int WALK = 0, ATTACK = 1, BURST = 2;
	public int type, hp, hpMax, atk, gold, t, w, h;
	public float x, y, speed;
	Bitmap im;

	public NpcNode(int type, int x, int y, Bitmap im) {
		this.type = type;
		this.x = x;
		this.y = y;
		this.im = im;
		hp = hpMax = npcData[type][0];
		// Stored in tenths of a pixel; type 1 with 10 moves 1 px per frame.
		speed = npcData[type][1] / 10f;
		atk = npcData[type][2];
		gold = npcData[type][3];
		// Without a picture, a 100 by 200 box sets the hit area and drawing offsets.
		w = im == null ? 100 : im.getWidth();
		h = im == null ? 200 : im.getHeight();
	}

	/** 远处 (y 90) 0.3 倍, 前线 1 倍 */
	public float scale() {
		// Linear in y: y 90 gives 0.3, y 265 gives 0.65, y 440 gives 1.0. Below y 90 it falls
		// under 0.3.
		return 0.3f + 0.7f * (y - 90) / (FRONT - 90);
	}

	/** 是否点中 (px, py) */
	public boolean isHit(int px, int py) {
		float s = scale();
		// The box is centred on x and reaches h times s pixels up from the feet, matching the
		// drawn size.
		return px >= x - w * s / 2 && px <= x + w * s / 2 && py >= y - h * s && py <= y;
	}

	public int upData() {
		t++;
		if (y < FRONT) {
			// Clamped so y lands exactly on FRONT; the attack branch takes over the next frame.
			y = Math.min(FRONT, y + speed);
			if (type == 14)
				x += (float) Math.sin(t * 0.15) * 3;
			return WALK;
		}
		if (type == 9)
			return BURST;
		return t % ATK_SLEEP == 0 ? ATTACK : WALK;
	}

	public void onDraw(Canvas g, Paint p) {
		float s = scale();
		// 走路摇摆, 攻击时前扑
		float deg = y < FRONT ? (float) Math.sin(t * 0.4) * 4 : 0;
		// Attack lunge: while t % 30 is 0 to 5 the zombie draws 10% larger, starting on the attack
		// frame.
		double sk = y < FRONT || t % ATK_SLEEP > 5 ? s : s * 1.1;
		Tools.drawRoScImage_S(g, im, x - w / 2, y - h, deg, sk, sk, w / 2, h, p);
		if (hp < hpMax) {
			int bw = (int) (60 * s), by = (int) (y - h * s) - 10;
			Tools.drawRectFall(g, (int) x - bw / 2, by, bw, 5, 0xff400000, 255, p);
			// Integer maths: a bar width of 60 with hp 15 of 30 draws 30 px.
			Tools.drawRectFall(g, (int) x - bw / 2, by, bw * hp / hpMax, 5, 0xffff2020, 255, p);
		}
	}
}
