/*
 * Shows a gift-card input dialog. For a code that HttpUtil.getInviteData answers with 1, it adds
 * 30, 5 and 10 to g_SaveXinYunMoney, SaveLeiNumData and SaveHpNumData and saves.
 */
package com.brivovel.astg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.Toast;

public class EditLayer  {
	public Activity instance;
	public static String nameString ;
	public EditLayer(Activity mmain) {
		instance = mmain;
	}
	
	
	public void setEdit() {
		// Posting message 1 builds the dialog on the handler's thread rather than the caller's.
		mHandler.sendEmptyMessage(1);
	}
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				final EditText inputServer = new EditText(instance);
				AlertDialog.Builder builder = new AlertDialog.Builder(instance);
				builder.setTitle("礼品卡ID").setMessage("请输入正确礼品卡ID即可获得：幸运币x30， 医疗包x10， 手雷x5").setView(inputServer)
						.setNegativeButton("取消", null);
				builder.setPositiveButton("兑换", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						inputServer.getText().toString();
						nameString = inputServer.getText().toString();
						// Empty input only shows a toast, and the dialog still closes without
						// asking again.
						if (nameString.equals("")) {
							Toast.makeText(instance, "无效的输入", 100).show();
						} else {
							boolean isin = MID.mid.getInertData();
							int inviteNum;
							if (isin) {						
								inviteNum=HttpUtil.getInviteData(nameString);
								// Any result other than 1 grants nothing and shows no message.
								if(inviteNum==1){
									/*获取兑换码奖励*/
									GameData.g_SaveXinYunMoney+=30;
									GameData.SaveLeiNumData+=5;
									GameData.SaveHpNumData+=10;
									Gdata.SaveData();									
								}								

							} else {
								//无法连接网络时提示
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

}
