/*
 * Maps a payment-status reply through Gson's SerializedName keys ispay, orderinfo and state, with
 * plain accessors. orderinfo nests an OrderInfoResponse and stays null when the reply lacks it.
 */
package com.solrolor.lib.bean;

import com.google.gson.annotations.SerializedName;

public class GetIsPayResponse {
    @SerializedName("ispay")
    private int ispay;
    @SerializedName("orderinfo")
    private OrderInfoResponse orderinfo;
    @SerializedName("state")
    private int state;

    // XOR-decodes the string from its end, alternating two keys.
    public static String decryptString(Object obj) {
        String str = (String) obj;
        int length = str.length();
        char[] cArr = new char[length];
        int length2 = str.length() - 1;
        while (length2 >= 0) {
            int length3 = length2 - 1;
            // The last character uses 'J' and the one before it 5, alternating toward the start. A
            // two-character input is fully decoded in one loop pass, and an empty one returns
            // empty.
            cArr[length2] = (char) (str.charAt(length2) ^ 'J');
            if (length3 < 0) {
                break;
            }
            length2 = length3 - 1;
            cArr[length3] = (char) (str.charAt(length3) ^ 5);
        }
        return new String(cArr);
    }

    public int getIspay() {
        return this.ispay;
    }

    public OrderInfoResponse getOrderinfo() {
        return orderinfo;
    }

    public int getState() {
        return this.state;
    }

    public void setIspay(int ispay2) {
        this.ispay = ispay2;
    }

    public void setOrderinfo(OrderInfoResponse orderinfo2) {
        this.orderinfo = orderinfo2;
    }

    public void setState(int state2) {
        this.state = state2;
    }
}
