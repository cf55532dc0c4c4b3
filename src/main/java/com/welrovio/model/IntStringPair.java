/*
 * Pairs an int with a String, both set only by the constructor.
 */
package com.welrovio.model;

/**
 * Simple Data Entity
 *
 */
public class IntStringPair{
	private int number;
	private String text;
	public IntStringPair(int number, String text){
		this.number = number;
		this.text = text;
	}

	public int getNumber(){
		return number;
	}

	public String getText(){
		return text;
	}
}
