/*
 * Supplies grid cells for a list of GalleryItem objects: getView inflates or reuses a cell, then
 * restyles it from the item's image and its downloadable, grayed and selected flags. The list is
 * held by reference, so changes to items or flags only show once the adapter is told to refresh.
 * Taps on a cell's image are passed with the item's position to the listener given to
 * setOnItemClickListener, which is read at tap time, so it can be set after cells exist.
 */
package com.com.wechat.special.lib;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welnovo.lib.FileUtils;
import com.solrolor.lib.bean.GetIsPayResponse;

import java.util.List;

import unnamed.AppContextHolder;
import com.hello.wxspmy.R;

/**
 * 图集适配器类
 * 用于显示图集列表
 */
public class GalleryAdapter extends BaseAdapter {

    private LayoutInflater inflater; // 布局加载器
    /**
     * The caller's list is kept as given; getCount and getView read it on each call, so it must
     * not be null.
     */
    private List<GalleryItem> items; // 数据列表
    /**
     * May stay null; the click handler checks before calling it.
     */
    private OnItemClickListener clickListener; // 点击监听器

    /**
     * 构造函数
     * @param context Android上下文
     * @param list 数据列表
     */
    public GalleryAdapter(Context context, List<GalleryItem> list) {
        inflater = LayoutInflater.from(context);
        items = list;
    }

    /**
     * 获取列表长度
     * @return 列表长度
     */
    @Override
    public int getCount() {
        // Throws NullPointerException if the adapter was built with a null list.
        return items.size();
    }

    /**
     * 获取指定位置的列表项
     * @param i 索引值
     * @return 列表项
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    /**
     * 获取指定位置的表项ID
     * @param i 索引值
     * @return 表项ID
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * 获取指定位置的表项视图
     * @param position 列表索引值
     * @param convertView 表项布局视图
     * @param parent 该视图组
     * @return 表项视图
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled cell is available, so a new one is inflated and its
        // holder is stored as the tag, letting later reuse skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing null as the parent drops the layout parameters declared on the layout's root
            // element.
            View rootView = inflater.inflate(R.layout.recycler_item, null);
            holder.imageView = rootView.findViewById(R.id.id_index_gallery_item_image);
            holder.downIcon = rootView.findViewById(R.id.down);
            holder.progressText = rootView.findViewById(R.id.progressbar_updown);
            holder.rootView = rootView;
            rootView.setTag(holder);
            convertView = rootView;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GalleryItem item = items.get(position);

        holder.imageView.setImageDrawable(item.image);
        // A new listener is set on every bind because recycled cells move between positions; the
        // captured final position makes a tap report the item the cell shows now.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, position);
                }
            }
        });
        // Each flag sets visibility both ways because a recycled cell still carries the state of
        // the item it showed before.
        if (!item.downloadable) {
            holder.downIcon.setVisibility(View.GONE);
        } else {
            Context hostContext = AppContextHolder.getInstance().getHostContext();
            // The icon is loaded from the host context's assets on every bind of a downloadable
            // item, with no caching.
            Drawable drw = FileUtils.loadAssetDrawable(hostContext, GetIsPayResponse.decryptString(""));
            holder.downIcon.setImageDrawable(drw);
            holder.downIcon.setVisibility(View.VISIBLE);
        }
        if (!item.grayed) {
            // Clearing the filter removes grayscale left behind by a previous item in a recycled
            // cell.
            holder.imageView.setColorFilter(null);
            holder.progressText.setVisibility(View.GONE);
        } else {
            // 设置灰度的关键代码 ↓
            ColorMatrix cMatrix = new ColorMatrix();
            // Saturation 0 keeps brightness but removes all color, giving a gray image.
            cMatrix.setSaturation(0); // 0 means grayscale
            ColorMatrixColorFilter cm = new ColorMatrixColorFilter(cMatrix);
            holder.imageView.setColorFilter(cm);
            holder.progressText.setVisibility(View.VISIBLE);
        }
        if (item.selected) {
            holder.rootView.setBackground(
                    DrawableFactory.createThreeStrokeDrawable());
        } else {
            // Resource id 0 clears the background, removing a selection frame a recycled cell may
            // still carry.
            holder.rootView.setBackgroundResource(0);
        }
        return convertView;
    }

    /**
     * 设置点击监听器
     * @param listener 点击监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 视图持有者类
     * 用于缓存视图组件
     */
    public static class ViewHolder {
        View rootView;
        ImageView imageView;
        ProgressBar progressBar;
        TextView progressText;
        ImageView downIcon;
    }
}
