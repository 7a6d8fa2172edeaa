/*
 * Holds a message reply's current content, previous content and int state through plain getters
 * and setters, with no checks or defaults, so the strings start null and state starts at 0.
 */
package com.solrolor.lib.bean;

public class ChanelMessageResponse {
    private String content;
    private String oldcontent;
    private int state;

    public String getContent() {
        return content;
    }

    public String getOldcontent() {
        return oldcontent;
    }

    public int getState() {
        return state;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOldcontent(String oldcontent) {
        this.oldcontent = oldcontent;
    }

    public void setState(int state) {
        this.state = state;
    }
}
