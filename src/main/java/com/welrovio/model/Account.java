/*
 * Name and value record with an active flag. Only the flag is settable; the empty constructor
 * leaves name and value null and the flag false.
 */
package com.welrovio.model;

public class Account{
	private String name;
	private String value;
	private boolean active;

	
	public Account(String name, String value, boolean active){
		this.name = name;
		this.value = value;
		this.active = active;
	}
	
	public Account(){
		
	}
	
	public String getName() {
		return name;
	
	}
	
	public String getValue() {
		return value;
	}
	
	public boolean isActive(){
		return active;
	}
	
	public void setActive(boolean active){
		this.active = active;
	}
}
