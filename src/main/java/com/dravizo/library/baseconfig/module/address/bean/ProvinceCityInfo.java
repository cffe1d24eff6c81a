/*
 * Holds one region entry: id, name, type, zip and parentId. Nothing here sets the fields, so until
 * they are filled from outside the ints read 0 and the strings null.
 */
package com.dravizo.library.baseconfig.module.address.bean;

/**
 * A province, city or county; type 2 is a province.
 */
public class ProvinceCityInfo {
    private int id;
    private String name;
    private int parentId;
    private int type;
    private String zip;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    public int getType() {
        return type;
    }

    public String getZip() {
        return zip;
    }
}
