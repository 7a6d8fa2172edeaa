package com.solrolor.lib.bean;

/**
 * One getter and setter per field. Unset String fields stay null and vercode stays 0, so each
 * field a request needs must be set explicitly.
 */
public class GetIsPayRequest {

    private String packagename;
    private int vercode;
    private String channelid;
    private String uid;
    private String token;
    private String prepayId;
    private String pkey;
    private String imei;
    private String androidid;
    private String androidvername;
    private String brand;
    private String model;
    private String uniqueid;

    public String getPackagename() {
        return packagename;
    }

    public int getVercode() {
        return vercode;
    }

    public String getChannelid() {
        return channelid;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPkey() {
        return pkey;
    }

    public String getImei() {
        return imei;
    }

    public String getAndroidid() {
        return androidid;
    }

    public String getAndroidvername() {
        return androidvername;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getUniqueid() {
        return uniqueid;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setVercode(int vercode) {
        this.vercode = vercode;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setPkey(String pkey) {
        this.pkey = pkey;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public void setAndroidvername(String androidvername) {
        this.androidvername = androidvername;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }
}
