package com.dravizo.library.baseconfig.bean;

import java.io.Serializable;

/**
 * A delivery address of the user. The fields the request builders read are public; province,
 * city and area are region ids. Serializable, since it comes back from the address list in an
 * Intent.
 */
public class AddressInfo implements Serializable {
    /**
     * The request builders read these public fields directly, so renaming them or making them
     * private breaks those builders.
     */
    public int id;
    public int province;
    public String provinceName;
    public int city;
    public String cityName;
    public String address;
    public String name;
    public String mobile;
    /**
     * These fields are read only through getters; no setters are declared.
     */
    private int area;
    private String areaName;
    private String postcode;
    private boolean isDefault;
    /**
     * No serialVersionUID is declared, so adding or removing a field changes the default
     * serialized form.
     */
    private int orderid;

    public int getId() {
        return id;
    }

    public int getProvince() {
        return province;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public int getCity() {
        return city;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public int getArea() {
        return area;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getPostcode() {
        return postcode;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public int getOrderid() {
        return orderid;
    }
}
