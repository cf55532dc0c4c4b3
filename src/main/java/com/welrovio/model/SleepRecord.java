/*
 * History chart entry holding date, time, week index, distance, step count, calories and a label.
 * Only week index, distance, steps and calories have getters, and the empty constructor leaves the
 * numbers at zero and the strings null.
 */
package com.welrovio.model;

/**
 * A sport week summary of the history charts: week index, distance (km), steps and calories
 *
 */
public class SleepRecord {
	
	private String date;
	private String time;
	private int weekIndex;
	private float distance;
	private int stepCount;
	private float calories;
	private String label;

	public SleepRecord(String date, String time, int weekIndex , float distance , int stepCount , float calories, String label){
		this.date = date;
		this.time = time;
		this.weekIndex = weekIndex;
		this.distance = distance;
		this.stepCount = stepCount;
		this.calories = calories;
		this.label = label;
	}

	public SleepRecord() {
	}

	public int getWeekIndex() {
		return weekIndex;
	}

	public float getDistance(){

		return distance;
	}

	public int getStepCount() {
		return stepCount;
	}
    
    public float getCalories(){
    	
    	return calories;
    }

}
