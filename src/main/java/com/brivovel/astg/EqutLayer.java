/*
 * Runs the weapon equipment screen: a scrollable column of 13 weapons on the right and, on the
 * left, the selected weapon's preview, ammo count, prices and buttons. penDown marks the touched
 * buttons as pressed, penMove tracks the drag offset while the list is held, and penUp performs
 * the action, commits the scroll and clears every pressed mark. onDraw reads that state together
 * with the shared unlock, ammo, money and pack arrays in GameData and FullVar. While equl_qh_lb is
 * set, a modal overlay takes all touches. upData only animates the pulsing buy buttons.
 */
package com.brivovel.astg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.Toast;

/**
 * 装备
 * 
 */
public class EqutLayer {
	/**
	 * Scale for the weapon thumbnails in the list. penUp uses the same scale for the tap hit
	 * boxes, so drawing and hit testing stay matched.
	 */
	public final float WEPSX = 0.3f;
	/**
	 * W_ and G_ constants index the position arrays equt_x, equt_y and equt_sx. They do not always
	 * match the im_equt image slots: the back button uses image 2 but position slot 0, and slot 14
	 * holds the gun_hot image but the lucky-coin button position.
	 */
	public final int W_BACK = 0;
	public final int W_TAPWEP = 1;
	public final int W_TAPZD = 2;
	public final int W_TAPLUCK = 3;

	public final int G_BUYMONEY = 12;// 购买金币
	public final int G_BUYSIM = 13;// 购买无限弹夹

	public final int G_XYBMONEY = 14;// 购买幸运币

	public final int G_QHLB_BG = 15;// 强化列表对话框
	public final int G_QHLB_EXIT = 16;// 强化列表对退出
	/**
	 * Slot 8 and slots 17 to 29 are never loaded and stay null.
	 */
	Bitmap im_equt[] = new Bitmap[30];

	public int wepID;
	/**
	 * Must equal the number of rows in equlStrings and the weapon images indexed by it.
	 */
	public static final int WEPMAX = 13;
	public int backSaveIndex = 0;
	/**
	 * Resting screen positions of the list rows, spaced 120 px apart. The live drag offset vy is
	 * added only when drawing.
	 */
	public int[] wep_x = new int[WEPMAX];
	public int[] wep_y = new int[WEPMAX];
	public int[] equt_x = new int[30];
	public int[] equt_y = new int[30];
	/**
	 * Press flag per button, 1 while held down. It is passed to drawButton and cleared for every
	 * slot at the end of penUp.
	 */
	public int[] equt_sx = new int[30];
	/**
	 * Vertical drag distance in pixels since the touch went down. It is folded into wep_y on
	 * release.
	 */
	public int vy;
	public boolean dentData;// 点击屏幕布尔值
	public int dentY;// 点击屏幕Y轴坐标

	public double lb_sx;// 购买按钮缩放大小
	public int lb_sleep;// 购买按钮缩放停顿

	Bitmap im_sm[] = new Bitmap[WEPMAX];
	/**
	 * Static, so the overlay flag is shared by every instance. The constructor resets it.
	 */
	public static boolean equl_qh_lb = false;// 点击强化/购买弹药时 是否开启 强改列表 购买时就为false

	public EqutLayer() {

		for (int i = 0; i < WEPMAX; i++) {
			im_sm[i] = Tools.createBitmapByStream("gun_sm_" + i);
			wep_x[i] = 588;
			// Rows start at y 0, 120, …, 1440, with the first weapon at the top.
			wep_y[i] = i * 120;
		}

		im_equt[0] = Tools.createBitmapByStream("equl_bg", "jpg");
		im_equt[1] = Tools.createBitmapByStream("equl_sim");
		im_equt[2] = Tools.createBitmapByStream("equl_back");
		im_equt[3] = Tools.createBitmapByStream("equt_p_zb");
		im_equt[4] = Tools.createBitmapByStream("equt_p_zb_1");
		im_equt[5] = Tools.createBitmapByStream("equt_p_zd");
		im_equt[6] = Tools.createBitmapByStream("equt_p_js_0");
		im_equt[7] = Tools.createBitmapByStream("equt_p_js");
		im_equt[9] = Tools.createBitmapByStream("luck");
		im_equt[10] = Tools.createBitmapByStream("equt_p_zb_no");
		//已装备图片
		im_equt[11] = Tools.createBitmapByStream("eq_yzb");
		//购买按钮图片
		im_equt[G_BUYMONEY] = Tools.createBitmapByStream("jiahao");
		//购买无限 弹夹
		im_equt[G_BUYSIM] = Tools.createBitmapByStream("wuxian_danjia");
		//Super
		im_equt[14] = Tools.createBitmapByStream("gun_hot");
		//强化列表背景
		im_equt[G_QHLB_BG] = Tools.createBitmapByStream("game_open");
		im_equt[G_QHLB_EXIT] = Tools.createBitmapByStream("game_open_2");

		equt_x[W_BACK] = -5;
		equt_y[W_BACK] = 0;
		equt_x[W_TAPWEP] = 0;
		equt_y[W_TAPWEP] = 280;
		equt_x[W_TAPZD] = 0;
		equt_y[W_TAPZD] = 380;
		equt_x[W_TAPLUCK] = 0;
		equt_y[W_TAPLUCK] = 310;
	
		equt_x[G_BUYMONEY] = 310;
		equt_y[G_BUYMONEY] = 430;
		// 幸运币兑换按钮
		equt_x[G_XYBMONEY] = 525;
		equt_y[G_XYBMONEY] = 430;
		
		//无限弹夹
		equt_x[G_BUYSIM] = 450;
		equt_y[G_BUYSIM] = 330;
		
		//强化列表背景
		equt_x[G_QHLB_BG] = (MC.SCREEN_W - im_equt[G_QHLB_BG].getWidth()) / 2;
		equt_y[G_QHLB_BG] = (MC.SCREEN_H - im_equt[G_QHLB_BG].getHeight()) / 2;
		equt_x[G_QHLB_EXIT] = 600;
		equt_y[G_QHLB_EXIT] = 120;
		
		
		
		// 当前武器索引
		wepID = 0;
		// 大小归一
		for (int i = 0; i < equt_sx.length; i++) {
			equt_sx[i] = 0;
		}
		dentData = false;

		// 购买按钮放缩
		lb_sx = 1.0;
		lb_sleep = 0;
		equl_qh_lb = false;
		// Screen that was showing when this layer was built. It is the target of the back button,
		// and value 18 selects the direct-equip path in penUp.
		backSaveIndex = MC.canvasIndex;

	}

	/**
	 * description:释放图片资源......
	 */
	public void closeBitmap() {
		// Releases every image slot, including the null ones listed above.
		for (int i = 0; i < im_equt.length; i++) {
			Tools.closeimage(im_equt[i]);
		}
		for (int i = 0; i < im_sm.length; i++) {
			Tools.closeimage(im_sm[i]);
		}
	}

	public void onDraw(Canvas g, Paint p) {

		// Drawing order matters: background, then list, then the detail panel, then the overlay
		// last so it covers and dims everything else.
		Tools.drawImageME(g, im_equt[0], 0, 0, p);
		for (int l = 0; l < WEPMAX; l++) {
			Tools.drawImageME(g, im_equt[1], wep_x[l], wep_y[l] + vy, p);
			
			// 枪模

			Tools.drawRoScImage_S(g,
					FullVar.fullVar.levelMenu.im_wep[l], wep_x[l] + 15,
					wep_y[l] + vy + 24, 0, WEPSX, WEPSX, 0, 0, p);
			// 枪名
			Tools.drawStringME(g,
					wep_x[l] + 50,
					wep_y[l] + vy + 110, 16, equlStrings[l][0], 0xffffff00, 0,
					p);
			// 幸运币赠送武器
			if (GameData.SaveWepData[l] == 1) {
				Tools.drawImageME(g, im_equt[9], wep_x[l] + 30,
						wep_y[l] + vy + 40, p);
			}
			
			// 已装备武器
			if (FullVar.PACK_WOOFD[0]==l||FullVar.PACK_WOOFD[1]==l) {
				Tools.drawImageME(g, im_equt[11], MC.SCREEN_W- im_equt[11].getWidth()-25, wep_y[l] + vy + 10, p);
			}
			// Weapons 3, 7 and 10 are the special ones. They carry a badge while locked and get
			// the unlimited-magazine offer.
			if((l==3||l==7||l==10)&&GameData.SaveWepData[l] == 1){
				Tools.drawImageME(g, im_equt[14], wep_x[l] + 119, wep_y[l] + vy -6, p);
			}
		}
		// 枪模

		Tools.drawRoScImage_S(g,
				FullVar.fullVar.levelMenu.im_wep[wepID], 0.0f, 110.0f, 0, 1.0, 1.0, 0,
				0, p);
	
		// 子弹数量
		if ((wepID==3||wepID==7||wepID==10)&&GameData.SaveZDMax[wepID]==0) {
			Tools.drawButton(g, im_equt[G_BUYSIM], equt_x[G_BUYSIM],
					equt_y[G_BUYSIM], equt_sx[G_BUYSIM], p);
		}
		// When SaveZDMax is 1, "无限" is shown instead of the stored round count.
		if (GameData.SaveZDMax[wepID]==1) {
			Tools.drawStringME(g, MC.SCREEN_W - 310, MC.SCREEN_H - 65, 25, "无限", 0xffffffff,
					0, p);
		}else {
			Tools.drawStringME(g, MC.SCREEN_W - 310, MC.SCREEN_H - 65, 28, ""
					+ GameData.SaveWepDZd[wepID], 0xffffffff, 0, p);
		}
		Tools.drawImageME(g, im_sm[wepID], 310, 10, p);

		Tools.drawButton(g, im_equt[2], equt_x[W_BACK], equt_y[W_BACK],
				equt_sx[W_BACK], p);
		Tools.drawButton(g, im_equt[5], equt_x[W_TAPZD],
				equt_y[W_TAPZD], equt_sx[W_TAPZD], p);
		// 金幣
		Tools.drawStringME(g, 200, MC.SCREEN_H - 12, 27, "" + GameData.SaveMoneyData,
				0xffffffff, 0, p);
		// 金幣購買
		Tools.drawRoScImage_S(g,
				im_equt[G_BUYMONEY], equt_x[G_BUYMONEY],
				equt_y[G_BUYMONEY], 0, lb_sx, lb_sx,
				im_equt[G_BUYMONEY].getWidth() / 2,
				im_equt[G_BUYMONEY].getHeight() / 2, p);
		// 幸運幣
		Tools.drawStringME(g, 410, MC.SCREEN_H - 12, 27,
				"" + GameData.g_SaveXinYunMoney, 0xffffffff,
				0, p);
		// 幸運幣購買
		Tools.drawRoScImage_S(g,
				im_equt[G_BUYMONEY], equt_x[G_XYBMONEY],
				equt_y[G_XYBMONEY], 0, lb_sx, lb_sx,
				im_equt[G_BUYMONEY].getWidth() / 2,
				im_equt[G_BUYMONEY].getHeight() / 2, p);

		// Column 2 of equlStrings holds the ammo refill price.
		Tools.drawStringME(g, equt_x[W_TAPZD] + 100, equt_y[W_TAPZD] + 28, 24,
				"" + equlStrings[wepID][2], 0xffffffff, 0, p);
		
		// 装卸武器
		if (GameData.SaveWepData[wepID] == 1)// 武器還不能使用
		{
			// A locked weapon with a coin price above 0 shows the coin-buy button with that price.
			// Otherwise it shows the lucky-coin button with column 3. Example: QBZ95 has coin
			// price 0 and lucky price 60, so the lucky button is shown labelled 60.
			if (Tools.getStringToInt(equlStrings[wepID][1]) > 0) {
				Tools.drawButton(g, im_equt[7], equt_x[W_TAPLUCK],
						equt_y[W_TAPLUCK], equt_sx[W_TAPLUCK], p);
				Tools.drawStringME(g, equt_x[W_TAPLUCK] + 62,
						equt_y[W_TAPLUCK] + 28, 23,
						"" + equlStrings[wepID][1], 0xffffffff, 0,
						p);
			} else {
				Tools.drawButton(g, im_equt[6],
						equt_x[W_TAPLUCK], equt_y[W_TAPLUCK],
						equt_sx[W_TAPLUCK], p);
				Tools.drawStringME(g, equt_x[W_TAPLUCK] + 62,
						equt_y[W_TAPLUCK] + 28, 23,
						"" + equlStrings[wepID][3], 0xffffffff, 0,
						p);
			}

		}// 武器已經解鎖
		else {
			// 已装备武器
			if (FullVar.PACK_WOOFD[0]==wepID||FullVar.PACK_WOOFD[1]==wepID) {
				Tools.drawButton(g, im_equt[4],
						equt_x[W_TAPLUCK], equt_y[W_TAPLUCK],
						equt_sx[W_TAPLUCK], p);
			}else {
				Tools.drawButton(g, im_equt[3],
						equt_x[W_TAPLUCK], equt_y[W_TAPLUCK],
						equt_sx[W_TAPLUCK], p);
			}
		
		}
		
		if (equl_qh_lb) {
			// Dims the whole screen with black at alpha 150 behind the overlay.
			Tools.drawRectFall(g, 0, 0, MC.SCREEN_W, MC.SCREEN_H, 0xff000000, 150, p);
			Tools.drawImageME(g, im_equt[G_QHLB_BG], equt_x[G_QHLB_BG], equt_y[G_QHLB_BG], p);
			Tools.drawButton(g, im_equt[G_QHLB_EXIT], equt_x[G_QHLB_EXIT], equt_y[G_QHLB_EXIT], equt_sx[G_QHLB_EXIT], p);
		}

	}

	/**
	 * Even lb_sleep shrinks the scale by 0.018 per call until it reaches 0.9 or less; odd lb_sleep
	 * grows it by 0.05 until it reaches 1.1 or more. Starting from 1.0, it takes six calls down to
	 * about 0.892, then five calls up to about 1.142, and the cycle repeats.
	 */
	public void upData() {
		if (lb_sleep % 2 == 0) {
			lb_sx -= 0.018f;
			if (lb_sx <= 0.9f) {
				lb_sleep++;
			}
		} else {
			lb_sx += 0.05f;
			if (lb_sx >= 1.1f) {
				lb_sleep++;
			}
		}
	}

	public void penDown() {
		// While the overlay is open, only its exit button can be marked as pressed.
		if (equl_qh_lb) {
			if (Tools.getPenDownRect(im_equt[G_QHLB_EXIT], equt_x[G_QHLB_EXIT], equt_y[G_QHLB_EXIT])) {
				equt_sx[G_QHLB_EXIT] = 1;
			}else if (Tools.getPenDownRect(im_equt[G_QHLB_BG], equt_x[G_QHLB_BG], equt_y[G_QHLB_BG])) {
				
			}
		}else {
			// 购买金币
			if (Tools.getPenDownRect(im_equt[G_BUYMONEY], equt_x[G_BUYMONEY],
					equt_y[G_BUYMONEY])) {
				equt_sx[G_BUYMONEY] = 1;
			}
			// 购买幸运币
			if (Tools.getPenDownRect(im_equt[G_BUYMONEY], equt_x[G_XYBMONEY],
					equt_y[G_XYBMONEY])) {
				equt_sx[G_XYBMONEY] = 1;
			}
			// 移动武器位置
			if (MC.tx[0] > 580) {
				dentData = true;
				dentY = MC.ty[0];
			}

			// 无限弹夹
			if ((wepID==3||wepID==7||wepID==10)&&GameData.SaveZDMax[wepID]==0) {
				if (Tools.getPenDownRect(im_equt[G_BUYSIM], equt_x[G_BUYSIM],
						equt_y[G_BUYSIM])) {
					equt_sx[G_BUYSIM] = 1;
				}
			}
			// 武器返回菜单选择
			if (Tools.getPenDownRect(im_equt[2], equt_x[W_BACK],
					equt_y[W_BACK])) {
				equt_sx[W_BACK] = 1;
			}
			// 购买子弹
			if (Tools.getPenDownRect(im_equt[5], equt_x[W_TAPZD],
					equt_y[W_TAPZD])) {
				equt_sx[W_TAPZD] = 1;
			}
			// 幸运币购买武器 or 装卸武器
			if (Tools.getPenDownRect(im_equt[7], equt_x[W_TAPLUCK],
					equt_y[W_TAPLUCK])) {
				equt_sx[W_TAPLUCK] = 1;
			}
		}
		
	}

	public void penUp() {

		// penUp repeats the rectangle tests from penDown and carries out the actions. Tapping the
		// overlay's exit just closes it; tapping its body closes it and calls creatSIM(0).
		if (equl_qh_lb) {
			if (Tools.getPenDownRect(im_equt[G_QHLB_EXIT], equt_x[G_QHLB_EXIT], equt_y[G_QHLB_EXIT])) {
				equl_qh_lb = false;
				equt_sx[G_QHLB_EXIT] = 1;
			}else if (Tools.getPenDownRect(im_equt[G_QHLB_BG], equt_x[G_QHLB_BG], equt_y[G_QHLB_BG])) {
				equl_qh_lb = false;
				FullVar.fullVar.creatSIM(0);
			}
		}else {
			// 移动后松开操作
			if (Math.abs(vy) < 6) {
				for (int i = 0; i < wep_y.length; i++) {
					if (Tools
							.getPenDownRect(wep_x[i], wep_y[i], (int)(FullVar.fullVar.levelMenu.im_wep[i].getWidth()*WEPSX), (int)(FullVar.fullVar.levelMenu.im_wep[i].getHeight()*WEPSX))) {
						wepID = i;
						Gdata.sound_creat(48);
					}
				}
			}
			//无限弹夹
			if ((wepID==3||wepID==7||wepID==10)&&GameData.SaveZDMax[wepID]==0) {
				if (Tools.getPenDownRect(im_equt[G_BUYSIM], equt_x[G_BUYSIM],
						equt_y[G_BUYSIM])) {
					// The unlimited magazine can be bought only for an unlocked weapon
					// (SaveWepData 0). Weapons 3, 7 and 10 map to creatSIM 5, 6 and 7.
					if (GameData.SaveWepData[wepID]==0) {
					switch (wepID) {
					case 3:
						FullVar.fullVar.creatSIM(5);
						break;
					case 7:
						FullVar.fullVar.creatSIM(6);
						break;
					case 10:
						FullVar.fullVar.creatSIM(7);
						break;
					}
					}else {
						Toast.makeText(MID.mid, "当前武器未解锁", 500).show();
					}
				}
			}
			// 购买幸运币
			if (Tools.getPenDownRect(im_equt[G_BUYMONEY], equt_x[G_XYBMONEY],
					equt_y[G_XYBMONEY])) {
				// Both purchase buttons set the same Index_BUYMONEY flag.
				FullVar.Index_BUYMONEY = true;
				equt_sx[G_XYBMONEY] = 1;
			}
			// 购买金币
			if (Tools.getPenDownRect(im_equt[G_BUYMONEY], equt_x[G_BUYMONEY],
					equt_y[G_BUYMONEY])) {
				equt_sx[G_BUYMONEY] = 1;
				FullVar.Index_BUYMONEY = true;
			}
			// 子弹补充
			if (Tools.getPenDownRect(im_equt[5], equt_x[W_TAPZD],
					equt_y[W_TAPZD])) {

				// An ammo refill needs an unlocked weapon that is not unlimited and enough money
				// for the column-2 price. It then adds column 3 of gunData once. Example: MP5
				// costs 100 per refill.
				if (GameData.SaveWepData[wepID]==0) {
					if (GameData.SaveZDMax[wepID]==1) {
						Toast.makeText(MID.mid, "当前武器弹药无限", 500).show();
					}else {
						if (Gdata.g_getAnyMoney(Tools
								.getStringToInt(equlStrings[wepID][2]))) {
							Gdata.g_subMoney(Tools
									.getStringToInt(equlStrings[wepID][2]));
							GameData.SaveWepDZd[wepID] += RoleNode.gunData[wepID][3];
							//加武器子弹 每次购得1个包含子弹数值数量
							Gdata.SaveData();
							
						} else {
							Gdata.sound_creat(41);
							Tools.ToastMoneyNull();
						}
					}
						
				}else {
					Toast.makeText(MID.mid, "当前武器未解锁", 500).show();
				}
			}
			// 武器购买
			if (Tools.getPenDownRect(im_equt[7], equt_x[W_TAPLUCK],
					equt_y[W_TAPLUCK])) {
				// For a locked weapon with a coin price, a confirmation window 0 opens. Otherwise
				// the lucky-coin price is charged directly, the weapon is unlocked and it gets
				// four times the column-3 rounds. Example: XM8 costs 100 lucky coins.
				if (GameData.SaveWepData[wepID] == 1) {
					if (Tools.getStringToInt(equlStrings[wepID][1]) > 0) {
						FullVar.fullVar.setWindows(0, "是否花费"
								+ equlStrings[wepID][1] + "购买"
								+ equlStrings[wepID][0]);
					} else {
						if (GameData.g_SaveXinYunMoney >= Tools
								.getStringToInt(equlStrings[wepID][3])) {
							GameData.g_SaveXinYunMoney -= Tools
									.getStringToInt(equlStrings[wepID][3]);
							GameData.SaveWepData[wepID] = 0;
							GameData.SaveWepDZd[wepID] += RoleNode.gunData[wepID][3] * 4;
							// 加武器子弹 每次购得1个包含子弹数值数量
							Gdata.SaveData();
						} else {
							Tools.ToastXinYunMoneyNull();
						}
					}
				}else {//装备武器
					// A weapon already in either pack is left as is.
					if (FullVar.PACK_WOOFD[0]==wepID||FullVar.PACK_WOOFD[1]==wepID) {
						
					}else {
						// Coming from screen 18, the weapon goes straight into the current pack
						// through setPack. From any other screen, a dialog asks which pack to use.
						// Special weapons without an unlimited magazine first open windows 8, 9
						// and 10 (from screen 18) or 5, 6 and 7 (otherwise).
						if (backSaveIndex==18) {
							if(wepID==3||wepID==7||wepID==10){
								// 判断 有没有 存在无限弹夹信息
								if (GameData.SaveZDMax[wepID]==0) {
									switch (wepID) {
									case 3:
										FullVar.fullVar.setWindows(8, "是否开启无限弹夹");
										break;
									case 7:
										
										FullVar.fullVar.setWindows(9, "是否开启无限弹夹");
										break;
									case 10:
										
										FullVar.fullVar.setWindows(10, "是否开启无限弹夹");
										break;

									}
								}else {// 现在 武器 带着无限
									setPack();
								}
								
								
									
								
							}else {
								//正常装备
								setPack();
							}
						}else {
							if(wepID==3||wepID==7||wepID==10){
								// 判断 有没有 存在无限弹夹信息
								if (GameData.SaveZDMax[wepID]==0) {
									switch (wepID) {
									case 3:
										FullVar.fullVar.setWindows(5, "是否开启无限弹夹");
										break;
									case 7:
										
										FullVar.fullVar.setWindows(6, "是否开启无限弹夹");
										break;
									case 10:
										
										FullVar.fullVar.setWindows(7, "是否开启无限弹夹");
										break;

									}
								}else {// 现在 武器 带着无限
									setEqul("请选择要装备的背包");
								}
								
								
									
								
							}else {
								setEqul("请选择要装备的背包");
							}
						}
						
					}
					
				}
			}

			// 返回武器装备选择
			if (Tools.getPenDownRect(im_equt[2], equt_x[W_BACK],
					equt_y[W_BACK])) {
				FullVar.fullVar.creatIndex(backSaveIndex);
			}

			// 移动武器位置矫正
			if (dentData) {
				for (int i = 0; i < wep_y.length; i++) {
					wep_y[i] += vy;
				}
				vy = 0;
				dentData = false;

				if (wep_y[0] > 0) {
					for (int i = 0; i < wep_y.length; i++) {
						wep_y[i] = i * 120;
					}
				}
				if (wep_y[WEPMAX - 1] < MC.SCREEN_H) {
					for (int i = 0; i < wep_y.length; i++) {
						wep_y[i] = i * 120 - 1080;
					}
				}
			}
		}
		
		// 大小归一
		for (int i = 0; i < equt_sx.length; i++) {
			equt_sx[i] = 0;
		}
	}

	public void penMove() {
		if (dentData) {
			// Measured from the touch-down y, so vy is the total drag distance, not the change
			// since the last move.
			vy = MC.ty[0] - dentY;
		}

	}
	/**
	 * 購買成功
	 */
	public void BuySuccess(){
		// Uses the coin price in column 1 and gives the same reward as the lucky-coin purchase:
		// the weapon is unlocked and gets four times the column-3 rounds.
		if (Gdata.g_getAnyMoney(Tools
				.getStringToInt(equlStrings[wepID][1]))) {
			Gdata.g_subMoney(Tools
					.getStringToInt(equlStrings[wepID][1]));
			GameData.SaveWepData[wepID] = 0;
			GameData.SaveWepDZd[wepID] += RoleNode.gunData[wepID][3] * 4;
			// 加武器子弹 每次购得1个包含子弹数值数量
			Gdata.SaveData();
			
		} else {
			Tools.ToastMoneyNull();
		}
	}
	
	/**
	 * 装备到当前背包
	 */
	public void setPack(){
		// PACK_ID picks the current pack, and |PACK_ID-1| is the other one (0↔1). If the weapon
		// already sits in the other slot, that slot takes the current slot's weapon, so the two
		// slots never hold the same weapon.
		if (wepID==FullVar.PACK_WOOFD[Math.abs(FullVar.PACK_ID-1)]) {
			FullVar.PACK_WOOFD[Math.abs(FullVar.PACK_ID-1)] =FullVar.PACK_WOOFD[FullVar.PACK_ID]; 
		}
		FullVar.PACK_WOOFD[FullVar.PACK_ID] =wepID; 
		Gdata.SaveData();
		//装备成功后切换界面
		MC.canvasIndex = 18;
	}
	/**
	 * 设置主战背包副战背包 parm:标题
	 */
	public void setEqul(String str){
		// The positive button writes pack slot 1 and the negative button writes slot 0. Each uses
		// the same swap as setPack to avoid duplicates. The callbacks run only when a button is
		// tapped, after this method has returned.
		new AlertDialog.Builder(MID.mid)
		.setTitle(str)
		.setPositiveButton("副背包", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (wepID==FullVar.PACK_WOOFD[0]) {
					FullVar.PACK_WOOFD[0] =FullVar.PACK_WOOFD[1]; 
				}
				FullVar.PACK_WOOFD[1] =wepID; 
				Gdata.SaveData();

			}
		})
		.setNegativeButton("主背包",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {
						if (wepID==FullVar.PACK_WOOFD[1]) {
							FullVar.PACK_WOOFD[1] =FullVar.PACK_WOOFD[0]; 
						}
						FullVar.PACK_WOOFD[0] =wepID; 
						Gdata.SaveData();

					}
				}).show();
		
	}
	
	
	
	
	
	
	
	
	
	/**
	 * 武器枪名
	 * 0 武器名字 1 金币价格 2 子弹价格 3 幸运币价格
	 */
	public static String[][] equlStrings = {

			{ "UPS", 200 + "", 0 + "", 0 + "" },

			{ "Dester-Eagle", 70000 + "", 100 + "", 0 + "" },

			{ "MP5", 1000 + "", 100 + "", 0 + "" },

			{ "UMP", 20000 + "", 200 + "", 0 + "" },

			{ "P90", 50000 + "", 300 + "", 0 + "" },

			{ "STD", 80000 + "", 250 + "", 0 + "" },

			{ "AK47", 100000 + "", 350 + "", 0 + "" },

			{ "M4A1", 120000 + "", 450 + "", 0 + "" },

			{ "SCAR", 160000 + "", 400 + "", 0 + "" },

			{ "QBZ95", 0 + "", 800 + "", 60 + "" },

			{ "AUGA2", 250000 + "", 800 + "", 0 + "" },

			{ "XM8", 0 + "", 800 + "", 100 + "" },

			{ "FNM249", 320000 + "", 1500 + "", 0 + "" }, };

}
