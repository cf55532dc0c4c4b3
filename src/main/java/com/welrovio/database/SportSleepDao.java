/*
 * Stores step and sleep records in two SQLite tables and reads them back as SportRecord and
 * SleepRecord2 lists. Every method locks on the shared singleton helper, reopens the database if
 * an earlier call closed it, works inside a transaction and closes the database in its finally
 * block, so the methods can be called in any order. Inserts leave online at its schema default of
 * 0. getUnuploadedSports and getUnuploadedSleeps return the rows still at 0, and updateSportOnline
 * and updateSleepOnline set that flag by _id. querySleepByDate selects sleep rows that touch a
 * 20:00-to-20:00 window and clips the rows that cross an edge of it.
 */
package com.welrovio.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.jalrarel.util.Logger;
import com.welrovio.calc.DataHelper;
import com.welrovio.model.SleepRecord2;
import com.welrovio.model.SportRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SportSleepDao {
    final Context context;
    private SportSleepDbHelper dbHelper;
    private SQLiteDatabase db;
    /**
     * Static, so every instance shares these two lists. Each query clears and refills the same
     * list and returns it, so a list handed out earlier changes on the next call.
     */
    private static List sportRecords = new ArrayList();
    private static List sleepRecords = new ArrayList();
    /**
     * The sleep window bounds in "yyyy-MM-dd HH:mm" form. initDefaultDateRange fills them only
     * while they are empty, so an instance keeps the first window it computed.
     */
    private String normalStartDate="",normalEndDate="",tempStartDate="",tempEndDate="";

    public SportSleepDao(Context context) {
	this.context = context;
	dbHelper = SportSleepDbHelper.getInstance(this.context);
	// The database is opened once here. Each method closes it when it finishes and reopens it on
	// entry.
	db = dbHelper.getWritableDatabase();
    }

    // 插入运动数据
    public void insertSport(String startDate, String endDate, String steps) {
	Logger.debug("database1", "insertContact");
	// getInstance returns one helper for the whole process, so locking on it serializes database
	// access across all DAO instances.
	synchronized (dbHelper) {
	    if (!db.isOpen()) {
		db = dbHelper.getWritableDatabase();
	    }
	    db.beginTransaction();
	    try {
		ContentValues initialValues = new ContentValues();
		initialValues.put("start_date", startDate);
		initialValues.put("end_date", endDate);
		initialValues.put("steps", steps);
		// SQLiteDatabase.insert returns -1 on a constraint conflict instead of throwing. Because
		// start_date and end_date are each UNIQUE, a row repeating either value is silently not
		// stored.
		db.insert("SportDatas", null, initialValues);
		db.setTransactionSuccessful();
	    } catch (SQLException e) {
		e.printStackTrace();
	    } catch (Exception e) {
		e.printStackTrace();
	    } finally {
		db.endTransaction();
		db.close();
	    }
	}
    }

    // 插入睡眠数据
    public void insertSleep(String startDate, String endDate, String deepSleep,
	    String lightSleep) {
	synchronized (dbHelper) {
	    if (!db.isOpen()) {
		db = dbHelper.getWritableDatabase();
	    }
	    db.beginTransaction();
	    try {
		ContentValues initialValues = new ContentValues();
		initialValues.put("start_date", startDate);
		initialValues.put("end_date", endDate);
		initialValues.put("deepsleep", deepSleep);
		initialValues.put("lightsleep", lightSleep);
		// Same UNIQUE rule as for sport rows: a repeated start_date or end_date is skipped without
		// an error.
		db.insert("SleepDatas", null, initialValues);
		db.setTransactionSuccessful();
	    } catch (SQLException e) {
		e.printStackTrace();
	    } catch (Exception e) {
		e.printStackTrace();
	    } finally {
		db.endTransaction();
		db.close();
	    }
	}
    }

    // 获取所有运动数据
    public Cursor getAllSportCursor() {
	synchronized (dbHelper) {
	    Logger.debug("database1", "getAllContacts db.isOpen():" + db.isOpen());
	    if (!db.isOpen()) {
		db = dbHelper.getWritableDatabase();
	    }
	    db.beginTransaction();
	    Cursor cursor = null;
	    try {
		// Walks every row only to log it and then returns the same cursor, whose position is left
		// after the last row.
		cursor = db.query("SportDatas", new String[] { "_id",
			"start_date", "end_date", "steps", "online" }, null,
			null, null, null, null);
		if (cursor.moveToFirst()) {
		    do {
			Logger.info(
				"database1",
				"数据库里的信息 " + "_id:" + cursor.getString(0)
					+ "\n start_date:" + cursor.getString(1)
					+ "\n end_date：" + cursor.getString(2)
					+ "\n steps:" + cursor.getString(3)
					+ "\n online:" + cursor.getString(4));
		    } while (cursor.moveToNext());
		}
		db.setTransactionSuccessful();
	    } catch (SQLException e) {
		e.printStackTrace();
	    } catch (Exception e) {
		e.printStackTrace();
	    } finally {
		db.endTransaction();
		db.close();
	    }
	    return cursor;
	}
    }

    // 获取指定的数据库表里的所有信息，按条件返回运动数据
    public List querySportByDate(String strDate) {

	if (!sportRecords.isEmpty()) {
	    sportRecords.clear();
	}
	synchronized (dbHelper) {
	    if (!db.isOpen()) {
		db = dbHelper.getWritableDatabase();
	    }
	    db.beginTransaction();
	    Cursor c = null;
	    try {
		// A distinct query that matches start_date by prefix. For example, a day string matches
		// every row starting that day, and any % or _ inside strDate also acts as a wildcard.
		c = db
			.query(true,
				"SportDatas",
				new String[] { "_id", "start_date", "end_date",
					"steps", "online" }, "start_date like ?",
				new String[] { strDate + "%" }, null, null, null, null);
		if (c.moveToFirst()) {
		    do {
			int id = c.getInt(0);
			String start_date = c.getString(1);
			String end_date = c.getString(2);
			String steps = c.getString(3);
			int online = c.getInt(4);
			SportRecord sportRecord = new SportRecord(id,
				start_date, end_date, steps, online);
			// Duplicate detection relies on SportRecord's equality.
			if (!sportRecords.contains(sportRecord)) {
			    sportRecords.add(sportRecord);
			}
			Logger.info(
				"database1",
				"查询到的记录 " + "_id:" + c.getString(0) + "\n start_date:"
					+ c.getString(1) + "\n end_date："
					+ c.getString(2) + "\n steps:"
					+ c.getString(3) + "\n online:"
					+ c.getInt(4));
		    } while (c.moveToNext());
		}
		db.setTransactionSuccessful();
	    } catch (SQLException e) {
		e.printStackTrace();
	    } catch (Exception e) {
		e.printStackTrace();
	    } finally {
		if (c != null) {
		    c.close();
		}
		db.endTransaction();
		db.close();
	    }
	}
	return sportRecords;
    }

    // 获取指定的数据库表里的所有信息，按条件返回睡眠数据
    public List querySleepByDate() {
	long scaledDeep=0;
	if (!sleepRecords.isEmpty()) {
	    sleepRecords.clear();
	}
	// With no window set yet, the default window from yesterday 20:00 to today 20:00 is used.
	if(normalStartDate.equals("") || normalEndDate.equals("")){
	    initDefaultDateRange();
	    Logger.debug("zhangsan", "tempStartDate:"+tempStartDate+",tempEndDate:"+tempEndDate);
	}
	synchronized (dbHelper) {
	    if (!db.isOpen()) {
		db = dbHelper.getWritableDatabase();
	    }
	    db.beginTransaction();
	    Cursor c = null;
	    try {
		// AND binds tighter than OR, giving three alternatives: both times inside the window;
		// start at or before the window start with end inside; end at or after the window end with
		// start inside. A row that starts before the window and ends after it matches none of
		// them.
		c = db
			.query(true,
				"SleepDatas",
				new String[] { "_id", "start_date", "end_date",
					"deepsleep", "lightsleep", "online" },
				" strftime('%s', end_date)" + " BETWEEN " // 开始时间和结束时间都在标准开始时间和标准结束时间之间。
					+ "strftime('%s', '" + normalStartDate
					+ "') AND strftime('%s', '" + normalEndDate+ "')"
					+" and strftime('%s', start_date) BETWEEN strftime('%s', '" + normalStartDate+ "') AND strftime('%s', '" + normalEndDate+ "')"
				
					// 开始时间小于标准开始时间,结束时间在标准睡眠开始日期与标准睡眠结束日期之间
				+ "or strftime('%s', start_date)<= strftime('%s', '" + normalStartDate+ "')"
					+ " and strftime('%s', end_date) "+ "BETWEEN strftime('%s', '" + normalStartDate+ "') AND strftime('%s', '" + normalEndDate+ "')"
				

					// 结束时间大于等于标准结束时间，开始时间在标准开始时间与标准结束时间之间
				+ "  or strftime('%s', end_date)>=" + "strftime('%s', '"+ normalEndDate + "')"
					+"and strftime('%s', start_date) BETWEEN strftime('%s', '" + normalStartDate+ "') AND strftime('%s', '" + normalEndDate+ "')", null, null, null, null, null);
		// Stored dates must follow this pattern. A row that fails to parse throws into the inner
		// catch with no flag set, so it is left out of the result.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		if (c.moveToFirst()) {
		    do {

			int id = c.getInt(0);
			String start_date = c.getString(1);
			String end_date = c.getString(2);
			String deepSleep = c.getString(3);
			String lightSleep = c.getString(4);
			int online = c.getInt(5);
			SleepRecord2 storedRecord = new SleepRecord2(id, start_date,
				end_date, deepSleep, lightSleep, online);
			Logger.debug("zhuzhuzhu1", storedRecord.toString() + "");
			String flagSearchDate = null;
			try {
			    Date sleeptime = sdf.parse(start_date);
			    Date enddate = sdf.parse(end_date);
			    Date windowStart = sdf.parse(normalStartDate);
			    Date windowEnd = sdf.parse(normalEndDate);
			    SimpleDateFormat simpleSdf = new SimpleDateFormat("yyyy-MM-dd");
			    // Case 1: sleep began before the window and ended inside it, so the start is
			    // clipped to the window start and the sleep values are scaled.
			    if (sleeptime.before(windowStart) && sleeptime.before(windowEnd) && enddate.after(windowStart) && enddate.before(windowEnd)) {
				Logger.debug("zhongguohangzhou", "开始时间在小于标准开始时间,normalStartDate:"
					+ normalStartDate + ",normalEndDate:"
					+ normalEndDate + ",startdate:"+ start_date + ",enddate:" + end_date+ ",flagSearchDate:" + flagSearchDate);
				int nextDay;
				Calendar calendar = Calendar.getInstance();
				// DateFormat.parse ignores the trailing ":59", so this is 23:59 on the window's
				// first day.
				Date MaxThisTime = sdf.parse(
					simpleSdf.format(windowStart)
						+ " 23:59:59");
				calendar.setTime(MaxThisTime);
				Date sleepSDate = sdf.parse(start_date);
				// With the 20:00 default window, a start before the window is always before 23:59,
				// so the flag becomes the day after the window's first day.
				if (sleepSDate.before(MaxThisTime)
					&& sleepSDate.before(windowStart)) {
				    nextDay = 1;
				    calendar.add(Calendar.DAY_OF_MONTH,
					    nextDay);
				    flagSearchDate = simpleSdf
					    .format(calendar
						    .getTime());
				}
				long totalMinutes = DataHelper.getInstance()
					.getMinutesBetween(start_date,
						end_date);
				// 开始时间截到标准开始时间
				start_date = normalStartDate;
				long clippedMinutes = DataHelper
					.getInstance()
					.getMinutesBetween(start_date,
						end_date);
				String clippedText = String.valueOf(clippedMinutes);
				String totalText = String.valueOf(totalMinutes);
				// Share of the record that falls inside the window. For example, 19:00 to 23:00
				// with a 20:00 window start gives 180/240 = 0.75, so 120 deep minutes become 90
				// and light becomes 180 - 90 = 90.
				double insideShare = Double.parseDouble(clippedText)
					/ Double.parseDouble(totalText);
				scaledDeep = (int) (insideShare * Integer.valueOf(deepSleep));
				Logger.debug("zhubajie", "values:"+insideShare+",deepsleep:"+deepSleep+",tempSleepTime:"+scaledDeep);
				// Deep sleep may not exceed the clipped span. When it would, deep becomes the
				// whole span and light becomes 0.
				if (scaledDeep > clippedMinutes) {
				    deepSleep = clippedMinutes + "";
				    lightSleep = Math.abs(clippedMinutes - clippedMinutes)
					    + "";
				} else {
				    deepSleep = scaledDeep + "";
				    lightSleep = Math.abs(clippedMinutes- scaledDeep) + "";
				}
				Logger.debug(
					"zhongguohangzhou",
					"开始时间在小于标准开始时间,normalStartDate:"
						+ normalStartDate
						+ ",normalEndDate:"
						+ normalEndDate
						+ ",startdate:"
						+ start_date
						+ ",enddate:"
						+ end_date
						+ ",flagSearchDate:"
						+ flagSearchDate);
			    }

			    // Case 2: both times lie strictly inside the window. No clipping is done, and the
			    // flag defaults to the end date.
			    if (sleeptime.before(windowEnd)
				    && sleeptime.after(windowStart)
				    && enddate.after(windowStart)
				    && enddate.before(windowEnd)) {

				flagSearchDate = simpleSdf
					.format(enddate);
				Calendar calendar = Calendar
					.getInstance();
				Date MaxThisTime = sdf.parse(simpleSdf
					.format(windowStart)
					+ " 23:59:59");
				calendar.setTime(MaxThisTime);
				Date sleepSDate = sdf.parse(start_date);
				Date sleepEDate = sdf.parse(end_date);
				int nextDay;
				// If both times fall before 23:59 of the first day, the flag moves to the next
				// day, the same day case 1 yields.
				if (sleepSDate.before(MaxThisTime)
					&& sleepEDate
						.before(MaxThisTime)) {
				    nextDay = 1;
				    calendar.add(Calendar.DAY_OF_MONTH,
					    nextDay);
				    flagSearchDate = simpleSdf
					    .format(calendar
						    .getTime());
				}
				Logger.debug(
					"zhongguohangzhou",
					"开始时间，结束时间都在标准开始时间和标准结束时间之间"
						+ ",normalStartDate:"
						+ normalStartDate
						+ ",normalEndDate:"
						+ normalEndDate
						+ ",sleeptime:"
						+ start_date
						+ ",enddate:"
						+ end_date
						+ ",flagSearchDate:"
						+ flagSearchDate);
			    }

			    // Case 3: sleep began inside the window and ended after it, so the end is clipped
			    // to the window end and the values are scaled as in case 1.
			    if (sleeptime.before(windowEnd)
				    && sleeptime.after(windowStart)
				    && enddate.after(windowEnd)
				    && enddate.after(windowStart)) {
				Calendar calendar = Calendar
					.getInstance();
				Date MaxThisTime = sdf.parse(simpleSdf
					.format(windowStart)
					+ " 23:59:59");
				calendar.setTime(MaxThisTime);
				Date sleepSDate = sdf.parse(start_date);
				int nextDay;
				// A start before 23:59 of the first day flags the next day. A later start still
				// inside the window flags the start's own date.
				if (sleepSDate.before(MaxThisTime)
					&& sleepSDate.after(windowStart)) {
				    nextDay = 1;
				    calendar.add(Calendar.DAY_OF_MONTH,
					    nextDay);
				    flagSearchDate = simpleSdf
					    .format(calendar
						    .getTime());
				} else if (sleepSDate.after(MaxThisTime)
					&& sleepSDate.before(windowEnd)) {
				    flagSearchDate = simpleSdf
					    .format(sleeptime);
				}

				// The total is taken before end_date is overwritten, so the share is clipped span
				// over original span.
				long totalMinutes = DataHelper.getInstance()
					.getMinutesBetween(start_date,
						end_date);
				// 结束时间截到标准结束时间
				end_date = normalEndDate;
				long clippedMinutes = DataHelper
					.getInstance()
					.getMinutesBetween(start_date,
						end_date);
				String clippedText = String.valueOf(clippedMinutes);
				String totalText = String.valueOf(totalMinutes);
				double insideShare = Double.parseDouble(clippedText)
						/ Double.parseDouble(totalText);
				scaledDeep = (int) (insideShare * Integer.valueOf(deepSleep));
				if(scaledDeep > clippedMinutes){
				    deepSleep = clippedMinutes + "";
				    lightSleep = Math.abs(clippedMinutes - clippedMinutes)
					    + "";
				}else{
				    deepSleep = scaledDeep + "";
				    lightSleep = Math.abs(clippedMinutes - scaledDeep)
					    + "";
				}
				
				Logger.debug("zhongguohangzhou",
						"结束时间在大于标准结束时间" + ",normalStartDate:"
							+ normalStartDate + ",normalEndDate:"+ normalEndDate
							+ ",sleeptime:" + start_date
							+ ",enddate:" + end_date + ",flagSearchDate:" + flagSearchDate);
			    }
			} catch (Exception e) {
			    e.printStackTrace();
			}
			SleepRecord2 sleepRecord = new SleepRecord2(id,
				start_date, end_date, deepSleep,
				lightSleep, online);

			Logger.debug("maozedong", "normalStartDate:"+normalStartDate+",normalEndDate:"+normalEndDate+"flagSearchDate:"
				+ flagSearchDate+"---" + sleepRecord.toString()+"");
		      // A record is kept only if one of the three branches set a flag. Times exactly equal
		      // to a window bound fail the strict before/after tests in every branch, so such rows
		      // are dropped even though the SQL selected them.
		      if (!sleepRecords.contains(sleepRecord)) {
				  if(null != flagSearchDate){
					  sleepRecords.add(sleepRecord);
				  }
				}
		    } while (c.moveToNext());
		}
		db.setTransactionSuccessful();
	    } catch (SQLException e) {
		e.printStackTrace();
	    } catch (Exception e) {
		e.printStackTrace();
	    } finally {
		if (c != null) {
		    c.close();
		}
		db.endTransaction();
		db.close();
	    }
	}
	return sleepRecords;
    }
    
    @SuppressLint("SimpleDateFormat")
    public void initDefaultDateRange(){
	 // Both bounds use the device's default calendar. Run on some day D, the window runs from D-1
	 // 20:00 to D 20:00.
	 SimpleDateFormat dayf = new SimpleDateFormat(
		    "yyyy-MM-dd");
	 Calendar calendar = Calendar.getInstance();
     calendar.add(Calendar.DAY_OF_MONTH, -1);
     tempStartDate = dayf.format(calendar.getTime());
     normalStartDate = tempStartDate+" 20:00";
     tempEndDate = dayf.format(Calendar.getInstance().getTime());
     normalEndDate = tempEndDate+" 20:00";
    }
    
    public List getUnuploadedSports(){
	List<SportRecord> sports = new ArrayList<SportRecord>();
	synchronized (dbHelper) {
	    if (!db.isOpen()) {
		db = dbHelper.getWritableDatabase();
	    }
	    db.beginTransaction();
	    Cursor c = null;
	    try {
		// online = 0 marks rows not yet marked as uploaded. New rows get 0 from the column
		// default.
		String sql="online = 0";
		c = db.query(true,"SportDatas",
				new String[] { "_id", "start_date", "end_date",
					"steps", "online" },sql,null,null,null,null,null);
		if (c.moveToFirst()) {
		    do {
			int id = c.getInt(0);
			String start_date = c.getString(1);
			String end_date = c.getString(2);
			String steps = c.getString(3);
			int online = c.getInt(4);
			// Unlike the date queries, this builds a fresh list per call, so no duplicate check is
			// applied.
			SportRecord sportRecord = new SportRecord(id,start_date, end_date, steps, online);
			sports.add(sportRecord);
			Logger.info("dataOnService","未上传服务器的记录  " + "_id:" + c.getString(0) + "\n start_date:"
					+ c.getString(1) + "\n end_date："+ c.getString(2) + "\n steps:"+ c.getString(3) + "\n online:" + c.getInt(4));
		    } while (c.moveToNext());
		}
		db.setTransactionSuccessful();
	    } catch (SQLException e) {
		e.printStackTrace();
	    } catch (Exception e) {
		e.printStackTrace();
	    } finally {
		if (c != null) {
		    c.close();
		}
		db.endTransaction();
		db.close();
	    }
	}
	return sports;
    }
    
    public List getUnuploadedSleeps(){

	List<SleepRecord2> sleeps = new ArrayList<SleepRecord2>();
	synchronized (dbHelper) {
	    if (!db.isOpen()) {
		db = dbHelper.getWritableDatabase();
	    }
	    db.beginTransaction();
	    Cursor c = null;
	    try {
		String sql="online = 0";
		
		// Same filter as the sport query, applied to sleep rows, with a new list on each call.
		c = db.query(true,"SleepDatas",
				new String[] { "_id", "start_date", "end_date","deepsleep", "lightsleep", "online" },sql,null,null,null, null, null);
		if (c.moveToFirst()) {
		    do {
			int id = c.getInt(0);
			String startDate = c.getString(1);
			String endDate = c.getString(2);
			String deepSleep = c.getString(3);
			String lightSleep = c.getString(4);
			int online = c.getInt(5);
			SleepRecord2 sleepRecord = new SleepRecord2(id,startDate, endDate, deepSleep,lightSleep, online);
			sleeps.add(sleepRecord);
		    } while (c.moveToNext());
		}
		db.setTransactionSuccessful();
	    } catch (SQLException e) {
		e.printStackTrace();
	    } catch (Exception e) {
		e.printStackTrace();
	    } finally {
		if (c != null) {
		    c.close();
		}
		db.endTransaction();
		db.close();
	    }
	}
	return sleeps;
    }
    
    public boolean updateSportOnline(long id,int online){
	boolean isSuccess = false;
	synchronized (dbHelper) {
	    if (!db.isOpen()) {
		db = dbHelper.getWritableDatabase();
	    }
	    db.beginTransaction();
	    try {
		ContentValues initialValues = new ContentValues();
		initialValues.put("online", online); 
		// The update succeeds only if a row with this _id exists. A missing id leaves isSuccess
		// false.
		String where = "_id = " + id;
		int n = db.update("SportDatas", initialValues, where, null);
		if(n > 0){
		    isSuccess = true;
		}
		db.setTransactionSuccessful();
	    } catch (SQLException e) {
		e.printStackTrace();
	    } catch (Exception e) {
		e.printStackTrace();
	    } finally {
		db.endTransaction();
		db.close();
	    }
	}
	return isSuccess;
    }
    
    public boolean updateSleepOnline(long id,int online){
	boolean isSuccess = false;
	synchronized (dbHelper) {
	    if (!db.isOpen()) {
		db = dbHelper.getWritableDatabase();
	    }
	    db.beginTransaction();
	    try {
		ContentValues initialValues = new ContentValues();
		initialValues.put("online", online); 
		String where = "_id = " + id;
		// As in updateSportOnline, true means at least one sleep row had its flag changed.
		int n = db.update("SleepDatas", initialValues, where, null);
		if(n > 0){
		    isSuccess = true;
		}
		db.setTransactionSuccessful();
	    } catch (SQLException e) {
		e.printStackTrace();
	    } catch (Exception e) {
		e.printStackTrace();
	    } finally {
		db.endTransaction();
		db.close();
	    }
	}
	return isSuccess;
    }

}
