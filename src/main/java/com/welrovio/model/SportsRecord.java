/*
 * Record of one activity span: step count, distance in km, start and end time strings and a detail
 * string. There are no setters, so the values are fixed once the record is built.
 */
package com.welrovio.model;

/**
 * Activity data Entity
 */
public class SportsRecord {
	 
	private int steps;
	private float distanceKm; 
	private String startTime;
	private String endTime;
	private String detail;
	
	public SportsRecord(){
		
	}
	
	public SportsRecord(int steps, float distanceKm, String startTime, String endTime, String detail){
		this.steps = steps;
		this.distanceKm = distanceKm;
		this.startTime = startTime;
		this.endTime = endTime;
		this.detail = detail;
	}
	
	public int getSteps(){
		return steps;	
	}

	public float getDistanceKm(){
		return distanceKm;	
	}
	
	public String getEndTime(){
		return endTime;	
	}
	
	public String getDetail(){
		return detail;	
	}
	
}
