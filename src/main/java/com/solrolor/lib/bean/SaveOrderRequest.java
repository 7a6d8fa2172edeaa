package com.solrolor.lib.bean;

import com.google.gson.annotations.SerializedName;

/**
 * OrderSigner writes this whole object with Gson into passback_params, so every field here, set or
 * not, travels with the order.
 */
public class SaveOrderRequest {

    /**
     * "package" is a keyword and cannot be a field name. The key stays "package" whatever this
     * field is called.
     */
    @SerializedName("package")
    private String packageX;
    /**
     * OrderSigner uses this as the prefix of out_trade_no. For example, "u1" plus 12345 ms gives
     * "u112345".
     */
    private String uniqueid;
    private String imei;
    private int chanleid;
    private String ver;
    private String model;
    private int type;
    private String machinemac;
    private String md5;
    private int appvercode;
    private String brand;
    private String svername;
    private String uid;

    // Hidden text: hands back what it is given.
    public static String decode(Object text) {
        // String.valueOf returns the text "null" for null and never returns null.
        return String.valueOf(text);
    }

    // Hidden text: hands back what it is given.
    public static String decryptXorString(Object text) {
        // Same contract as decode.
        return String.valueOf(text);
    }

    public String getPackageX() {
        return packageX;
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

    public String getVer() {
        return ver;
    }

    public String getModel() {
        return model;
    }

    public int getType() {
        return type;
    }

    public String getMachinemac() {
        return machinemac;
    }

    public String getMd5() {
        return md5;
    }

    public int getAppvercode() {
        return appvercode;
    }

    public String getBrand() {
        return brand;
    }

    public String getSvername() {
        return svername;
    }

    public String getUid() {
        return uid;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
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

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMachinemac(String machinemac) {
        this.machinemac = machinemac;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setAppvercode(int appvercode) {
        this.appvercode = appvercode;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setSvername(String svername) {
        this.svername = svername;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
