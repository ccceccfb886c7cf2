/*
 * Keeps short-lived effects, each with a type, a frame counter t and a free parameter f. upData
 * moves them and drops finished ones, and onDraw paints each type its own way. Pictures are shared
 * per kind and loaded lazily through img. The Paint belongs to the caller, so branches that change
 * its alpha set it back to 255 afterwards.
 */
package com.brivovel.astg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.yyb.tx.TX_Sleep;

import java.util.ArrayList;

/**
 * Effects of the menu (5), the map (19) and the stage (20). create comes from the touch thread
 * too, hence synchronized. Pictures load when first drawn, so they come back after closeBitmap.
 */
public class TXManager {
	/**
	 * These ids are what create accepts and what upData and onDraw switch on.
	 */
	public static final int TX_HIT = 1, TX_BLAST = 2, TX_COIN = 3, TX_TEXT = 6, TX_RING = 9,
			TX_WAVE = 10, TX_SMOKE = 13;
	/**
	 * names and im go by picture slot, not type id: 0 hit, 1 blast, 2 coin, 3 wave, 4 smoke.
	 */
	static final String[] names = { "tx_hit", "tx_blast", "tx_coin", "tx_wave", "tx_smoke" };
	Bitmap im[] = new Bitmap[5];
	ArrayList<TX> list = new ArrayList<TX>();

	static class TX {
		int type, t;
		float x, y, f, w;
		String s;
	}

	/** f: 6 滑动速度(每帧 f/5), 13 漂移速度, 1 和 2 缩放, 3 金币数, 其余不用 */
	public synchronized void create(int type, int x, int y, float f) {
		TX tx = new TX();
		tx.type = type;
		tx.x = x;
		tx.y = y;
		tx.f = f;
		// Every effect copies TX_Sleep.str_sleep when created, but only TX_TEXT draws it.
		tx.s = TX_Sleep.str_sleep;
		list.add(tx);
	}

	Bitmap img(int k) {
		// A recycled picture counts as absent and is loaded again.
		if (im[k] == null || im[k].isRecycled())
			im[k] = Tools.createBitmapByStream(names[k]);
		return im[k];
	}

	public synchronized void upData() {
		// Backwards so a removal leaves the remaining indexes valid.
		for (int i = list.size() - 1; i >= 0; i--) {
			TX tx = list.get(i);
			tx.t++;
			boolean end = false;
			switch (tx.type) {
			case TX_TEXT:
				// 中间 120 像素内慢行, 两边快速滑入滑出
				tx.x -= Math.abs(tx.x - (400 - tx.w / 2)) < 60 ? 2 : tx.f / 5;
				// Ends once fully off the left edge.
				end = tx.x < -tx.w - 10;
				break;
			case TX_SMOKE:
				// Moves 2f px per frame; BG passes f 1, so 2 px.
				tx.x -= 2 * tx.f;
				end = tx.x < -250;
				break;
			case TX_COIN:
				tx.y -= 3;
				// Rises 3 px per frame for 20 frames, 60 px in all.
				end = tx.t >= 20;
				break;
			case TX_HIT:
				end = tx.t >= 5;
				break;
			case TX_RING:
			case TX_BLAST:
				end = tx.t >= 12;
				break;
			default:
				// TX_WAVE and any other type last 40 frames.
				end = tx.t >= 40;
			}
			if (end)
				list.remove(i);
		}
	}

	/** 以 (x, y) 为中心画图 */
	void drawC(Canvas g, Bitmap b, TX tx, double s, Paint p) {
		if (b != null)
			Tools.drawRoScImage_S(g, b, tx.x - b.getWidth() / 2, tx.y - b.getHeight() / 2, 0, s, s,
					b.getWidth() / 2, b.getHeight() / 2, p);
	}

	public synchronized void onDraw(Canvas g, Paint p) {
		for (TX tx : list) {
			switch (tx.type) {
			case TX_TEXT:
				p.setTextSize(32);
				tx.w = p.measureText(tx.s);
				Tools.drawStringME(g, (int) tx.x, (int) tx.y, 32, tx.s, 0xffffee00, 0xff000000, p);
				break;
			case TX_RING:
				p.setStyle(Paint.Style.STROKE);
				p.setStrokeWidth(4);
				p.setColor(0xffffffff);
				// Drawn for t 1 to 11: radius 10 + 4t and alpha 255 − 20t, which ends at 35 and
				// stays positive.
				p.setAlpha(255 - tx.t * 20);
				g.drawCircle(tx.x, tx.y, 10 + tx.t * 4, p);
				p.setStyle(Paint.Style.FILL);
				p.setColor(0xffffffff);
				break;
			case TX_WAVE:
				// 放大落下后闪烁
				if (tx.t < 8 || tx.t % 8 < 6)
					drawC(g, img(3), tx, tx.t < 8 ? 2 - tx.t / 8f : 1, p);
				break;
			case TX_SMOKE:
				p.setAlpha(100);
				drawC(g, img(4), tx, 1, p);
				p.setAlpha(255);
				break;
			case TX_HIT:
				drawC(g, img(0), tx, tx.f, p);
				break;
			case TX_BLAST:
				p.setAlpha(255 - tx.t * 20);
				// The blast grows from about 0.58f to 1.42f while fading.
				drawC(g, img(1), tx, tx.f * (0.5 + tx.t / 12f), p);
				p.setAlpha(255);
				break;
			case TX_COIN:
				// Alpha 255 − 12t stays above 0 through the 20 frames.
				p.setAlpha(255 - tx.t * 12);
				drawC(g, img(2), tx, 1, p);
				p.setAlpha(255);
				Tools.drawStringME(g, (int) tx.x + 18, (int) tx.y + 8, 20, "+" + (int) tx.f, 0xffffdd00, 0xff000000, p);
				break;
			}
		}
	}

	public synchronized void closeBitmap() {
		for (int i = 0; i < im.length; i++) {
			Tools.closeimage(im[i]);
			im[i] = null;
		}
		// Pending effects are dropped together with the pictures.
		list.clear();
	}
}
