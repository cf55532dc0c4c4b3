/*
 * Shared helper for the fitness screens. It converts between metric and imperial units, estimates
 * walking distance and calories from a step count and the user's height and weight, parses and
 * formats date strings, checks network state, and builds toasts and a loading dialog. The unit
 * flag and the imperial height and weight live in the "UnitChange" preferences, and the metric
 * profile in "USER_INFO"; getStepDistanceKm and calculateCaloriesFromWeight read UserInfo statics
 * instead. The calorie methods take a distance in km and multiply it by a weight. Toasts are
 * cached in static fields and reused across calls.
 */
package com.welrovio.calc;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrovio.Launcher2.UserInfo;
import com.welrovio.R;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("SimpleDateFormat")
public class DataHelper {

    /**
     * Created lazily by getInstance and then shared; the class has no instance fields, so one
     * object serves every caller.
     */
    private static DataHelper instance;
    /**
     * Built on the first showCheckNetworkToast call with that call's context and text, then reused
     * by every later call.
     */
    private static Toast toast;
    /**
     * Single toast reused by showToast; later calls replace its text instead of creating a new
     * toast.
     */
    private static Toast textToast;

    public static DataHelper getInstance() {
        if (instance == null) {
            instance = new DataHelper();
        }
        return instance;

    }

    /**
     * Both strings use "yyyy-MM-dd HH:mm", and either one null or not in that pattern returns 0.
     * Example: 08:00 to 09:30 on the same day gives 90. An end before the start gives a negative
     * count.
     */
    public long getMinutesBetween(String startTime, String endTime) {
        long minutes;

        if (startTime == null || endTime == null) {
            return 0;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Date firstDateTime = null;
        Date secondDateTime = null;

        try {
            firstDateTime = sdf.parse(startTime);
        } catch (ParseException e) {
            e.printStackTrace();

        }
        try {
            secondDateTime = sdf.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (firstDateTime == null || secondDateTime == null) {
            return 0;
        }

        // Calculate difference in milliseconds
        long diff = secondDateTime.getTime() - firstDateTime.getTime();

        // Calculate difference in minutes
        minutes = diff / 1000 / 60;

        return minutes;
    }

    /**
     * Returns true as soon as any network listed by getAllNetworkInfo is CONNECTED, and false when
     * none is.
     */
    public boolean isNetworkConnected(Context context) {
        boolean result = false;
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] info = connectivity.getAllNetworkInfo();
        if (connectivity != null) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    result = true;
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm" string and returns the parsed time re-formatted in the same
     * pattern, which normalizes it: a single-digit hour such as "7:05" comes back as "07:05", and
     * an out-of-range day rolls into the next month; a parse failure returns null.
     */
    @SuppressLint("SimpleDateFormat")
    public String formatDateTime(String date) {

        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date dateTime = null;
        String value = null;
        try {
            dateTime = fmt.parse(date);
            value = fmt.format(dateTime);
            Calendar cal = Calendar.getInstance();
            // 取当前日期时间
            java.util.Date dt_server = cal.getTime();

            cal.setTime(dateTime);
            // 取记录的日期时间
            java.util.Date dt_value = cal.getTime();
            if (dt_value.after(dt_server)) {
                String str_server = fmt.format(dt_server);
                String str_value = fmt.format(dt_value);
                dt_value = fmt.parse(str_server.substring(0, 10) + " "
                        + str_value.substring(10));
                value = fmt.format(dt_value);
            }
            value = fmt.format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * When isUnitImperial is true (imperial, per its doc), the stored height is "feet|inches" and
     * the result is in miles. Otherwise the height is centimetres from USER_INFO and the result is
     * in km. Both are rounded to 2 decimals.
     */
    public float getDistanceKm(Context context, int totalSteps) {
        // Default step length in metres, kept when no usable stored height applies.
        float stepLength = 0.5f;
        float result = 0;
        if (isUnitImperial(context)) {
            String tempValues = getUnitPref(context, "height");
            Log.d("examplecorp", "height:" + tempValues);
            if (!tempValues.equals("")) {
                // Imperial height is stored as "feet|inches"; the pipe is escaped because split
                // takes a regex, and both parts must be present and integers.
                String tempArray[] = tempValues.split("\\|");
                Log.d("examplecorp", "tempArray:" + tempArray.length
                        + ",tempArray[0]:" + tempArray[0] + "," + tempArray[1]);
                double tempfoots = Integer.parseInt(tempArray[0]);
                int tempinches = Integer.parseInt(tempArray[1]);

                if (tempinches > 0) {
                    tempfoots += inchesToFeet(tempinches);
                }
                double heightCm = feetToCm(tempfoots);
                // Step length in metres is height in cm / 7 × 2.2 / 100. Example: "5|9" gives 5 +
                // 0.75 = 5.75 ft and 175.26 cm, so a step of about 0.551 m; 10000 steps then give
                // 5.51 km and 3.42 miles.
                stepLength = (float) (heightCm / 7 * 2.2) / 100;
            }
            float km_num_base = totalSteps * stepLength / 1000;

            Log.d("examplecorpdev", "km_num_base:" + km_num_base);

            // Kilometres are rounded to 2 decimals before conversion, and kmToMiles rounds the
            // miles to 2 decimals again.
            float km_num1 = (Math.round((km_num_base * 100))) / ((float) 100.0);
            Log.d("examplecorp", "step_num:" + stepLength + ",total_steps:"
                    + totalSteps + ",km_num1:" + km_num1);
            float miles = kmToMiles(km_num1);
            Log.d("examplecorp", "km_num2:" + miles);
            result = miles;
        } else {

            // Metric reads USER_INFO, where a missing HEIGHT yields "174", so the 0.5 m default
            // applies only to a stored empty or non-numeric value.
            String height = getUserPref(context, "HEIGHT");
            if (!height.equals("") && isDigits(height)) {
                stepLength = (float) (Integer.valueOf(height) / 7 * 2.2) / 100;
            }
            float km_num_base = totalSteps * stepLength / 1000;
            Log.d("examplecorpdev", "公制 km_num_base:" + km_num_base + ",step_num:"
                    + stepLength);
            // With the 0.5 m default, 10000 steps give 5000 m, returned as 5.0 km.
            result = (Math.round((km_num_base * 100)))
                    / ((float) 100.0);
        }
        return result;
    }

    /**
     * Calories = kg × km × 1.036, rounded to 1 decimal. Imperial weight is pounds (default 150 lb
     * → 68 kg); the metric default is 55 kg. Example: 60 kg at km 3.0 → 186.48 → 186.5.
     */
    public float calculateCalories(Context context, float km) {
        float calories = 0;

        if (isUnitImperial(context)) {
            String tempValues = getUnitPref(context, "weight");
            int weightValues = 150;
            // isDigits accepts an empty string, so the empty check before it is what keeps
            // Integer.valueOf from receiving "".
            if (!tempValues.equals("") && isDigits(tempValues)) {
                weightValues = Integer.valueOf(tempValues);
            }
            // Pounds become whole kilograms: 150 lb is 68.04 kg, rounded to 68.
            int weight = (int) Math.rint(lbToKg(weightValues));
            Log.d("examplecorp", "weight:" + weight + ",weightValues:"
                    + tempValues);
            calories = ((float) (weight * km * 1.036));
            calories = Math.round(calories * 10) / ((float) 10.0);
            Log.d("examplecorp", "calories_num:" + calories);
        } else {
            // getUserPref returns "60" when WEIGHT is missing, so the 55 kg default is used only
            // for a stored empty or non-numeric value.
            String weightValues = getUserPref(context, "WEIGHT");
            int weightValue = 55;
            if (!weightValues.equals("") && isDigits(weightValues)) {
                weightValue = Integer.valueOf(weightValues);
            }
            calories = ((float) (weightValue * km * 1.036));
            calories = Math.round(calories * 10) / ((float) 10.0);
        }
        return calories;
    }

    /**
     * Computes distance from UserInfo.height in centimetres and ignores the unit setting; the
     * result is km rounded to 2 decimals.
     */
    public float getStepDistanceKm(int totalSteps) {
        float stepLength = 0.5f;

        String height = UserInfo.height;

        // UserInfo.height must be non-null; an empty or non-digit value keeps the 0.5 m step, so
        // 2000 steps give 1.0 km.
        if (!height.equals("") && isDigits(height)) {
            stepLength = (float) (Integer.valueOf(height) / 7 * 2.2) / 100;
        }

        float km_num_base = totalSteps * stepLength / 1000;
        float km_num = Math.round(km_num_base * 100) / ((float) 100.0);

        return km_num;
    }

    public void showCheckNetworkToast(Context context) {
        if (toast == null) {
            toast = Toast.makeText(
                    context,
                    context.getText(R.string.AboutMe_check_network),
                    Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, so a half that is not exact in binary
     * can round down: 1.005 is stored just below itself and becomes 1.0.
     */
    public float toRoundedFloat(double value) {
        BigDecimal bd = new BigDecimal(value);
        BigDecimal result = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return result.floatValue();
    }

    public float kmToMiles(float km) {
        // Example: 5.51 km × 0.62137 = 3.4238, returned as 3.42.
        double kmToMiles = 0.62137119318182;
        return toRoundedFloat(km * kmToMiles);
    }

    public double inchesToFeet(int inches) {
        // The result is rounded to 2 decimals: 9 in gives 0.75 ft, and 5 in gives 0.4167, returned
        // as 0.42.
        double inchesToFeet = 0.083333333333333;
        return toRoundedFloat(inches * inchesToFeet);
    }

    /**
     * Unlike inchesToFeet, no rounding is applied; 180 cm gives about 5.906 ft.
     */
    public double cmToFeet(int cm) {
        double cmToFeet = 0.032808399;
        return cm * cmToFeet;
    }

    /**
     * Example: 5.75 ft × 30.48 = 175.26 cm.
     */
    public double feetToCm(double footValues) {
        double feetToCm = 30.47999995367;
        return footValues * feetToCm;
    }

    /**
     * Example: 150 lb gives 68.04 kg.
     */
    public double lbToKg(double Lb) {
        double lbToKg = 0.45359237038038;
        return Lb * lbToKg;
    }

    /**
     * Example: 68 kg gives about 149.91 lb.
     */
    public double kgToLb(double kg) {
        double kgToLb = 2.20462262;
        return kg * kgToLb;
    }

    /**
     * Splits minutes into whole hours and a remainder: 135 gives "2" + hour unit + "15" + minute
     * unit, and 60 gives "1" + hour unit + "0" + minute unit; under 60 only the minute part is
     * shown, so 45 gives "45" + minute unit.
     */
    public String formatDuration(int durationMinutes, Context context) {
        int hours = durationMinutes / 60;
        int minutes = durationMinutes - (hours * 60);
        String duration;
        if (hours == 0) {
            duration = "" + minutes + context.getText(R.string.leftside_min_unit);
        } else {
            duration = "" + hours + context.getText(R.string.leftside_hour_unit)
                    + minutes + context.getText(R.string.leftside_min_unit);
        }
        return duration;
    }

    /**
     * Uses UserInfo.weight, which must be non-null, and ignores the unit setting; an empty or
     * non-digit value falls back to 55 kg. Example: 55 × 2.0 km × 1.036 = 113.96, rounded to
     * 114.0.
     */
    public float calculateCaloriesFromWeight(float km) {
        float calories;
        String weightValues = UserInfo.weight;
        int weightValue = 55;
        if (!weightValues.equals("") && isDigits(weightValues)) {
            weightValue = Integer.valueOf(weightValues);
        }
        calories = ((float) (weightValue * km * 1.036));
        calories = Math.round(calories * 10) / ((float) 10.0);
        return calories;
    }

    /**
     * Matches zero or more ASCII digits over the whole string, so "" passes while "-5" and "5.0"
     * do not; callers therefore check for "" first.
     */
    private boolean isDigits(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * A string that does not fit the format yields the current time rather than null; text after a
     * matching prefix is ignored by parse.
     */
    public Date parseDate(String format, String localTime) {
        SimpleDateFormat df = new SimpleDateFormat(format);
        Date date;
        try {
            date = df.parse(localTime);
        } catch (ParseException e) {
            date = new Date();
            e.printStackTrace();
        }
        return date;
    }

    public String formatDate(String format, Date date) {
        SimpleDateFormat df = new SimpleDateFormat(format);
        String dateStr = df.format(date);
        return dateStr;
    }

    /**
     * Inflates the loading layout, starts the loading animation on its image and sets the message,
     * then uses the inner dialog_view LinearLayout as content, filling the dialog. Back cannot
     * cancel it, so the caller has to dismiss it.
     */
    public Dialog createLoadingDialog(Context context, String msg) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        ImageView loadingImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        // 加载动画
        Animation loadingAnimation = AnimationUtils.loadAnimation(context,
                R.anim.loading_animation);
        // 使用ImageView显示动画
        loadingImage.startAnimation(loadingAnimation);
        tipTextView.setText(msg);// 设置加载信息

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;

    }

    /**
     * Moves the date to the last day of its month using getActualMaximum, which follows month
     * length and leap years; any April date yields day 30, returned as "yyyy-MM-dd".
     */
    public String getLastDayOfMonth(Date currentDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);
        int last = cal.getActualMaximum(Calendar.DATE);
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), last);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(cal.getTime());
    }

    /**
     * Counts Monday-based weeks inclusively: the same week gives 1, the next week 2, also across a
     * year end. A parse failure leaves that calendar at the current time.
     */
    public int getWeeksBetween(String beginDate, String endDate) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar one = Calendar.getInstance();
        one.setFirstDayOfWeek(Calendar.MONDAY);
        Calendar two = Calendar.getInstance();
        two.setFirstDayOfWeek(Calendar.MONDAY);

        try {
            one.setTime(format.parse(beginDate));
            two.setTime(format.parse(endDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Both dates move back to their Monday; the week count comes from the days between those
        // Mondays, so a year end in between counts like any other week.
        one.add(Calendar.DATE, -((one.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        two.add(Calendar.DATE, -((two.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        // Dividing by one day in milliseconds and rounding absorbs a one-hour daylight-saving
        // offset; Mondays 7 days apart give 7 / 7 + 1 = 2.
        long days = Math.round((two.getTimeInMillis() - one.getTimeInMillis()) / 86400000.0);
        return (int) (days / 7) + 1;
    }

    public void showToast(Context context, String message) {
        if (textToast == null) {
            textToast = Toast.makeText(context, message,
                    Toast.LENGTH_SHORT);
        } else {
            textToast.setText(message);
        }
        textToast.show();
    }

    /**
     * Reads the metric profile from USER_INFO with per-key defaults: HEIGHT "174", WEIGHT "60",
     * GENDER "0", a fixed date for BIRTHDAY, and "" for any other key.
     */
    public String getUserPref(Context context, String key) {
        SharedPreferences shared = context.getSharedPreferences("USER_INFO",
                context.MODE_PRIVATE);
        if ("HEIGHT".equals(key)) {
            // 设置缺省身高
            return shared.getString(key, "174");
        } else if ("WEIGHT".equals(key)) {
            return shared.getString(key, "60");
        } else if ("BIRTHDAY".equals(key)) {
            return shared.getString(key, "1989-07-30");
        } else if ("GENDER".equals(key)) {
            // 设置默认为男（0）
            return shared.getString(key, "0");
        }
        return shared.getString(key, "");
    }

    /**
     * 保存用户设置的公英目标参数
     * 
     * @param imperial
     *            true为英制，false为公制
     */
    public void setUnitImperial(Context context, boolean imperial) {
        SharedPreferences.Editor edit = context.getSharedPreferences("UnitChange",
                context.MODE_PRIVATE).edit();
        // commit writes on the calling thread before returning.
        edit.putBoolean("UnitName", imperial);
        edit.commit();
    }

    /**
     * 获取公英制配置
     * 
     * @return boolean 返回true为英制，false为公制
     */
    public boolean isUnitImperial(Context context) {
        SharedPreferences shared = context.getSharedPreferences("UnitChange",
                context.MODE_PRIVATE);
        // When the flag has never been saved, the result is false, which means metric.
        return shared.getBoolean("UnitName", false);
    }

    // 获得公英单位身高体重的值
    public String getUnitPref(Context context, String key) {
        SharedPreferences shared = context.getSharedPreferences("UnitChange",
                context.MODE_PRIVATE);
        String tempValue = null;
        // Lower-case keys map to upper-case entries in the UnitChange file, which is separate from
        // USER_INFO; any other key returns null.
        if (key.equals("weight")) {
            tempValue = shared.getString("WEIGHT", "");
        } else if (key.equals("height")) {
            tempValue = shared.getString("HEIGHT", "");
        }
        Log.i("janedoe", "tempValue:" + tempValue);
        return tempValue;
    }

    // 保存公英单位下的身高体重值
    public void saveUnitPref(Context context, String value, String key) {
        SharedPreferences.Editor edit = context.getSharedPreferences("UnitChange",
                context.MODE_PRIVATE).edit();
        // Keys other than "weight" and "height" store nothing, though commit still runs.
        if (key.equals("weight")) {
            edit.putString("WEIGHT", value);
        } else if (key.equals("height")) {
            edit.putString("HEIGHT", value);
        }
        edit.commit();
    }
}
