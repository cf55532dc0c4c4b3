/*
 * Turns sleep data delivered as a token array into SleepRecord2 objects and stores them through
 * SportSleepDao. It also pushes rows not yet sent to the server's setRecord endpoint, and sums
 * today's stored sleep into static totals. The write path is parseSleepRecords, then saveRecords,
 * which calls uploadUnsent and uploadRecords when a session id is set and the network is up.
 * loadTodaySummary is separate and refreshes the static fields. The static fields are shared by
 * every instance, while synchronized only locks the calling instance.
 */
package com.welrovio.Launcher2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.jalrarel.util.Logger;
import com.welrovio.Launcher1.HttpUtil;
import com.welrovio.calc.DataHelper;
import com.welrovio.database.SportSleepDao;
import com.welrovio.model.SleepRecord2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class SleepDataHandler {
    /**
     * 从数据库读取的睡眠记录
     */
    public static List records = new ArrayList();
    /**
     * 当天睡眠情况
     */
    public static int totalDeepSleep, totalLightSleep;
    /**
     * 当天总的睡眠时长
     */
    public static int totalSleep;
    /**
     * 当天睡眠记录条数
     */
    public static int recordCount;
    /**
     * 当天的日期
     */
    public static String today;

    /**
     * Reads commands from index 5 onward in groups of 11 tokens. Each group is start year, month,
     * day, hour and minute, then wake year, month, day, hour and minute, then deep-sleep minutes.
     * Light sleep is the minutes between start and wake minus deep sleep. If getMinutesBetween
     * reports 480 and deep is 120, light is 360. Tokens that do not fill a final group are
     * ignored.
     */
    public List parseSleepRecords(String[] commands) {
        Logger.debug("sleepData", "commands:" + commands.length);
        List recordList = new ArrayList();
        List fields = new ArrayList();
        // The first five tokens are skipped; record groups start at index 5.
        int pos = 1 + 4;
        int fieldIndex = 1;
        while (pos < commands.length) {
            Log.i("sleepData", commands[pos]);
            // fieldIndex counts from 1 alongside pos, so every 11th token closes a record.
            if (fieldIndex % 11 == 0) {// 第11个字段，一条记录收集完毕
                fields.add(commands[pos]);

                // 睡眠起始时间
                String year = (String) fields.get(0);
                String month = (String) fields.get(1);
                String day = (String) fields.get(2);
                String hour = (String) fields.get(3);
                String minute = (String) fields.get(4);
                StringBuilder sbSleepStartTime = new StringBuilder(year);
                sbSleepStartTime.append("-").append(month).append("-")
                        .append(day).append(" ").append(hour).append(":")
                        .append(minute);
                // formatMinute re-parses the built text and writes it back as yyyy-MM-dd HH:mm, so
                // single-digit parts gain a leading zero; text it cannot parse becomes null.
                String sleepTime = formatMinute(sbSleepStartTime.toString());
                // 睡眠结束时间
                year = (String) fields.get(5);
                month = (String) fields.get(6);
                day = (String) fields.get(7);
                hour = (String) fields.get(8);
                minute = (String) fields.get(9);
                StringBuilder sbWakeTime = new StringBuilder(year);
                sbWakeTime.append("-").append(month).append("-").append(day)
                        .append(" ").append(hour).append(":").append(minute);
                String wakeTime = formatMinute(sbWakeTime.toString());
                // 深睡眠时长
                String deepSleep = (String) fields.get(10);
                // A non-numeric deep-sleep token makes Integer.valueOf throw
                // NumberFormatException, and nothing here catches it.
                int deepMinutes = Integer.valueOf(deepSleep);
                // 计算浅睡眠时长
                long totalSleep = DataHelper.getInstance()
                        .getMinutesBetween(sleepTime, wakeTime) - deepMinutes;
                // This local totalSleep hides the static field of the same name, so the static
                // total is not changed while parsing.
                String lightSleep = String.valueOf(totalSleep);

                // The id and the final argument are passed as 0.
                SleepRecord2 record = new SleepRecord2(0, sleepTime, wakeTime,
                        deepSleep, lightSleep, 0);
                // A record equal to one already collected is skipped, so repeated groups yield one
                // record.
                if (!recordList.contains(record)) {
                    recordList.add(record);
                }

                // Clearing the list keeps the next group's tokens at indexes 0 to 10.
                fields.clear();
            } else {// 一个字段相当于commands[pos]
                fields.add(commands[pos]);
            }
            pos++;
            fieldIndex++;
        }
        return recordList;
    }

    /**
     * Inserts every record in r, then checks the session and network before uploading. Even when r
     * is empty, the upload check still runs and earlier unsent rows can go out.
     */
    public void saveRecords(List r, Context context) {
        // 将相关信息保存到数据库中
        SportSleepDao dao = new SportSleepDao(context);

        if (r.size() != 0) {
            for (int i = 0; i < r.size(); i++) {
                // 运用dao将每条信息写入数据库
                dao.insertSleep(((SleepRecord2) r.get(i)).getSleepTime(),
                        ((SleepRecord2) r.get(i)).getWakeTime(),
                        ((SleepRecord2) r.get(i)).getDeepSleep(),
                        ((SleepRecord2) r.get(i)).getLightSleep());
            }
        }
        // 上传未上传过服务器的数据
        if (!UserInfo.sessionId.equals("")) {
            // Uploading is attempted only with a non-empty session id and a connected network;
            // otherwise rows stay unsent for a later call.
            if (DataHelper.getInstance().isNetworkConnected(context)) {
                uploadUnsent(context);
            }
        }

    }

    /**
     * 上传数据库中未上传的数据
     *
     * @param context
     */
    public synchronized void uploadUnsent(Context context) {
        SportSleepDao dao = new SportSleepDao(context);
        // This local list hides the static records field, so today's summary list is left as it
        // was.
        List records = new ArrayList();
        records = dao.getUnuploadedSleeps();
        if (records.size() != 0) {
            uploadRecords(records, context);
        }
    }

    /**
     * Posts each record on its own as type 2, appending ":00" to both times, so "23:05" becomes
     * "23:05:00". Only a reply with state "1" marks the local row as uploaded. Failed or
     * unparsable replies leave the row for the next uploadUnsent.
     */
    public synchronized void uploadRecords(List unRecods, Context cx) {
        SportSleepDao dao = new SportSleepDao(cx);
        for (int i = 0; i < unRecods.size(); i++) {
            String sleeptime = ((SleepRecord2) unRecods.get(i)).getSleepTime()
                    + ":00";
            String waketime = ((SleepRecord2) unRecods.get(i)).getWakeTime()
                    + ":00";
            String deepsleep = ((SleepRecord2) unRecods.get(i)).getDeepSleep();
            long id = ((SleepRecord2) unRecods.get(i)).getId();
            HashMap params = new HashMap();
            params.put("type", "2");
            params.put("z", UserInfo.sessionId);
            params.put("deepsleep", deepsleep);
            params.put("sleeptime", sleeptime);
            params.put("waketime", waketime);
            String msg = HttpUtil
                    .postForm(
                            HttpUtil.server() + "/c/setRecord",
                            params);
            JSONObject jo;
            try {
                jo = new JSONObject(msg);
                if (jo.getString("state").equals("1")) {
                    // 修改本地数据库中的上传状态
                    dao.updateSleepOnline(id, 1);
                }
            } catch (JSONException e) {
                // A bad reply skips only this record; the loop goes on with the next one.
                e.printStackTrace();
            }
        }

    }

    /**
     * Replaces the static records with the result of querySleepByDate and recomputes recordCount
     * and the deep, light and total minutes from them. today is set to the current date as
     * yyyy-MM-dd.
     */
    public synchronized void loadTodaySummary(Context context) {
        SportSleepDao dao = new SportSleepDao(context);
        if (!records.isEmpty()) {
            records.clear();
        }
        // 清空当天睡眠数据
        // 获取当天的日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = Calendar.getInstance().getTime();
        today = sdf.format(date);

        records = dao.querySleepByDate();

        // The totals are reset before summing, so repeated calls do not keep adding to old values.
        if (totalDeepSleep != 0) {
            totalDeepSleep = 0;
        }

        if (totalLightSleep != 0) {
            totalLightSleep = 0;
        }
        // 计算当日的睡眠条数
        recordCount = records.size();
        if (recordCount != 0) {
            for (SleepRecord2 r : (List<SleepRecord2>) records) {
                // Deep and light values are stored as strings of minutes. For example, records
                // 120/360 and 30/90 give deep 150, light 450 and total 600.
                totalDeepSleep += Integer.valueOf(r.getDeepSleep());
                totalLightSleep += Integer.valueOf(r.getLightSleep());

            }
        }

        if (totalSleep != 0) {
            totalSleep = 0;
        }
        totalSleep = totalDeepSleep + totalLightSleep;
    }

    /**
     * Normalises "yyyy-MM-dd HH:mm" text by parsing and reformatting it in the default time zone.
     * It returns null when parsing fails.
     */
    @SuppressLint("SimpleDateFormat")
    private static String formatMinute(String isoTime) {
        String out = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date d = sdf.parse(isoTime);
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            out = sdf.format(c.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return out;
    }

}
