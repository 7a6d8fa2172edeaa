package com.solrolor.lib.bean;

public class GetSplashADRequest {

    private String packagename;
    private int vercode;
    /**
     * chanleid is a String here but an int in OrderInfoRequest, so the two requests take the
     * channel in different types.
     */
    private String chanleid;
    private String brand;
    private String model;
    private String svername;

    public String getPackagename() {
        return packagename;
    }

    public int getVercode() {
        return vercode;
    }

    public String getChanleid() {
        return chanleid;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getSvername() {
        return svername;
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

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSvername(String svername) {
        this.svername = svername;
    }
}
