/*
 * Stand-in for com.wx.wheelview.common.WheelData of the venshine WheelView library (Apache-2.0):
 * a wheel row of an image resource id and a name.
 */
package com.wx.wheelview.common;

public class WheelData {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
