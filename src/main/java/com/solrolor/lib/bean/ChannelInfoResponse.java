/*
 * Carries a channel info reply: content, a reward flag, memo text and type, notice id and text,
 * share URL and data, and a state, each with a plain getter and setter. The constructor gives most
 * fields empty or zero defaults, so readers see "" instead of null. decryptString is a standalone
 * static helper that touches no field.
 */
package com.solrolor.lib.bean;

public class ChannelInfoResponse {
    private String content;
    private boolean isreward;
    private String memotext ;
    private int memotype ;
    private int noticeid ;
    private String noticetext ;
    /**
     * Public as well as settable, so code may change it directly and bypass setShareurl.
     */
    public String shareurl ;
    private String sharedata ;

    private int state;

    public int getNoticeid() {
        return noticeid;
    }

    public String getNoticetext() {
        return noticetext;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getSharedata() {
        return sharedata;
    }

    // XOR-decodes the string from its end, alternating two keys.
    public static String decryptString(Object obj) {
        String str = (String) obj;
        int length = str.length();
        char[] cArr = new char[length];
        int length2 = str.length() - 1;
        while (length2 >= 0) {
            int length3 = length2 - 1;
            // Characters are decoded in pairs from the end: for length 3, index 2 uses 31, index 1
            // uses 37 and index 0 uses 31, so the key a character gets depends on whether the
            // string's length is odd or even.
            cArr[length2] = (char) (str.charAt(length2) ^ 31);
            if (length3 < 0) {
                break;
            }
            length2 = length3 - 1;
            cArr[length3] = (char) (str.charAt(length3) ^ 37);
        }
        return new String(cArr);
    }

    /**
     * content and state are not set here, so they stay null and 0 until their setters run.
     */
    public ChannelInfoResponse() {
        this.memotext = "";
        this.memotype = 0;
        this.isreward = false;
        this.sharedata = "";
        this.shareurl = "";
        this.noticeid = 0;
        this.noticetext = "";
    }

    public String getContent() {
        return this.content;
    }

    public boolean getIsreward() {
        return this.isreward;
    }

    public String getMemotext() {
        return this.memotext;
    }

    public int getMemotype() {
        return this.memotype;
    }





    public int getState() {
        return this.state;
    }

    public void setContent(String content2) {
        this.content = content2;
    }

    public void setIsreward(boolean isreward2) {
        this.isreward = isreward2;
    }

    public void setMemotext(String memotext2) {
        this.memotext = memotext2;
    }

    public void setMemotype(int memotype2) {
        this.memotype = memotype2;
    }

    public void setNoticeid(int noticeid2) {
        this.noticeid = noticeid2;
    }

    public void setNoticetext(String noticetext2) {
        this.noticetext = noticetext2;
    }

    public void setSharedata(String sharedata2) {
        this.sharedata = sharedata2;
    }

    public void setShareurl(String shareurl2) {
        this.shareurl = shareurl2;
    }

    public void setState(int state2) {
        this.state = state2;
    }
}
