package com.solrolor.lib.bean;

public class GetWxOtherfileResponse {

    private String furl;
    private String md5;
    private int usemd5;
    private int state;

    public String getFurl() {
        return furl;
    }

    public String getMd5() {
        return md5;
    }

    public int getUsemd5() {
        return usemd5;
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

    public void setUsemd5(int usemd5) {
        this.usemd5 = usemd5;
    }

    public void setState(int state) {
        this.state = state;
    }
}
