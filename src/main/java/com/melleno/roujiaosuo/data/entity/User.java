/*
 * Holds one user's profile and session values as read-only fields. Nothing in the class assigns
 * them, so they keep Java defaults (null, or 0 for logintime) unless they are filled reflectively.
 */
package com.melleno.roujiaosuo.data.entity;

public class User {
    private String account;
    private String address;
    private String ali;
    private String ava_img;
    private String business;
    private String company;
    private String gender;
    /**
     * groupid is text, so any numeric test on it needs parsing first.
     */
    private String groupid;
    private String handreal;
    private String homeQR;
    /**
     * intact and intactcom are kept as strings, not booleans, so comparisons on them must be done
     * as text.
     */
    private String intact;
    private String intactcom;
    /**
     * The only numeric field, a long, so an absent value reads as 0 rather than null.
     */
    private long logintime;
    private String mobile;
    private String mode;
    /**
     * The token sits in the same object as the profile fields, so anything that holds a User also
     * holds the token.
     */
    private String token;
    private String truename;
    private String username;
    private String vcompany;
    private String vtruename;
    private String yijipart;

    public String getAccount() {
        return account;
    }

    public String getAddress() {
        return address;
    }

    public String getAli() {
        return ali;
    }

    public String getAva_img() {
        return ava_img;
    }

    public String getBusiness() {
        return business;
    }

    public String getCompany() {
        return company;
    }

    public String getGender() {
        return gender;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getHandreal() {
        return handreal;
    }

    public String getHomeQR() {
        return homeQR;
    }

    public String getIntact() {
        return intact;
    }

    public String getIntactcom() {
        return intactcom;
    }

    public long getLogintime() {
        return logintime;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMode() {
        return mode;
    }

    public String getToken() {
        return token;
    }

    public String getTruename() {
        return truename;
    }

    public String getUsername() {
        return username;
    }

    public String getVcompany() {
        return vcompany;
    }

    public String getVtruename() {
        return vtruename;
    }

    public String getYijipart() {
        return yijipart;
    }
}
