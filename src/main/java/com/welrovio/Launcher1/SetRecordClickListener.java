/*
 * Uploads one activity-and-sleep record for the current session to the server's /c/setRecord
 * endpoint when clicked. The request runs on a new background thread, and the server's answer is
 * shown as a toast posted back to the UI thread.
 */
package com.welrovio.Launcher1;

import android.view.View;
import android.widget.Toast;

import com.jalrarel.util.Logger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class SetRecordClickListener
implements android.view.View.OnClickListener
{
    final GridViewActivity activity;

    SetRecordClickListener(GridViewActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View source)
    {
        // Network I/O may not run on the UI thread (NetworkOnMainThreadException since API 11).
        new Thread(new Runnable() {
            public void run() {
                upload();
            }
        }, "setRecord").start();
    }

    /**
     * Posts fixed sample values, not live readings: 100 of 10000 steps, distance, calories, one
     * sleep interval and light and deep sleep figures, with the activity's sessionId sent as "z".
     */
    private void upload()
    {
        HashMap values;
        String response;
        String state;
        String msg;
        Logger.log("GridViewActivity", (new StringBuilder("crh>>> onClick() path = ")).append(HttpUtil.server() + "/c/setRecord").toString());
        values = new HashMap();
        values.put("actualstep", "100");
        values.put("targetstep", "10000");
        values.put("km", "0.01");
        values.put("calories", "0.9");
        values.put("sleeptime", "2014-05-21 22:00:00");
        values.put("waketime", "2014-05-22 06:00:00");
        values.put("lightsleep", "1.8");
        values.put("deepsleep", "6");
        values.put("z", activity.sessionId);
        response = HttpUtil.postForm(HttpUtil.server() + "/c/setRecord", values);
        Logger.log("GridViewActivity", (new StringBuilder("crh>>> onClick() custom result = ")).append(response).toString());
        // These empty defaults mean a reply that fails to parse ends with an empty toast.
        state = "";
        msg = "";
        try
        {
            JSONObject jsonObject = new JSONObject(response);
            state = jsonObject.getString("state");
            Logger.log("GridViewActivity", (new StringBuilder("crh>>> jsonObject state = ")).append(state).toString());
            // State "1" means success and carries "results"; any other state carries a "msg" that
            // becomes the toast text.
            if(state.equals("1"))
            {
                String results = jsonObject.getString("results");
                Logger.log("GridViewActivity", (new StringBuilder("crh>>> jsonObject results = ")).append(results).toString());
            } else
            {
                msg = jsonObject.getString("msg");
                Logger.log("GridViewActivity", (new StringBuilder("crh>>> jsonObject msg = ")).append(msg).toString());
            }
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        // The text is held in a final local so the UI-thread runnable can read it.
        final String shown = state.equals("1") ? "\u6210\u529F" : msg;
        // Toasts must be shown from the UI thread, not from the upload thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(activity.getApplicationContext(), shown, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
