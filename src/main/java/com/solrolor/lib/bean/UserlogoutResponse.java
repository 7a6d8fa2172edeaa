package com.solrolor.lib.bean;

public class UserlogoutResponse {

    /**
     * The field is called state here, not status as in the other replies.
     */
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
