/*
 * Runs the title menu. It loads the menu bitmaps into slot-indexed arrays, places the buttons
 * using the screen size and image sizes, and then works as a small state machine driven by Index.
 * The host calls upData each tick to run the animations and the timed move from Enter to Menu,
 * onDraw to paint the current state, and penDown and penUp on touch. penDown marks pressed buttons
 * in menu_sx and can switch state at once; penUp performs the release actions and then clears
 * every press state. The settings toggles read and write Gdata and GameData.
 */
package com.brivovel.astg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class GameMenu {

	/**
	 * Sets the length of all four per-slot arrays, so every button constant and raw slot number
	 * used below must be under 40.
	 */
	public final int MENUMAX = 40;

	/**
	 * Values that Index takes; onDraw, upData, penDown and penUp each switch on it. Nothing in
	 * this class assigns Index_About.
	 */
	public final int Index_Menu = -1, Index_Enter = 0, Index_Help = 1, Index_Mount = 2,
			Index_About = 3;

	/** 按钮 **/
	public final int B_PLAY = 1, B_HELP = 2, B_MOUNT = 3, B_ABOUT = 6,
			B_MOUNT_BG = 7, B_MOUNT_MUSIC = 8, B_MOUNT_SOUND = 9,
			B_MOUNT_JUCHI = 10, B_MOUNT_BACK = 11, B_HELP_BACK = 12, B_S_RED = 13, B_S_BLO=14,B_S_YQSIM=15;
	/** 图片 **/
	public Bitmap[] im_menu = new Bitmap[MENUMAX];
	/** 坐标 **/
	public int menu_x[] = new int[MENUMAX], menu_y[] = new int[MENUMAX];
	/** 按钮状态 **/
	public int menu_sx[] = new int[MENUMAX];

	public GameMenu() {
		im_menu[0] = Tools.createBitmapByStream("menu_bg", "jpg");
		im_menu[B_PLAY] = Tools.createBitmapByStream("m_play");
		im_menu[B_HELP] = Tools.createBitmapByStream("m_help");
		im_menu[B_MOUNT] = Tools.createBitmapByStream("m_mount");
		// Slot 4 has no constant. In the Menu state onDraw draws it at the bottom-right corner,
		// behind the play button, scaled by m_xue_sx.
		im_menu[4] = Tools.createBitmapByStream("m_play_bg");
		im_menu[B_ABOUT] = Tools.createBitmapByStream("m_about");
		im_menu[B_MOUNT_BG] = Tools.createBitmapByStream("mount_bg");
		im_menu[B_MOUNT_MUSIC] = Tools.createBitmapByStream("mm_open");
		im_menu[B_MOUNT_SOUND] = Tools.createBitmapByStream("mm_close");
		im_menu[B_MOUNT_JUCHI] = Tools.createBitmapByStream("sm_close");
		
		
		im_menu[B_MOUNT_BACK] = Tools.createBitmapByStream("m_entr");
		im_menu[B_HELP_BACK] = Tools.createBitmapByStream("m_wei");
	
		im_menu[B_S_RED] = Tools.createBitmapByStream("ms_open");
		im_menu[B_S_BLO] = Tools.createBitmapByStream("ms_close");
		im_menu[B_S_YQSIM] = Tools.createBitmapByStream("menu_button");
		

		
		
		// Slots 16, 17 and 21 have no button constant. Slot 5 and every slot above 21 stay null.
		im_menu[16] = Tools.createBitmapByStream("help_bg", "jpg");
		im_menu[17]= Tools.createBitmapByStream("help_back");

		
		im_menu[21] = Tools.createBitmapByStream("im_yaoqing");
		
		
		// Puts the play button flush against the bottom-right corner of the screen.
		menu_x[B_PLAY] = MC.SCREEN_W - im_menu[B_PLAY].getWidth();
		menu_y[B_PLAY] = MC.SCREEN_H - im_menu[B_PLAY].getHeight();

		// Help, settings and about sit at fixed x positions 80 px apart, with their bottom edges
		// on the screen's bottom edge.
		menu_x[B_HELP] = 300;
		menu_y[B_HELP] = MC.SCREEN_H - im_menu[B_HELP].getHeight();

		menu_x[B_MOUNT] = 380;
		menu_y[B_MOUNT] = MC.SCREEN_H - im_menu[B_MOUNT].getHeight();

		menu_x[B_ABOUT] = 460;
		menu_y[B_ABOUT] = MC.SCREEN_H - im_menu[B_ABOUT].getHeight();

		// Centres the settings panel. The controls below are placed relative to its top-left
		// corner, so moving the panel moves them too.
		menu_x[B_MOUNT_BG] = (MC.SCREEN_W - im_menu[B_MOUNT_BG].getWidth()) / 2;
		menu_y[B_MOUNT_BG] = (MC.SCREEN_H - im_menu[B_MOUNT_BG].getHeight()) / 2;

		menu_x[B_MOUNT_MUSIC] = menu_x[B_MOUNT_BG] + 85;
		menu_y[B_MOUNT_MUSIC] = menu_y[B_MOUNT_BG] + 50;

		menu_x[B_MOUNT_SOUND] = menu_x[B_MOUNT_BG] + 85;
		menu_y[B_MOUNT_SOUND] = menu_y[B_MOUNT_BG] + 125;

		menu_x[B_MOUNT_JUCHI] = 200;
		menu_y[B_MOUNT_JUCHI] = 350;
		
		menu_x[B_MOUNT_BACK] = menu_x[B_MOUNT_BG] + 268;
		menu_y[B_MOUNT_BACK] = menu_y[B_MOUNT_BG] + 2;
		
		
		// Reads the width of slot 17 (help_back), so it must run after that image is loaded. The
		// button's right edge lands at 805, 5 px past the 800 px screen.
		menu_x[B_HELP_BACK] = MC.SCREEN_W-im_menu[17].getWidth()+5;
		menu_y[B_HELP_BACK] = 420;
		
		
		menu_x[B_S_RED] = 350;
		menu_y[B_S_RED] = 15;
		
		menu_x[B_S_BLO] = 500;
		menu_y[B_S_BLO] = 23;
		
		menu_x[B_S_YQSIM] = 5;
		menu_y[B_S_YQSIM] = 5;

	

		// Starts every button unpressed.
		for (int i = 0; i < menu_sx.length; i++) {
			menu_sx[i] = 0;
		}
	}

	/**
	 * enter_time counts ticks spent in Enter. enter_alph is the play button's alpha, clamped to
	 * 255. m_xue_sx grows from 0 to 1. m_wei_sx pulses between about 0.9 and 1.1, and the parity
	 * of m_wei_sleep picks the direction.
	 */
	public int enter_alph = 0, enter_sleep = 0, enter_time = 0;
	public double m_xue_sx = 0, m_wei_sx = 1.1f;
	public int m_wei_sleep = 0, m_wei_sleep_t = 0;
	public int Index = Index_Enter;

	/**
	 * Passes every slot, whether loaded or not, to Tools.closeimage.
	 */
	public void closeBitmap() {
		for (int i = 0; i < im_menu.length; i++) {
			Tools.closeimage(im_menu[i]);
		}
	}

	public int menu_vx = -1000;

	/**
	 * 画
	 */
	public void onDraw(Canvas g, Paint paint) {
		// The background is drawn first in every state, so each state paints on top of it.
		Tools.drawImageME(g, im_menu[0], 0, 0, paint);

		switch (Index) {
		case Index_Enter:
			// The same m_wei_sx value is passed for both axes, together with the image's half
			// width and half height.
			Tools.drawRoScImage_S(g, im_menu[B_HELP_BACK], 535, 0, 0, m_wei_sx,
					m_wei_sx, im_menu[B_HELP_BACK].getWidth() / 2,
					im_menu[B_HELP_BACK].getHeight() / 2, paint);

			Tools.drawButton(g, im_menu[B_HELP], menu_x[B_HELP],
					menu_y[B_HELP], menu_sx[B_HELP], paint);
			Tools.drawButton(g, im_menu[B_MOUNT], menu_x[B_MOUNT],
					menu_y[B_MOUNT], menu_sx[B_MOUNT], paint);
			Tools.drawButton(g, im_menu[B_ABOUT], menu_x[B_ABOUT],
					menu_y[B_ABOUT], menu_sx[B_ABOUT], paint);
			
			Tools.drawButton(g, im_menu[21], menu_x[B_S_YQSIM],
					menu_y[B_S_YQSIM], menu_sx[B_S_YQSIM], paint);
			break;
		case Index_Menu:
			Tools.drawRoScImage_S(g, im_menu[B_HELP_BACK], 535, 0, 0, m_wei_sx,
					m_wei_sx, im_menu[B_HELP_BACK].getWidth() / 2,
					im_menu[B_HELP_BACK].getHeight() / 2, paint);
			Tools.drawRoScImage_S(g, im_menu[4], MC.SCREEN_W - im_menu[4].getWidth(),
					MC.SCREEN_H - im_menu[4].getHeight(), 0, m_xue_sx, m_xue_sx,
					im_menu[4].getWidth(), im_menu[4].getHeight(), paint);
			
			// The shared paint gets the fade alpha only for the play button. Setting it back to
			// 255 afterwards keeps the other buttons and later frames fully opaque.
			paint.setAlpha(enter_alph);
			Tools.drawButton(g, im_menu[B_PLAY], menu_x[B_PLAY],
					menu_y[B_PLAY], menu_sx[B_PLAY], paint);
			paint.setAlpha(255);

			Tools.drawButton(g, im_menu[B_HELP], menu_x[B_HELP],
					menu_y[B_HELP], menu_sx[B_HELP], paint);
			Tools.drawButton(g, im_menu[B_MOUNT], menu_x[B_MOUNT],
					menu_y[B_MOUNT], menu_sx[B_MOUNT], paint);
			Tools.drawButton(g, im_menu[B_ABOUT], menu_x[B_ABOUT],
					menu_y[B_ABOUT], menu_sx[B_ABOUT], paint);
			Tools.drawButton(g, im_menu[21], menu_x[B_S_YQSIM],
					menu_y[B_S_YQSIM], menu_sx[B_S_YQSIM], paint);
			break;
		case Index_Help:
			Tools.drawImageME(g, im_menu[16], 0, 0, paint);

			Tools.drawButton(g, im_menu[17], menu_x[B_HELP_BACK],
					menu_y[B_HELP_BACK], menu_sx[B_HELP_BACK], paint);
			break;
		case Index_Mount:
			// Covers the whole screen in black before drawing the settings panel and its controls.
			Tools.drawRectFall(g, 0, 0, MC.SCREEN_W, MC.SCREEN_H, Color.BLACK, 100, paint);
			Tools.drawImageME(g, im_menu[B_MOUNT_BG], menu_x[B_MOUNT_BG],
					menu_y[B_MOUNT_BG], paint);

			if (Gdata.MUSIC_MOUNT == Gdata.MUSIC_OPEN) {
				Tools.drawButton(g, im_menu[B_MOUNT_MUSIC], menu_x[B_MOUNT_MUSIC],
						menu_y[B_MOUNT_MUSIC], menu_sx[B_MOUNT_MUSIC], paint);
			} else {
				Tools.drawButton(g, im_menu[B_MOUNT_SOUND], menu_x[B_MOUNT_MUSIC],
						menu_y[B_MOUNT_MUSIC], menu_sx[B_MOUNT_MUSIC], paint);
			}

			if (GameData.MOUNT_SOUND == true) {
				Tools.drawButton(g, im_menu[B_S_BLO], menu_x[B_MOUNT_SOUND],
						menu_y[B_MOUNT_SOUND], menu_sx[B_MOUNT_SOUND], paint);
			} else {
				Tools.drawButton(g, im_menu[B_S_RED], menu_x[B_MOUNT_SOUND],
						menu_y[B_MOUNT_SOUND], menu_sx[B_MOUNT_SOUND], paint);
			}
		
			// This control draws the B_MOUNT_JUCHI image but takes its position and press state
			// from B_MOUNT_BACK.
			Tools.drawButton(g, im_menu[B_MOUNT_JUCHI], menu_x[B_MOUNT_BACK],
					menu_y[B_MOUNT_BACK], menu_sx[B_MOUNT_BACK], paint);
			break;
		case Index_About:

			break;
		}
		
		// Drawn last, so it appears on top in every state.
		Tools.drawStringME(g, 10, 476, 14, "v2.3.0@00018281", Color.WHITE, Color.TRANSPARENT, paint);
	}

	public void upData() {
		// Even m_wei_sleep shrinks by 0.018 per tick until the value reaches 0.9 (about 12 ticks
		// from 1.1). Odd m_wei_sleep grows by 0.05 until it reaches 1.1 (about 5 ticks). Each time
		// a limit is hit, the counter is bumped and the direction flips.
		if (m_wei_sleep % 2 == 0) {
			m_wei_sx -= 0.018f;
			if (m_wei_sx <= 0.9f) {
				m_wei_sleep++;
			}
		} else {

			m_wei_sx += 0.05f;
			if (m_wei_sx >= 1.1f) {
				m_wei_sleep++;
			}
		}
		switch (Index) {
		case Index_Enter:
			enter_time++;
			// After 30 ticks the menu opens by itself, playing the same sound as a tap in penUp.
			if (enter_time >= 30) {
				Index = Index_Menu;
				Gdata.sound_creat(46);
			}
			break;
		case Index_Menu:
			// m_xue_sx goes 0.4, 0.8, then 1.2, which is clamped to 1 on the third tick. From that
			// tick on, alpha rises by 30 per tick (30, 60, … 240, 270→255), so the play button is
			// fully opaque 8 ticks later.
			m_xue_sx += 0.4f;
			if (m_xue_sx >= 1) {
				m_xue_sx = 1;
				enter_alph += 30;
				if (enter_alph >= 255) {
					enter_alph = 255;
				}
			}

			// Rises from -1000 by 20 per tick and reaches 0 after 50 ticks in the Menu state.
			menu_vx += 20;
			if (menu_vx >= 0) {
				menu_vx = 0;
			}
			break;
		case Index_Mount:
			break;
		case Index_About:
			break;

		}
	}

	public void penDown() {
		switch (Index) {
		case Index_Enter:
			Tools.VibratorOpen();
			break;
		case Index_Menu:
			// Every press in the menu makes the ring effect at the first touch point and a
			// vibration, whether or not it hits a button.
			FullVar.fullVar.tm.create(TXManager.TX_RING, MC.tx[0], MC.ty[0], 1.0f);
			Tools.VibratorOpen();
			// The case was chosen on entry, so every test below still runs even after an earlier
			// test changes Index.
			if (Tools.getPenDownRect(im_menu[B_PLAY], menu_x[B_PLAY], menu_y[B_PLAY])) {
				// The play button is only marked here. The game starts from penUp.
				menu_sx[B_PLAY] = 2;
			}

			if (Tools.getPenDownRect(im_menu[B_HELP], menu_x[B_HELP], menu_y[B_HELP])) {
				menu_sx[B_HELP] = 1;
				Index = Index_Help;
			}

			if (Tools.getPenDownRect(im_menu[B_HELP], menu_x[B_MOUNT],
					menu_y[B_MOUNT])) {
				Index = Index_Mount;
				menu_sx[B_MOUNT] = 1;
			}
			if (Tools.getPenDownRect(im_menu[B_HELP], menu_x[B_ABOUT],
					menu_y[B_ABOUT])) {

				menu_sx[B_ABOUT] = 1;
				AlertDialog.Builder build = new AlertDialog.Builder(
						MID.mid);
				build.setTitle("关于");
				build.setMessage("游戏名称：僵尸危情"+"\n示范软件工作室\n客服电话：01000000000\n中国移动客服电话：4001008620");
				build.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface,
											int which) {
							}
						});
				AlertDialog dialog = build.create();
				dialog.show();
			}
			
			if (Tools.getPenDownRect(im_menu[21], menu_x[B_S_YQSIM], menu_y[B_S_YQSIM])) {
				menu_sx[B_S_YQSIM] = 1;
				// Acts on press, not release.
				MID.mid.editLayer.setEdit();
							
			}

			
			break;
		case Index_Help:
			if (Tools.getPenDownRect(im_menu[17], menu_x[B_HELP_BACK], menu_y[B_HELP_BACK])) {
				menu_sx[B_HELP_BACK] = 1;
			}
			break;

		case Index_Mount:
			if (Tools.getPenDownRect(im_menu[B_MOUNT_MUSIC], menu_x[B_MOUNT_MUSIC],
					menu_y[B_MOUNT_MUSIC])) {
				menu_sx[B_MOUNT_MUSIC] = 1;
			}
			if (Tools.getPenDownRect(im_menu[B_MOUNT_MUSIC], menu_x[B_MOUNT_SOUND],
					menu_y[B_MOUNT_SOUND])) {
				menu_sx[B_MOUNT_SOUND] = 1;
			}
			if (Tools.getPenDownRect(im_menu[B_MOUNT_JUCHI], menu_x[B_MOUNT_BACK],
					menu_y[B_MOUNT_BACK])) {
				menu_sx[B_MOUNT_BACK] = 1;
			}
			break;
		}
	}

	public void penUp() {
		switch (Index) {
		case Index_Enter:
			// Any release during Enter skips the rest of the 30-tick wait.
			Index = Index_Menu;
			Gdata.sound_creat(46);
			break;
		case Index_Menu:
			// Only a release that getPenDownRect reports over the play image calls creatIndex(19).
			if (Tools.getPenDownRect(im_menu[B_PLAY], menu_x[B_PLAY], menu_y[B_PLAY])) {
				FullVar.fullVar.creatIndex(19);
			}
			
			break;
		case Index_Help:
			if (Tools.getPenDownRect(im_menu[17], menu_x[B_HELP_BACK], menu_y[B_HELP_BACK])) {
				menu_sx[B_HELP_BACK] = 1;
				Index = Index_Menu;
			}
			break;
		case Index_Mount:
			if (Tools.getPenDownRect(im_menu[B_MOUNT_MUSIC], menu_x[B_MOUNT_MUSIC],
					menu_y[B_MOUNT_MUSIC])) {
				Gdata.MusicMount();
				menu_sx[B_MOUNT_MUSIC] = 1;
			}
			if (Tools.getPenDownRect(im_menu[B_MOUNT_MUSIC], menu_x[B_MOUNT_SOUND],
					menu_y[B_MOUNT_SOUND])) {
				// Flips the sound flag and then calls Gdata.SaveData, so the new value goes
				// through that call right away.
				GameData.MOUNT_SOUND = !GameData.MOUNT_SOUND;
				Gdata.SaveData();
				menu_sx[B_MOUNT_SOUND] = 1;
			}
			if (Tools.getPenDownRect(im_menu[B_MOUNT_JUCHI], menu_x[B_MOUNT_BACK],
					menu_y[B_MOUNT_BACK])) {
				Index = Index_Menu;
				menu_sx[B_MOUNT_BACK] = 1;
			}
			break;
		case Index_About:
			if (Tools.getPenDownRect(im_menu[17], menu_x[B_HELP_BACK], menu_y[B_HELP_BACK])) {
				menu_sx[B_HELP_BACK] = 1;
				Index = Index_Menu;
			}
			break;
		}
		// Runs after every branch, so all buttons draw unpressed until the next penDown.
		for (int i = 0; i < menu_sx.length; i++) {
			menu_sx[i] = 0;
		}
	}
}
