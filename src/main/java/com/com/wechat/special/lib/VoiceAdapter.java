package com.com.wechat.special.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import com.hello.wxspmy.R;

public class VoiceAdapter extends BaseAdapter {
    private List<AppInfo> items;
    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;

    public static class ViewHolder {
        ImageView imageView;
        TextView label;
        View rowView;
    }

    public VoiceAdapter(Context context, List<AppInfo> itemList) {
        inflater = LayoutInflater.from(context);
        items = itemList;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;

        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.change_voice_item, null);

            holder.imageView = view.findViewById(R.id.id_index_gallery_item_image);
            holder.label = view.findViewById(R.id.textView);
            holder.rowView = view;

            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AppInfo item = items.get(position);
        holder.imageView.setImageDrawable(item.icon);
        holder.label.setText(item.packageName);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });

        if (item.selected) {
            holder.rowView.setBackground(DrawableFactory.createThreeStrokeDrawable());
        } else {
            holder.rowView.setBackgroundResource(0);
        }

        return view;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
