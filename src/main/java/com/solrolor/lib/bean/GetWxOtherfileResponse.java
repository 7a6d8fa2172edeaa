package com.solrolor.lib.bean;

public class GetWxOtherfileResponse extends GetOtherfileResponse {

    /**
     * Stays 0 when never set.
     */
    private int usemd5;

    public int getUsemd5() {
        return usemd5;
    }

    public void setUsemd5(int usemd5) {
        this.usemd5 = usemd5;
    }
}
