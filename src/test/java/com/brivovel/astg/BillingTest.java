/*
 * Drives the paid purchases from the screens a player uses: the map's pack offer, the shop's
 * endless-clip and gold buttons, and the equip windows. It also checks which billing path the SIM
 * selects. Each billing result is set beforehand through a static switch on the SDK class
 * (SMSPurchase.nextResult, Utils.nextFlag, EgamePay.nextPaid). A tap or dialog click then starts
 * the purchase, and the main looper is idled so its callbacks run. saved() blanks the in-memory
 * save fields and rereads them, so the asserts that follow see only what reached storage.
 */
package com.brivovel.astg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;

import cn.egame.terminal.paysdk.EgamePay;
import com.unicom.dcLoader.Utils;
import mm.sms.purchasesdk.SMSPurchase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The purchases, started where a player starts them, through each carrier's billing. */
public class BillingTest extends GameTest {

	/** Starts MID anew on a phone with this SIM operator and network type. */
	void phone(String operator, int network) {
		// The setup activity's MC loop is still running and must end before a second MID is built.
		stopLoops();
		ActivityController<MID> c = Robolectric.buildActivity(MID.class);
		TelephonyManager t = c.get().getSystemService(TelephonyManager.class);
		// Set on the shadow before setup(), so the new activity starts with this SIM operator and
		// network type in place.
		shadowOf(t).setSimOperator(operator);
		shadowOf(t).setNetworkType(network);
		mid = c.setup().get();
		// The new activity replaces FullVar.fullVar, so fv must be read again.
		fv = FullVar.fullVar;
		stopLoops();
	}

	/** The map with the first-entry gift taken. */
	void toMapGiftTaken() {
		toMap();
		// Until this tap, the gift panel would swallow the taps that follow.
		tap(400, 384);// 首次领取
	}

	void toShop() {
		tap(700, 10);
		// 21 is the shop screen.
		assertEquals(21, MC.canvasIndex);
	}

	/** Scrolls the shop's weapon list up by 460. */
	void scroll() {
		// A 460-pixel drag from y 470 up to y 10.
		touch(MotionEvent.ACTION_DOWN, 700, 470);
		touch(MotionEvent.ACTION_MOVE, 700, 10);
		touch(MotionEvent.ACTION_UP, 700, 10);
	}

	void press(int button) {
		// Toasts are cleared first, so only the click's own toasts are seen.
		ShadowToast.reset();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	void saved() {
		// -1 sentinels make a passing assert prove the value came from Gdata.readData, not from
		// memory.
		GameData.SaveMoneyData = GameData.SaveLeiNumData = GameData.SaveHpNumData = GameData.GameOpenSIM = -1;
		GameData.g_SaveSIM_Money = GameData.SavePrizeNumData = -1;
		java.util.Arrays.fill(GameData.SaveZDMax, -1);
		Gdata.readData();
	}

	@Test
	public void carrierBySimOperatorThenNetworkType() {
		stopLoops();
		// Rows are {SIM operator, network type, expected GameSmS}. A known operator decides first:
		// "46000" with network type 4 gives 99, although type 4 alone gives 102. With an empty
		// operator the network type decides: 3 and 8 give 104; 4, 5, 6 and 12 give 102; 0 gives
		// 99. "46011" with type 1 gives 99.
		Object[][] phones = { { "46000", 4, 99 }, { "46002", 0, 99 }, { "46007", 0, 99 }, { "898600", 0, 99 },
				{ "46001", 0, 104 }, { "", 3, 104 }, { "", 8, 104 }, { "46003", 0, 102 }, { "", 4, 102 },
				{ "", 5, 102 }, { "", 6, 102 }, { "", 12, 102 }, { "", 0, 99 }, { "46011", 1, 99 } };
		TelephonyManager t = mid.getSystemService(TelephonyManager.class);
		for (Object[] p : phones) {
			shadowOf(t).setSimOperator((String) p[0]);
			shadowOf(t).setNetworkType((Integer) p[1]);
			mid.jHelper.COOL_GetSIM();
			assertEquals(p[0] + "/" + p[1], p[2], JniTestHelper.GameSmS);
		}
		MC.isPause = true;
	}

	@Test
	public void chinaMobilePackOfferOnTheMap() {
		Dialog wait = ShadowDialog.getShownDialogs().get(0);
		assertTrue(wait instanceof ProgressDialog);
		assertFalse(wait.isShowing());// IAPListener.onInitFinish -> IAPHandler
		toMapGiftTaken();
		int gold = GameData.SaveMoneyData, lei = GameData.SaveLeiNumData, hp = GameData.SaveHpNumData;

		tap(40, 430);// 礼包图标
		assertTrue(fv.levelMenu.open_game);
		ShadowToast.reset();
		tap(400, 240);// 礼包画面: 第0行
		// With no result set, the purchase fails: the toast shows, the offer closes, no goods are
		// granted and GameOpenSIM stays 0.
		assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
		assertFalse(fv.levelMenu.open_game);
		assertEquals(gold, GameData.SaveMoneyData);
		assertEquals(lei, GameData.SaveLeiNumData);
		assertEquals(0, GameData.GameOpenSIM);

		tap(40, 430);
		// Set just before the tap that starts the purchase.
		SMSPurchase.nextResult = SMSPurchase.PAID;
		tap(400, 240);
		saved();
		assertTrue(GameData.SaveMoneyData > gold && GameData.SaveLeiNumData > lei && GameData.SaveHpNumData > hp);
		assertEquals(1, GameData.GameOpenSIM);
		tap(40, 430);// 礼包已买: 图标不再打开
		assertFalse(fv.levelMenu.open_game);
	}

	@Test
	public void unicomEndlessClipsInTheShop() {
		phone("46001", 0);
		toMapGiftTaken();
		toShop();
		tap(600, 370);// UMP
		ShadowToast.reset();
		tap(515, 355);// 无限弹夹
		assertEquals("当前武器未解锁", ShadowToast.getTextOfLatestToast());

		// 0 in SaveWepData marks a weapon as owned, which makes the endless-clip purchase
		// possible.
		GameData.SaveWepData[3] = 0;
		ShadowToast.reset();
		tap(515, 355);
		// A failed Unicom payment shows two toasts; showedToast finds the earlier one, while the
		// latest is the payment-failed text.
		assertTrue(ShadowToast.showedToast("购买失败"));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals(0, GameData.SaveZDMax[3]);

		Utils.nextFlag = Utils.PAID;
		tap(515, 355);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		saved();
		assertEquals(1, GameData.SaveZDMax[3]);
	}

	@Test
	public void chinaTelecomGoldOffer() {
		phone("46003", 0);
		toMapGiftTaken();
		toShop();
		int gold = GameData.SaveMoneyData, sims = GameData.g_SaveSIM_Money;
		// The + tap only raises FullVar.Index_BUYMONEY; one frame clears it and shows the gold
		// list dialog.
		tap(335, 450);// 金币 +
		frames(1);
		assertFalse(FullVar.Index_BUYMONEY);
		ShadowToast.reset();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("支付失败"));
		assertEquals(gold, GameData.SaveMoneyData);

		// 1, 2, 3, 8: 越贵金币越多
		int last = 0;
		// Each row's grant must exceed the one before; gold is rebased after each purchase so
		// every row is measured alone.
		for (int i = 0; i < 4; i++) {
			tap(335, 450);
			frames(1);
			EgamePay.nextPaid = true;
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
			shadowOf(Looper.getMainLooper()).idle();
			int got = GameData.SaveMoneyData - gold;
			assertTrue("row " + i, got > last);
			last = got;
			gold = GameData.SaveMoneyData;
		}
		saved();
		assertEquals(gold, GameData.SaveMoneyData);
		// Each paid gold purchase adds 1 to g_SaveSIM_Money, so four paid rows give +4; the failed
		// one adds nothing.
		assertEquals(sims + 4, GameData.g_SaveSIM_Money);
	}

	@Test
	public void shopWindowsBillRowsFiveToSeven() {
		toMapGiftTaken();
		// Owning weapons 7 and 10 makes equipping them open the endless-clip window instead of a
		// buy.
		GameData.SaveWepData[7] = GameData.SaveWepData[10] = 0;
		toShop();
		scroll();
		tap(600, 395);// M4A1
		tap(100, 330);// 装备: 窗口 6
		// -1 lets the assert show that cancelling started no purchase.
		FullVar.SIM_ID = -1;
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("请选择要装备的背包", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals(-1, FullVar.SIM_ID);
		// Dismissed so the next equip tap opens the endless-clip window again.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		tap(100, 330);
		SMSPurchase.nextResult = SMSPurchase.PAID;
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, GameData.SaveZDMax[7]);

		tap(20, 20);// 返回地图
		// This time the shop is reached through the loadout, so window 10 is opened on that path.
		tap(99, 210);// 第一关
		tap(435, 164);// 第一小关
		assertEquals(18, MC.canvasIndex);
		tap(400, 150);// 主背包
		assertEquals(21, MC.canvasIndex);
		scroll();
		scroll();
		tap(600, 295);// AUGA2
		tap(100, 330);// 窗口 10
		SMSPurchase.nextResult = SMSPurchase.PAID;
		press(DialogInterface.BUTTON_POSITIVE);
		saved();
		assertEquals(1, GameData.SaveZDMax[7]);
		assertEquals(1, GameData.SaveZDMax[10]);
		// Weapon 3 stays at 0: each purchase touches only its own weapon.
		assertEquals(0, GameData.SaveZDMax[3]);

		// 10次抽奖: 没有界面开出这一行
		int n = GameData.SavePrizeNumData;
		SMSPurchase.nextResult = SMSPurchase.PAID;
		// creatSIM(4) is called directly; once paid, it adds ten draws to SavePrizeNumData.
		fv.creatSIM(4);
		shadowOf(Looper.getMainLooper()).idle();
		saved();
		assertEquals(n + 10, GameData.SavePrizeNumData);
	}
}
