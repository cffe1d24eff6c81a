/*
 * Holds the logged-in user's ids, mobile, name, email, accid and two flags, read-only through
 * getters.
 */
package com.dravizo.library.baseconfig.bean;

/**
 * The user as the login reply gives him.
 */
public class UserInfo {
    private int id;
    private String mobile;
    private int adminId;
    private String name;
    private boolean isAuth;
    private String email;
    private boolean isPartner;
    private String accid;

    public int getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public int getAdminId() {
        return adminId;
    }

    public String getName() {
        return name;
    }

    /**
     * The auth flag is read with getIsAuth while the partner flag uses isPartner; both are false
     * when unset.
     */
    public boolean getIsAuth() {
        return isAuth;
    }

    public String getEmail() {
        return email;
    }

    public boolean isPartner() {
        return isPartner;
    }

    public String getAccid() {
        return accid;
    }
}
