package com.dravizo.library.baseconfig.bean.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A province, city or county row of the local address table, filled from the server list; the
 * id is the server's, and parentId links a city to its province and a county to its city. type 2
 * is a province.
 */
@DatabaseTable(tableName = "DBAddressInfo")
public class DBAddressInfo {
    /**
     * id = true makes the server id the primary key, not a generated one. It must be set before a
     * row is stored, and no two rows can share it.
     */
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String name;
    /**
     * Links a city to its province and a county to its city.
     */
    @DatabaseField
    private int parentId;
    /**
     * 2 marks a province.
     */
    @DatabaseField
    private int type;
    @DatabaseField
    private String zip;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
