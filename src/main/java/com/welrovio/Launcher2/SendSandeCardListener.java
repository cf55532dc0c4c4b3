/*
 * Requests the card balance. If MainService reports a live connection, it broadcasts the
 * SendMsgToSandeCard action carrying the string "1" under MsgToSandeCard and opens a cancelable
 * progress dialog, which SanDeCardReceiver later closes. Otherwise it shows a toast and sends
 * nothing.
 */
package com.welrovio.Launcher2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.jalrarel.service.MainService;
import com.jalrarel.util.Logger;

class SendSandeCardListener implements View.OnClickListener {
    final SanDeCardTestActivity activity;

    SendSandeCardListener(SanDeCardTestActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (MainService.getInstance().connection.isConnected()) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            String sendText = "1";
            Logger.debug("SanDeCardTestActivity", "dev>>发送三德卡数据:str_Send=" + sendText);
            bundle.putString("MsgToSandeCard", sendText);
            intent.putExtras(bundle);
            // The broadcast names no target component, so any receiver registered for this action
            // handles it.
            intent.setAction("SendMsgToSandeCard");
            activity.sendBroadcast(intent);
            Logger.debug("SanDeCardTestActivity", "dev>>发送三德卡数据的广播");
            // The dialog is opened after sending and stored on the activity so the receiver can
            // dismiss it when the reply arrives.
            activity.progressDialog = ProgressDialog.show(activity, "", "正在查询", true);
            activity.progressDialog.setCancelable(true);
        } else {
            Toast.makeText(activity.getApplicationContext(), "请与手表连接", Toast.LENGTH_SHORT).show();
        }
    }
}
