package com.solrolor.lib.bean;

/**
 * Adds mcode to the fields GetVerificationCodeRequest carries.
 */
public class LoginRequest extends GetVerificationCodeRequest {

    private String mcode;

    public String getMcode() {
        return mcode;
    }

    public void setMcode(String mcode) {
        this.mcode = mcode;
    }
}
