package com.solrolor.lib.bean;

/**
 * Unset fields default to null for Strings, 0 for vercode, chanleid and isf, and 0 for baktime.
 */
public class OrderInfoRequest {

    private String packagename;
    private int vercode;
    private String uniqueid;
    private String imei;
    /**
     * This is an int while DeviceInfo.channel is the String "0", so the value must be parsed
     * before it is set.
     */
    private int chanleid;
    private String androidver;
    private String model;
    private String md5;
    private String brand;
    private String svername;
    private String bakid;
    private long baktime;
    private int isf;

    // Hidden text: hands back what it is given.
    public static String decode(Object text) {
        // Static helpers that carry no request data; both return String.valueOf(text), so null
        // gives "null".
        return String.valueOf(text);
    }

    // Hidden text: hands back what it is given.
    public static String decryptXorString(Object text) {
        return String.valueOf(text);
    }

    public String getPackagename() {
        return packagename;
    }

    public int getVercode() {
        return vercode;
    }

    public String getUniqueid() {
        return uniqueid;
    }

    public String getImei() {
        return imei;
    }

    public int getChanleid() {
        return chanleid;
    }

    public String getAndroidver() {
        return androidver;
    }

    public String getModel() {
        return model;
    }

    public String getMd5() {
        return md5;
    }

    public String getBrand() {
        return brand;
    }

    public String getSvername() {
        return svername;
    }

    public String getBakid() {
        return bakid;
    }

    public long getBaktime() {
        return baktime;
    }

    public int getIsf() {
        return isf;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setVercode(int vercode) {
        this.vercode = vercode;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setChanleid(int chanleid) {
        this.chanleid = chanleid;
    }

    public void setAndroidver(String androidver) {
        this.androidver = androidver;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setSvername(String svername) {
        this.svername = svername;
    }

    public void setBakid(String bakid) {
        this.bakid = bakid;
    }

    public void setBaktime(long baktime) {
        this.baktime = baktime;
    }

    public void setIsf(int isf) {
        this.isf = isf;
    }
}
