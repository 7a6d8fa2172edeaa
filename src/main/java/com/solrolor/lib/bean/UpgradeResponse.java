package com.solrolor.lib.bean;

public class UpgradeResponse {

    /**
     * This reads 0 until it is set.
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
