/*
 * Holds nine request fields, among them device ids, package name, version code, channel id, a pkey
 * and a username, each with a plain getter and setter. Nothing is validated or defaulted, so unset
 * strings are null and the ints vercode and chanleid are 0 until set.
 */
package com.solrolor.lib.bean;

public class GetVerificationCodeRequest {

    private String androidid;
    private int vercode;
    private String packagename;
    private String imei;
    private String model;
    private String uniqueid;
    private String pkey;
    private int chanleid;
    /**
     * Set like every other field, with no trimming or empty check, so an empty username is kept as
     * is.
     */
    private String username;

    public String getAndroidid() {
        return androidid;
    }

    public int getChanleid() {
        return chanleid;
    }

    public String getImei() {
        return imei;
    }

    public String getModel() {
        return model;
    }

    public String getPackagename() {
        return packagename;
    }

    public String getPkey() {
        return pkey;
    }

    public String getUniqueid() {
        return uniqueid;
    }

    public String getUsername() {
        return username;
    }

    public int getVercode() {
        return vercode;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public void setChanleid(int chanleid) {
        this.chanleid = chanleid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setPkey(String pkey) {
        this.pkey = pkey;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVercode(int vercode) {
        this.vercode = vercode;
    }
}
