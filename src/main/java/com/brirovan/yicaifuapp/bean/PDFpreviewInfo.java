/*
 * Pairs a Url with a Name for one preview entry; the fields start with capitals, unlike their
 * accessors.
 */
package com.brirovan.yicaifuapp.bean;

public class PDFpreviewInfo {
    private String Url;
    private String Name;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
