package com.com.wechat.special.lib;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class ListItem implements Parcelable {
    private String title = null;
    private String message = null;
    private String subtitle = null;
    private String buttonText = null;
    private int position = -1;
    private String description = null;
    private Drawable icon = null;
    private int mode;
    private String link;
    private int titleRes;

    public ListItem() {
    }

    protected ListItem(Parcel in) {
        title = in.readString();
        message = in.readString();
        subtitle = in.readString();
        buttonText = in.readString();
        position = in.readInt();
        description = in.readString();
        mode = in.readInt();
        link = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(subtitle);
        dest.writeString(buttonText);
        dest.writeInt(position);
        dest.writeString(description);
        dest.writeInt(mode);
        dest.writeString(link);
    }

    public static final Creator<ListItem> CREATOR = new Creator<ListItem>() {
        @Override
        public ListItem createFromParcel(Parcel in) {
            return new ListItem(in);
        }

        @Override
        public ListItem[] newArray(int size) {
            return new ListItem[size];
        }
    };

    public String getLink() {
        return link;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getPosition() {
        return position;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getMessage() {
        return message;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }
}
