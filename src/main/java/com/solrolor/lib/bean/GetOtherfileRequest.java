/*
 * Holds eleven request fields, among them a channel id, version name and code, package name,
 * device ids, brand, model, a file type and an md5. Every field has a plain getter and setter with
 * no validation, so unset strings are null and ints are 0. decryptString is an independent static
 * XOR helper that reads no field.
 */
package com.solrolor.lib.bean;

public class GetOtherfileRequest {

    private int chanleid;
    private String svername;
    private int appvercode;
    private String packagename;
    private String imei;
    private String androidid;
    private String brand;
    private String model;
    private String uniqueid;
    private int ftype;
    private String md5;

    // XOR-decodes the string from its end, alternating two keys.
    public static String decryptString(Object obj) {
        // A null argument makes str.length() throw NullPointerException, and a non-String argument
        // fails the cast.
        String str = (String) obj;
        int length = str.length();
        char[] cArr = new char[length];
        int length2 = str.length() - 1;
        while (length2 >= 0) {
            int length3 = length2 - 1;
            // Keys alternate from the end: 'M' for the last character, 'p' for the one before it,
            // and so on. For length 4, indices 3 and 1 use 'M' and indices 2 and 0 use 'p'.
            cArr[length2] = (char) (str.charAt(length2) ^ 'M');
            if (length3 < 0) {
                break;
            }
            length2 = length3 - 1;
            cArr[length3] = (char) (str.charAt(length3) ^ 'p');
        }
        return new String(cArr);
    }

    public String getAndroidid() {
        return androidid;
    }

    public int getAppvercode() {
        return appvercode;
    }

    public String getBrand() {
        return brand;
    }

    public int getChanleid() {
        return chanleid;
    }

    public int getFtype() {
        return ftype;
    }

    public String getImei() {
        return imei;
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

    public String getUniqueid() {
        return uniqueid;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public void setAppvercode(int appvercode) {
        this.appvercode = appvercode;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setChanleid(int chanleid) {
        this.chanleid = chanleid;
    }

    public void setFtype(int ftype) {
        this.ftype = ftype;
    }

    public void setImei(String imei) {
        this.imei = imei;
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

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

}
