/*
 * Starts carrier billing through the EgamePay SDK for the item chosen by FullVar.SIM_ID. setSms
 * takes that item's alias (column 6) and description (column 0) from simStrData, and Pay opens the
 * SDK's payment flow. Each result is reported back to FullVar, buySuccess on success and buyFull
 * on failure or cancel, then shown in a dialog that quotes the returned description.
 */
package com.brivovel.astg;

import android.app.AlertDialog;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.HashMap;
import java.util.Map;

public class LoveGame {
public LoveGame() {        
    // The SDK needs the activity, so MID.mid must be set before this constructor runs.
    EgamePay.init(MID.mid);
}
public void setSms(){
    //选择支付
    HashMap<String, String> payParams = new HashMap<String, String>();
    payParams.put("toolsAlias", JniTestHelper.simStrData[FullVar.SIM_ID][6]);
    payParams.put("toolsDesc", JniTestHelper.simStrData[FullVar.SIM_ID][0]);
    Pay(payParams);
  }
    
    /**
     * 支付
     */
    private void Pay(HashMap<String, String> payParams) {
        // Built before the call so all three callbacks reuse one dialog and only change its
        // message.
        final AlertDialog.Builder dialog = new AlertDialog.Builder(MID.mid);
        dialog.setTitle("支付SDK测试");
        EgamePay.pay(MID.mid, payParams, new EgamePayListener() {
            @Override
            public void paySuccess(Map<String, String> params) {
        		FullVar.fullVar.buySuccess(FullVar.SIM_ID) ;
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
