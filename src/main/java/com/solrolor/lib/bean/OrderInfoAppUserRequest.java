/*
 * Holds fifteen request fields, split into two declaration groups at the top and bottom of the
 * class, with one plain getter and setter each. No field has a default or check, so strings start
 * null, and isf, vercode, chanleid and baktime start at 0.
 */
package com.solrolor.lib.bean;

public class OrderInfoAppUserRequest {

    private int isf;
    private int vercode;
    private String packagename;
    private String imei;
    private String uniqueid;
    /**
     * The only long field; setBaktime and getBaktime use long to match, so values beyond int range
     * are kept.
     */
    private long baktime;

    public String getAndroidver() {
        return androidver;
    }

    public String getBakid() {
        return bakid;
    }

    public long getBaktime() {
        return baktime;
    }

    public String getBrand() {
        return brand;
    }

    public int getChanleid() {
        return chanleid;
    }

    public String getImei() {
        return imei;
    }

    public int getIsf() {
        return isf;
    }

    public String getMd5() {
        return md5;
    }

    public String getModel() {
        return model;
    }

    public String getPackagename() {
        return packagename;
    }

    public String getSvername() {
        return svername;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getUniqueid() {
        return uniqueid;
    }

    public int getVercode() {
        return vercode;
    }

    public void setAndroidver(String androidver) {
        this.androidver = androidver;
    }

    public void setBakid(String bakid) {
        this.bakid = bakid;
    }

    public void setBaktime(long baktime) {
        this.baktime = baktime;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setChanleid(int chanleid) {
        this.chanleid = chanleid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIsf(int isf) {
        this.isf = isf;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setSvername(String svername) {
        this.svername = svername;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

    public void setVercode(int vercode) {
        this.vercode = vercode;
    }

    /**
     * These fields sit after the accessors. Java lets methods use fields declared later, so the
     * getters and setters above work on them normally.
     */
    private int chanleid;
    private String svername;
    private String model;
    private String brand;
    private String uid;


    /**
     * Like the other strings here, these stay null until set, so their getters return null for any
     * field not yet assigned.
     */
    private String androidver;
    private String bakid;
    private String md5;
    private String token;

}
