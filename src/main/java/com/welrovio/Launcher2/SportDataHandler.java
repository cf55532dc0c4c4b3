/*
 * Turns step data delivered as a token array into SportRecord intervals and stores them through
 * SportSleepDao. It also uploads rows not yet sent to the server's setRecord endpoint, and sums
 * today's stored steps into static fields. The write path is parseSportRecords, then saveRecords,
 * which calls uploadUnsent, which passes unsent rows to uploadRecords when a session id is set and
 * the network is up. loadToday refreshes the static records and sportTotal. The static state is
 * shared by all instances, while synchronized only locks the calling instance.
 */
package com.welrovio.Launcher2;

import android.content.Context;
import android.util.Log;

import com.welrovio.Launcher1.HttpUtil;
import com.welrovio.calc.DataHelper;
import com.welrovio.database.SportSleepDao;
import com.welrovio.model.SportRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SportDataHandler {
    /**
     * 当天的运动数据
     */
    public static List records = new ArrayList();
    /**
     * 当天的日期
     */
    public static String today;
    /**
     * 正在上传数据标志
     */
    public static boolean isUploading = false;

    /**
     * 当天的总的运动步数
     */
    public static int sportTotal = 0, totalSteps;

    /**
     * Reads commands from index 5 onward in groups of 8 tokens: steps, record type, an unread
     * third token, then year, month, day, hour and minute. Type 1 adds its steps to a running sum,
     * and the first type 1 after a type 2 sets the start time. Type 2 adds its steps, sets the end
     * time and closes the interval. For example, type 1 with 100 steps at 08:00, type 1 with 50,
     * then type 2 with 10 at 08:30 give one record from 08:00 to 08:30 with 160 steps.
     */
    public List parseSportRecords(String[] commands) {

        List recordList = new ArrayList();
        List fields = new ArrayList();

        // The first five tokens are skipped; groups start at index 5.
        int pos = 0 + 5;
        int fieldIndex = 1;
        int steps_item = 0;
        String sportStartTime = null;
        // flag2Start stays true until a type 1 record sets the start time, and each type 2 sets it
        // back to true.
        boolean flag2Start = true;
        while (pos < commands.length) {
            if (fieldIndex % 8 == 0) {
                fields.add(commands[pos]);
                // Types other than 1 and 2 add nothing, but their tokens are still consumed.
                int recordType = Integer.valueOf((String) fields.get(1));
                if (recordType == 1) {
                    // 步数
                    String year = (String) fields.get(3);
                    String month = (String) fields.get(4);
                    String day = (String) fields.get(5);
                    String hour = (String) fields.get(6);
                    String minute = (String) fields.get(7);

                    String stepsText = (String) fields.get(0);
                    // A non-numeric steps token makes Integer.valueOf throw, and nothing here
                    // catches it.
                    int steps = Integer.valueOf(stepsText);
                    steps_item += steps;

                    // 运动开始时间
                    if (flag2Start) {
                        StringBuilder sbStartTime = new StringBuilder(year);
                        sbStartTime.append("-").append(month).append("-")
                                .append(day).append(" ").append(hour).append(":")
                                .append(minute);
                        String startText = sbStartTime.toString();
                        sportStartTime = DataHelper.getInstance().formatDateTime(startText);
                        flag2Start = false;
                    }
                }
                if (recordType == 2) {
                    // 运动结束时间
                    String year = (String) fields.get(3);
                    String month = (String) fields.get(4);
                    String day = (String) fields.get(5);
                    String hour = (String) fields.get(6);
                    String minute = (String) fields.get(7);
                    StringBuilder sbStartTime = new StringBuilder(year);
                    sbStartTime.append("-").append(month).append("-").append(day)
                            .append(" ").append(hour).append(":").append(minute);
                    String endText = sbStartTime.toString();
                    String endTime = DataHelper.getInstance().formatDateTime(endText);

                    // The type 2 record's own steps join the sum before the interval is closed.
                    steps_item += Integer.valueOf((String) fields.get(0));
                    flag2Start = true;

                    String stepsStr = String.valueOf(steps_item);
                    int stepCount = Integer.valueOf(stepsStr);

                    // Intervals with zero steps, or whose end equals their start, are dropped; the
                    // running sum is reset either way.
                    if (stepCount != 0) {
                        if (!endTime.equals(sportStartTime)) {

                            SportRecord record = new SportRecord(0, sportStartTime,
                                    endTime, stepsStr, 0);
                            // A record equal to one already collected is skipped.
                            if (!recordList.contains(record)) {
                                recordList.add(record);
                            }

                        }
                    }
                    steps_item = 0;
                }

                // Clearing the list keeps the next group's tokens at indexes 0 to 7.
                fields.clear();
            } else {
                fields.add(commands[pos]);
            }
            pos++;
            fieldIndex++;

        }
        return recordList;
    }

    /**
     * Inserts each record in r, then checks the session and network before uploading. Even an
     * empty r runs the upload check, so earlier unsent rows can still go out.
     */
    public void saveRecords(List r, Context context) {
        // 将运动信息数据保存到数据库中
        SportSleepDao dao = new SportSleepDao(context);

        if (r.size() != 0) {
            for (int i = 0; i < r.size(); i++) {
                // 运用dao将每条信息写入数据库
                dao.insertSport(((SportRecord) r.get(i)).getStartTime(),
                        ((SportRecord) r.get(i)).getEndTime(),
                        ((SportRecord) r.get(i)).getSteps());
            }
        }
        dao.getAllSportCursor();

        // 上传未上传过服务器的数据
        if (!UserInfo.sessionId.equals("")) {
            // Uploading needs a non-empty session id and a connected network; otherwise rows wait
            // for a later call.
            if (DataHelper.getInstance().isNetworkConnected(context)) {
                uploadUnsent(context);
            }
        }

    }

    /**
     * 查询数据库中当日的运动步数和运动数据
     *
     * @param context
     */
    public synchronized void loadToday(Context context) {
        // Clears and then replaces the static records with today's rows from querySportByDate, and
        // sums their steps into sportTotal.
        if (!records.isEmpty()) {
            records.clear();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm");
        Date date = Calendar.getInstance().getTime();
        today = sdf.format(date);
        // Only the first 10 characters, yyyy-MM-dd, are kept, so the time part of the format never
        // matters.
        if (today != null) {
            today = today.substring(0, 10);
        }
        SportSleepDao dao = new SportSleepDao(context);
        records = dao.querySportByDate(today);

        // sportTotal is reset before summing so repeated calls do not pile up. For example,
        // records of 300 and 450 steps give 750.
        if (sportTotal != 0) {
            sportTotal = 0;
        }

        if (records.size() != 0) {
            for (SportRecord r : (List<SportRecord>) records) {
                sportTotal += Integer.valueOf(r.getSteps());
            }
        }

    }

    /**
     * 上传数据库中未上传的数据
     *
     * @param context
     */
    public synchronized void uploadUnsent(Context context) {
        Log.i("shanghai", "查询数据库到中未上传的记录上传服务器");
        SportSleepDao dao = new SportSleepDao(context);
        // This local list hides the static records field, so today's loaded data is not touched.
        List records = new ArrayList();
        records = dao.getUnuploadedSports();
        if (records.size() != 0) {
            // 执行上传方法
            uploadRecords(records, context);
        }
    }

    /**
     * 上传未上传过服务器的数据
     *
     * @param unRecods
     */
    public synchronized void uploadRecords(List unRecods, Context context) {
        // Posts each unsent record as type 1 with its steps, the distance from getStepDistanceKm,
        // and both times with ":00" appended. Only a reply with state "1" marks the local row as
        // uploaded, so failures stay unsent for the next uploadUnsent.
        Log.i("sportUpload", "开启上传数据的服务 sendDataToService");
        SportSleepDao dao = new SportSleepDao(context);

        for (int i = 0; i < unRecods.size(); i++) {
            HashMap params = new HashMap();
            String actualstep = ((SportRecord) unRecods.get(i)).getSteps();
            // A non-numeric steps string makes Integer.valueOf throw here, and nothing in the loop
            // catches it.
            String km = String.valueOf(DataHelper.getInstance().getStepDistanceKm(
                    Integer.valueOf(actualstep)));
            String startTime = ((SportRecord) unRecods.get(i)).getStartTime()
                    .toString() + ":00";
            String endTime = ((SportRecord) unRecods.get(i)).getEndTime()
                    .toString() + ":00";
            params.put("type", "1");
            params.put("z", UserInfo.sessionId);
            params.put("actualstep", actualstep);
            params.put("km", km);
            params.put("sports_start_time", startTime);
            params.put("sports_end_time", endTime);
            // The local row id is kept so a successful reply can flag exactly this row.
            long id = ((SportRecord) unRecods.get(i)).getId();// 此id为本地数据库中的id值
            String msg = HttpUtil
                    .postForm(
                            HttpUtil.server() + "/c/setRecord",
                            params);
            JSONObject jo;
            try {
                jo = new JSONObject(msg);
                // Any other state, or an unparsable reply, leaves the row unflagged and the loop
                // goes on.
                if (jo.getString("state").equals("1")) {
                    // 修改本地数据库中的上传状态
                    dao.updateSportOnline(id, 1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
