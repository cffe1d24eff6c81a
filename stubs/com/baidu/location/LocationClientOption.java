/*
 * Stand-in for Baidu location's LocationClientOption: what a LocationClient is to report.
 */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        /** The network's fix only, no GPS. */
        Battery_Saving
    }

    LocationMode locationMode;
    int scanSpan;
    boolean isNeedAddress;

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    /** The coordinates stay as the device reports them. */
    public void setCoorType(String coorType) {
    }

    /** With 1000 ms or more, a fix every scanSpan ms while the client runs; else one per start. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
