/*
 * Stand-in for Baidu location's BDLocation: one fix, as LocationClient fills it in.
 */
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    /** No fix could be had. */
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    String time;
    /**
     * A fix starts as TypeCriteriaException, and LocationClient only ever sets the GPS or network
     * type; Baidu's SDK also reports cache, offline and error codes.
     */
    int locType = TypeCriteriaException;
    double latitude;
    double longitude;
    float radius;
    float speed;
    float direction;
    int satelliteNumber;
    String addrStr;
    String province;

    public String getTime() {
        return time;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getSpeed() {
        return speed;
    }

    public float getDirection() {
        return direction;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getProvince() {
        return province;
    }

    /** The mobile operator; not known here. */
    public int getOperators() {
        return 0;
    }
}
