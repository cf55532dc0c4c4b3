package com.welrovio.model;

/**
 * Label Data Entity
 *
 */
public class LabelRecord {
	/**
	 * Label, text and count are fixed by the constructor; there are no setters.
	 */
	private String label;
	private String text;
	private int count;

	public LabelRecord(String label, String text, int count) {
		this.label = label;
		this.text = text;
		this.count = count;
	}
	public int getCount(){
		return count;
	}
	public String getLabel() {
		return label;
	}

	public String getText() {
		return text;
	}

}
