/*
 * Binds AppInfo rows to the select-app item layout and reuses row views through a holder stored in
 * each view's tag. Taps on a row's start button are passed to an OnItemClickListener together with
 * that row's position. The list is held by reference and read on every call, so the adapter always
 * reflects its current contents.
 */
package com.solrolor.lib.selectapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.com.wechat.special.lib.OnItemClickListener;

import java.util.List;

import com.hello.wxspmy.R;

/**
 * List adapter for the "select app" screen.
 */
public class AppListAdapter extends BaseAdapter {

    private List<AppInfo> apps;
    private Context context;

    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Caches a row's three child views so that recycled rows skip findViewById.
     */
    final class AppItemViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView startButton;
    }

    public AppListAdapter(Context context, List<AppInfo> list) {
        this.apps = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AppItemViewHolder holder;
        final AppInfo appInfo = apps.get(position);
        if (convertView == null) {
            // Inflated with a null parent, so the ListView does not apply the item root's layout
            // params.
            convertView = LayoutInflater.from(context).inflate(R.layout.selectapp_item, null);
            holder = new AppItemViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.app_img);
            holder.titleView = (TextView) convertView.findViewById(R.id.app_title);
            holder.startButton = (TextView) convertView.findViewById(R.id.app_start);
            convertView.setTag(holder);
        } else {
            holder = (AppItemViewHolder) convertView.getTag();
        }
        if (appInfo != null) {
            if (appInfo.getIcon() != null) {
                holder.iconView.setImageBitmap(appInfo.getIcon());
            } else {
                // Clearing the image matters because a recycled view may still show the previous
                // row's icon.
                holder.iconView.setImageDrawable(null);
            }
            holder.titleView.setText(appInfo.getAppName());
            // A new listener is set on every bind, replacing the listener for the view's previous
            // row so taps report the current position. itemClickListener is read at tap time, so
            // setting it after binding still works.
            holder.startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
        return convertView;
    }
}
