/*
 * Plain holder for one side-menu entry's type code, read by LeftsideListAdapter.
 */
package com.welrovio.Launcher2;

//侧边容器项
public class LeftsideItem {
	
	
	private int type;
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
}
