/*
 * Holds a file reply's URL, md5 and int state with plain accessors. state is declared after the
 * methods, which Java permits, and defaults to 0.
 */
package com.solrolor.lib.bean;

public class GetOtherfileResponse {
    private String furl;
    private String md5;

    public String getFurl() {
        return furl;
    }

    public String getMd5() {
        return md5;
    }

    public int getState() {
        return state;
    }

    public void setFurl(String furl) {
        this.furl = furl;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setState(int state) {
        this.state = state;
    }

    private int state;
}
