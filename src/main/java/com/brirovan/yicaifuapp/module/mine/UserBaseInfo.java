package com.brirovan.yicaifuapp.module.mine;

/**
 * The profile fields one edit sends to UpdateUserBaseInfo. ModifyMsgActivity sets the edited one
 * through its setter, found by the field's key; the others stay null (sex -1), so the request
 * leaves them out.
 */
public class UserBaseInfo {

    String realName;
    /**
     * The other fields mark "unset" with null, as the class note says.
     */
    int sex = -1;
    String email;
    String company;
    String qq;
    String address;
    String idcard;

    /**
     * ModifyMsgActivity looks up a setter by field key, so a renamed setter stops that field's
     * edits.
     */
    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }
}
