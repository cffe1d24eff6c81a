/*
 * Describes one uploaded file. id, name, url and type have getters and setters, fileType can only
 * be set, and docType can only be read. Serializable, so lists of it can travel in an Intent or
 * Bundle.
 */
package com.dravizo.library.baseconfig.bean;

import java.io.Serializable;

/**
 * An uploaded picture or file, as orders and customers list them.
 */
public class UploadFileInfo implements Serializable {
    private int id;
    private String name;
    private String url;
    private String type;
    private String fileType;
    private String docType;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getDocType() {
        return docType;
    }
}
