package com.welrovio.model;

/**
 * Label Data Entity
 *
 */
public class LabelRecord {
	/**
	 * A week's start date, end date and pager page, fixed by the constructor; there are no setters.
	 */
	private String startDate;
	private String endDate;
	private int page;

	public LabelRecord(String startDate, String endDate, int page) {
		this.startDate = startDate;
		this.endDate = endDate;
		this.page = page;
	}
	public int getPage(){
		return page;
	}
	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}

}
