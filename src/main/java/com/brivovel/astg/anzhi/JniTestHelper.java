/*
 * Picks a billing route from the SIM card and sends purchase requests to it. The constructor calls
 * COOL_GetSIM, which sets the static SIM_TYPE and GameSmS and creates just one of chinaMM, woShop
 * or chinaLoveGame. setSMS then goes through selfSms to whichever of these GameSmS selects. All of
 * this state is static, so a later instance overwrites what an earlier one chose.
 */
package com.brivovel.astg.anzhi;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.brivovel.astg.NewWoShop;

public class JniTestHelper {
	static Intent intent;
	static LoveGame chinaLoveGame;
	/**移动mm***/
	public static Demo chinaMM;
	public static final int CMCC = 0; // 移动手机卡
	public static final int CUCC = 1; // 联通手机卡
	public static final int CTC = 2; // 电信手机卡
	public static final int CTNULL = 3; // 未能识别手机卡
	
	public static final int China_Mobile = 100; // 移动MM用户手机
	public static final int China_Unicom = 101; // 联通GAME用户手机
	public static final int China_LoveGame = 102; // 电信GAME用户手机
	public static final int China_QQGame = 103; // QQ游戏
	public static final int China_Mobile_Market = 99;
	public static int GameSmS=China_Mobile_Market;
	public static final int China_Unicom_Online = 104; // 电联联网
	public static final int China_Dianxin_Tianyi = 105; // 中国电信自有计费短信
	
	static NewWoShop woShop;
	public static int SIM_SUCCESS=0;//成功返回的计费点数
	public static int SIM_TYPE=0;//0为移动1为联通2为电信
	public JniTestHelper(){
		this.COOL_GetSIM();
	}
	/**
	 * Branches are tried in order and the first match wins. The network type alone can pick CUCC
	 * or CTC, and CUCC is tested first: operator "46003" with network type 3 ends up as CUCC. An
	 * unmatched operator falls back to CMCC with GameSmS 99. A null operator string runs no
	 * branch, so the fields keep the values they already had.
	 */
	public void COOL_GetSIM(){
		TelephonyManager telManager = (TelephonyManager) MID.mid.getSystemService(Context.TELEPHONY_SERVICE);

		String imsi = telManager.getSimOperator();
		telManager.getSubscriberId(); // 读取SIM卡的IMSI，结果未使用
		int SIMSTATUS = telManager.getNetworkType(); // 网络类型
		if (imsi != null) {
			if (imsi.equals("46000") || imsi.equals("46002") || imsi.equals("46007") || imsi.equals("898600")) { // 运营商代码
				SIM_TYPE = CMCC;
				GameSmS=China_Mobile_Market;
				chinaMM = new Demo(MID.mid, MID.mid);
			} else if (imsi.equals("46001") || (SIMSTATUS == 3) || (SIMSTATUS == 8)) {// 还有3G移动的判断
				SIM_TYPE = CUCC;
				GameSmS=China_Unicom_Online;
				woShop=new NewWoShop(MID.mid, MID.mid);
			} else if (imsi.equalsIgnoreCase("46003") || (SIMSTATUS == 5)
					|| (SIMSTATUS == 6) || (SIMSTATUS == 12)|| (SIMSTATUS == 4)) {
				SIM_TYPE = CTC;
				chinaLoveGame=new LoveGame();
				GameSmS=China_LoveGame;
			} else { // 未识别的运营商
				SIM_TYPE = CMCC;
				GameSmS=99;
				chinaMM = new Demo(MID.mid, MID.mid);
			}
		}
	}
	/**
	 * Index 900 does nothing. Any other value starts the same purchase flow, because selfSms does
	 * not take the index.
	 */
	public void setSMS(int Index){
		switch(Index){
		case 900:
			break;
		default:
			JniTestHelper.selfSms();
			break;
		}
	}
	/**
	 * The GameSmS values COOL_GetSIM sets (99, 104, 102) match these three cases, so each one
	 * calls the object that the same branch created.
	 */
	static void selfSms(){
		switch(GameSmS){
		case China_Mobile_Market:
			chinaMM.setSmS();
			break;
		case China_LoveGame:
			chinaLoveGame.setSms();
			break;
		case China_Unicom_Online:
			woShop.setSms();
			break;
		}
	}
	/**
	 * Each row holds a label followed by three number-and-code pairs at columns 1–2, 3–4 and 5–6.
	 * The code prefixes are MM_, WO_ and CT_.
	 */
	public static String[][] simStrData={
		{"超值大礼包","6","MM_PAYCODE_01","6","WO_PAYCODE_01","6","CT_PAYCODE_01"},
		{"金币礼包","2","MM_PAYCODE_02","2","WO_PAYCODE_02","2","CT_PAYCODE_02"},
		{"金币大礼包","4","MM_PAYCODE_03","4","WO_PAYCODE_03","4","CT_PAYCODE_03"},
		{"金币VIP礼包","10","MM_PAYCODE_04","10","WO_PAYCODE_04","10","CT_PAYCODE_04"},
		{"10次抽奖机会","4","MM_PAYCODE_05","4","WO_PAYCODE_05","4","CT_PAYCODE_05"},
		{"UMP无限弹夹","2","MM_PAYCODE_06","2","WO_PAYCODE_06","2","CT_PAYCODE_06"},
		{"M4无限弹夹","4","MM_PAYCODE_07","4","WO_PAYCODE_07","4","CT_PAYCODE_07"},
		{"AUGA2无限弹夹","6","MM_PAYCODE_08","6","WO_PAYCODE_08","6","CT_PAYCODE_08"},
		{"金币土豪礼包","20","MM_PAYCODE_09","20","WO_PAYCODE_09","20","CT_PAYCODE_09"},
	};
}
