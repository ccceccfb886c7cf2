/*
 * Runs a gift-card dialog: setEdit posts message 1 to mHandler, which builds an input dialog on
 * instance; on confirm, a non-empty ID is checked with HttpUtil.getInviteData when
 * MID.mid.getInertData() is true, and a result of 1 adds 30 to g_SaveXinYunMoney, 5 to
 * SaveLeiNumData and 10 to SaveHpNumData, the amounts the dialog text promises, then saves.
 */
package com.brivovel.astg.anzhi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.Toast;

import com.brivovel.astg.Gdata;

public class EditLayer {
	public static String nameString;
	/**
	 * A Handler made with no Looper argument binds to the thread that constructs EditLayer, so
	 * that thread must have a Looper and the dialog is built on it.
	 */
	public Handler mHandler = new Handler() {
    	@Override
		public void handleMessage(Message msg) {
    		switch (msg.what) {		
    		case 1:
    			final EditText inputServer = new EditText(instance);
    			AlertDialog.Builder builder = new AlertDialog.Builder(instance);
				builder.setTitle("礼品卡ID").setMessage("请输入正确礼品卡ID即可获得：幸运币x30， 医疗包x10， 手雷x5").setView(
						inputServer).setNegativeButton("取消",
								null);
				builder.setPositiveButton("兑换", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					inputServer.getText().toString();
					nameString = inputServer.getText().toString();
					if(nameString.equals("")){
						Toast.makeText(instance, "无效的输入", 100).show();
					}else{
						if(MID.mid.getInertData()){
							if(HttpUtil.getInviteData(nameString)== 1){
								GameData.g_SaveXinYunMoney += 30;
								GameData.SaveLeiNumData += 5;
								GameData.SaveHpNumData += 10;
								Gdata.SaveData();
							} 
						}else{ 
							Toast.makeText(instance, "网络连接异常，请检查网络是否正常连接!", 100).show();
						} 
					} 
				}
				});
			builder.show();
        	break;
        	}
    	}
    };
	
    
    public Activity instance; 

    public EditLayer(Activity act) {
    	instance = act; 
    }
    
    public void setEdit(){
    	mHandler.sendEmptyMessage(1);
    }
}
