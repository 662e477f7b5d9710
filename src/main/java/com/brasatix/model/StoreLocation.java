/*
 * Store details with coordinates kept as integers in millionths of a degree. The double setters
 * convert from degrees, and the int setters take already-scaled values. It implements Serializable
 * directly rather than BaseModel.
 */
package com.brasatix.model;

import java.io.Serializable;

public class StoreLocation implements Serializable {
    private String name;
    private String address;
    private String phone;
    /**
     * Microdegrees; a full range of plus or minus 180 degrees is 180000000, well inside int.
     */
    private int longitude;
    private int latitude;
    private String province;
    private String city;
    private String district;


    public String getName() {
        return name;
    }

    /**
     * Multiplies by one million and truncates toward zero: 12.3456789 becomes 12345678.9 and is
     * stored as 12345678, and -0.0000009 becomes 0.
     */
    public void setLatitude(double latitude ) {
        this.latitude = (int)(latitude  * 1E6);
    }

    /**
     * Takes microdegrees as they are, with no scaling; passing plain degrees here would store 12
     * instead of 12000000.
     */
    public void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setLongitude(double longitude) {
        this.longitude = (int)(longitude * 1E6);
    }

    public void setLongitude(int longitude) {
        this.longitude = longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getLatitude() {
        return latitude;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getLongitude() {
        return longitude;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
