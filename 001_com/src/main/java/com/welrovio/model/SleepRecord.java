package com.welrovio.model;

/**
 * Sleep Data Entity
 *
 */
public class SleepRecord {
	
	/**
	 * Values come only from the constructor. The no-arg form leaves the numbers at zero and the
	 * strings null.
	 */
	private String date;
	private String time;
	private int durationMinutes;
	private float ratio;
	private int stepCount;
	private float speed;
	private String label;

	public SleepRecord(String date, String time, int durationMinutes , float ratio , int stepCount , float speed, String label){
		this.date = date;
		this.time = time;
		this.durationMinutes = durationMinutes;
		this.ratio = ratio;
		this.stepCount = stepCount;
		this.speed = speed;
		this.label = label;
	}

	public SleepRecord() {
	}

	public int getDurationMinutes() {
		return durationMinutes;
	}

	public float getRatio(){

		return ratio;
	}

	public int getStepCount() {
		return stepCount;
	}
    
    public float getSpeed(){
    	
    	return speed;
    }

}
