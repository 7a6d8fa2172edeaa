package com.solrolor.lib.bean;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    private int state;
    private String uid;
    private String token;
    private String username;
    /**
     * The JSON key "orderinfo" maps to orderInfo; the other fields use their own names as keys.
     */
    @SerializedName("orderinfo")
    private OrderInfoResponse orderInfo;

    /** Login is valid when uid and token are both non-empty (clearLoginToken clears both). */
    public boolean isAlive() {
        // state is not checked, so a non-empty uid and token alone count as alive.
        return uid != null && !uid.isEmpty() && token != null && !token.isEmpty();
    }

    public int getState() {
        return state;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public OrderInfoResponse getOrderInfo() {
        return orderInfo;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setOrderInfo(OrderInfoResponse orderInfo) {
        this.orderInfo = orderInfo;
    }
}
