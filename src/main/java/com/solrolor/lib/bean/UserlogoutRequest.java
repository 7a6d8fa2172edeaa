package com.solrolor.lib.bean;

public class UserlogoutRequest {

    private String packagename;
    private int vercode;
    /**
     * This is text here, but an int in the other requests.
     */
    private String chanleid;
    private String token;
    private String uid;

    // Hidden text: hands back what it is given.
    public static String decryptXorString(Object text) {
        // A null argument yields the text "null".
        return String.valueOf(text);
    }

    public String getPackagename() {
        return packagename;
    }

    public int getVercode() {
        return vercode;
    }

    public String getChanleid() {
        return chanleid;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setVercode(int vercode) {
        this.vercode = vercode;
    }

    public void setChanleid(String chanleid) {
        this.chanleid = chanleid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
