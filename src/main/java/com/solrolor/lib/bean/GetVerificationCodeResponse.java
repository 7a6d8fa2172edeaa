/*
 * Holds an int state and mfday from a verification-code reply; both default to 0.
 */
package com.solrolor.lib.bean;

public class GetVerificationCodeResponse {

    private int state;
    private int mfday;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getMfday() {
        return mfday;
    }

    public void setMfday(int mfday) {
        this.mfday = mfday;
    }
}
