/*
 * Fetches the signed-in user's records from the server off the UI thread. onClick starts a thread
 * named getRecords, and fetch posts the session id as field z to /c/getRecords. fetch then parses
 * the reply and hands a message to the UI thread as a toast. With state 1 the toast shows how many
 * entries results.list holds; otherwise it shows the server's msg.
 */
package com.welrovio.Launcher1;

import android.view.View;
import android.widget.Toast;

import com.jalrarel.util.Logger;
import com.welrovio.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Test button 2, beside button 1's record upload: reads the records back from the server
 * (/c/getRecords with the session, as SportsWeekdataActivity.fetchRecords does) and says how
 * many there are, or the server's msg.
 */
class SecondButtonClickListener implements View.OnClickListener
{
    final GridViewActivity activity;

    SecondButtonClickListener(GridViewActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View source)
    {
        // Each click starts its own thread, so several quick taps send several requests.
        new Thread(new Runnable() {
            public void run() {
                fetch();
            }
        }, "getRecords").start();
    }

    private void fetch()
    {
        HashMap values = new HashMap();
        values.put("z", activity.sessionId);
        String result = HttpUtil.postForm(HttpUtil.server() + "/c/getRecords", values);
        Logger.log("GridViewActivity", "crh>>> getRecords result = " + result);
        // Stays empty if the reply is not JSON or lacks a key, and an empty toast is shown then.
        String shown = "";
        try
        {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getString("state").equals("1"))
            {
                // results arrives as a string that holds JSON, so it is parsed a second time
                // before list is read.
                int count = new JSONObject(jsonObject.getString("results")).getJSONArray("list").length();
                shown = activity.getString(R.string.older_records_count, count);
            } else
            {
                shown = jsonObject.getString("msg");
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        final String text = shown;
        // Toasts must be shown from the UI thread, so the text is handed over with runOnUiThread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
