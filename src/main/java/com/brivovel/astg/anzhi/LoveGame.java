/*
 * Starts a payment through the payment SDK for the item chosen by FullVar.SIM_ID, and reports the
 * outcome to FullVar and in a dialog. The constructor initialises the SDK with the activity, so it
 * must run before setSms.
 */
package com.brivovel.astg.anzhi;

import android.app.AlertDialog;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.HashMap;
import java.util.Map;

import com.brivovel.astg.FullVar;

public class LoveGame {
	
	public LoveGame()
	{
		EgamePay.init(MID.mid);
	}
	
	public void setSms()
	{

		// The item alias and description come from columns 6 and 0 of the item's row in
		// JniTestHelper.simStrData.
		HashMap<String, String> payParams = new HashMap<String, String>();
		payParams.put("toolsAlias", JniTestHelper.simStrData[FullVar.SIM_ID][6]);
		payParams.put("toolsDesc", JniTestHelper.simStrData[FullVar.SIM_ID][0]);
		Pay(payParams);
	}
	private void Pay(final HashMap<String, String> payParams) {

		final AlertDialog.Builder dialog = new AlertDialog.Builder(MID.mid);
		dialog.setTitle("支付SDK测试");

		// FullVar.SIM_ID is read again inside each callback, so the result goes to whatever id is
		// current then; failure and cancel both call buyFull.
		EgamePay.pay(MID.mid, payParams, new EgamePayListener() {
			@Override
			public void paySuccess(Map<String, String> params) {
				FullVar.fullVar.buySuccess(FullVar.SIM_ID);
				dialog.setMessage("道具" + params.get("toolsDesc") + "支付成功");
				dialog.show();
			}

			@Override
			public void payFailed(Map<String, String> params, int errorInt) {
				FullVar.fullVar.buyFull(FullVar.SIM_ID);
				dialog.setMessage("道具" + params.get("toolsDesc") + "支付失败：错误代码：" + errorInt);
				dialog.show();
			}

			@Override
			public void payCancel(Map<String, String> params) {
				FullVar.fullVar.buyFull(FullVar.SIM_ID);
				dialog.setMessage("道具" + params.get("toolsDesc") + "支付已取消");
				dialog.show();
			}
		});
	}
}
