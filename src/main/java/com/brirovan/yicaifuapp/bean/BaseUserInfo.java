/*
 * Read-only holder of eleven profile fields: each field is private and has only a getter, so
 * nothing in this class changes a value once the object is filled.
 */
package com.brirovan.yicaifuapp.bean;

/**
 * The signed-in user's profile, as BaseInfo carries it.
 */
public class BaseUserInfo {
    private int id;
    private String tel;
    private String realName;
    /**
     * The getter for this flag is isAuth(), not the isIsSuccess-style name that other beans here
     * use for their boolean flags.
     */
    private boolean isAuth;
    private String email;
    private int sex;
    private String address;
    private String company;
    private String idCard;
    private String qq;
    private String photo;

    public int getId() {
        return id;
    }

    public String getTel() {
        return tel;
    }

    public String getRealName() {
        return realName;
    }

    public boolean isAuth() {
        return isAuth;
    }

    public String getEmail() {
        return email;
    }

    public int getSex() {
        return sex;
    }

    public String getAddress() {
        return address;
    }

    public String getCompany() {
        return company;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getQq() {
        return qq;
    }

    public String getPhoto() {
        return photo;
    }
}
