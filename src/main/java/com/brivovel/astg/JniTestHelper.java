/*
 * Chooses a payment channel from the SIM operator code and the network type when constructed. It
 * stores the choice in static fields, creates one channel object, and later routes purchase
 * requests to that object. The constructor must run before setSMS, because selfSms calls whichever
 * of chinaMM, woShop or chinaLoveGame was created. That choice is shared by every caller, since
 * all of this state is static.
 */
package com.brivovel.astg;

import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * 根据SIM卡运营商选择计费渠道并发起计费请求
 */

public class JniTestHelper {
	public static final int China_Mobile_Market = 99; // 中国移动
	public static final int China_Mobile = 100; // 中国移动
	public static final int China_Unicom = 101; // 中国联通
	public static final int China_LoveGame = 102;
	public static final int China_QQGame = 103;
	public static final int China_Unicom_Online = 104;

	public static final int China_Dianxin_Tianyi = 105;

	/**
	 * The selected channel; it starts at China_Mobile_Market and is overwritten by COOL_GetSIM.
	 */
	public static int GameSmS = China_Mobile_Market;;

	static LoveGame chinaLoveGame;

	public static final int CMCC = 0;
	public static final int CUCC = 1;
	public static final int CTC = 2;
	public static final int CTNULL = 3;

	public static int SIM_SUCCESS = 0;

	public static int SIM_TYPE = 0;

	public static Demo chinaMM;

	static NewWoShop woShop;

	static Intent intent;

	/**
	 * Each row is an item name followed by three price and pay-code pairs, one for each of the
	 * column groups A, B and C.
	 */
	public static String[][] simStrData = {
			{ "超值大礼包", "6", "PAYCODE_A_01", "6", "PAYCODE_B_01", "6",
					"PAYCODE_C_01" },
			{ "金币礼包", "2", "PAYCODE_A_02", "2", "PAYCODE_B_02", "2",
					"PAYCODE_C_02" },
			{ "金币大礼包", "4", "PAYCODE_A_03", "4", "PAYCODE_B_03", "4",
					"PAYCODE_C_03" },
			{ "金币VIP礼包", "10", "PAYCODE_A_04", "10", "PAYCODE_B_04", "10",
					"PAYCODE_C_04" },
			{ "10次抽奖机会", "4", "PAYCODE_A_05", "4", "PAYCODE_B_05", "4",
					"PAYCODE_C_05" },
			{ "UMP无限弹夹", "2", "PAYCODE_A_06", "2", "PAYCODE_B_06", "2",
					"PAYCODE_C_06" },
			{ "M4无限弹夹", "4", "PAYCODE_A_07", "4", "PAYCODE_B_07", "4",
					"PAYCODE_C_07" },
			{ "AUGA2无限弹夹", "6", "PAYCODE_A_08", "6", "PAYCODE_B_08", "6",
					"PAYCODE_C_08" },
			{ "金币土豪礼包", "20", "PAYCODE_A_09", "20", "PAYCODE_B_09", "20",
					"PAYCODE_C_09" },
	};

	public JniTestHelper() {
		super();
		COOL_GetSIM();

	}

	public void COOL_GetSIM() {// 根据SIM卡运营商选择计费渠道
		TelephonyManager telManager = (TelephonyManager) MID.mid
				.getSystemService(MID.mid.TELEPHONY_SERVICE);
		String operator = telManager.getSimOperator();
		String str = telManager.getSubscriberId();

		// 网络类型: 3/8 为 UMTS/HSDPA, 4/5/6/12 为 CDMA/EVDO
		int type = telManager.getNetworkType();

		// With no operator string, nothing is changed and no channel object is created. The
		// operator list is checked first, so a matching code wins over the network type. Anything
		// unmatched falls back to the CMCC channel, since 99 equals China_Mobile_Market.
		if (operator != null) {
			if (operator.equals("46000") || operator.equals("46002")
					|| operator.equals("46007") || operator.equals("898600")) {
				SIM_TYPE = CMCC;
				GameSmS = China_Mobile_Market;
				chinaMM = new Demo(MID.mid, MID.mid);
			} else if (operator.equals("46001") || type == 3 || type == 8) {
				SIM_TYPE = CUCC;
				GameSmS = China_Unicom_Online;
				woShop = new NewWoShop(MID.mid, MID.mid);

			} else if (operator.equals("46003") || type == 5 || type == 6
					|| type == 12 || type == 4) {
				SIM_TYPE = CTC;
				chinaLoveGame = new LoveGame();
				GameSmS = China_LoveGame;
			} else {
				SIM_TYPE = CMCC;
				GameSmS = 99;
				chinaMM = new Demo(MID.mid, MID.mid);
			}
		}

	}

	/**
	 * An index of 900 suppresses the request; any other value starts it, and the index itself is
	 * not passed on to the channel.
	 */
	public void setSMS(int Index) {
		if (Index != 900) {
			selfSms();
		}
	}

	/**
	 * Only the three channels that COOL_GetSIM can select do anything; the remaining cases are
	 * empty.
	 */
	static void selfSms() {
		switch (GameSmS) {
		case China_Mobile_Market:
			chinaMM.setSmS();
			break;
		case China_Mobile:

			break;
		case China_Unicom:

			break;
		case China_LoveGame:
			chinaLoveGame.setSms();
			break;
		case China_QQGame:

			break;
		case China_Unicom_Online:
			woShop.setSms();
			break;
		case China_Dianxin_Tianyi:
		
			break;
		}
	}


}
