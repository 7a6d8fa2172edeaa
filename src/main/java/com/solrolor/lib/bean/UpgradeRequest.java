package com.solrolor.lib.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Here ver is an int, while the other requests send ver as text.
 */
public class UpgradeRequest {

    /**
     * This maps the field to the keyword key "package".
     */
    @SerializedName("package")
    private String packageX;
    private int chanleid;
    private int ver;

    public String getPackageX() {
        return packageX;
    }

    public int getChanleid() {
        return chanleid;
    }

    public int getVer() {
        return ver;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public void setChanleid(int chanleid) {
        this.chanleid = chanleid;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }
}
