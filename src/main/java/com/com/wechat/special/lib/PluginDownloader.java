package com.com.wechat.special.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.beauty.common.NotifySettings;
import com.solrolor.lib.SolroLorApi;
import com.solrolor.lib.bean.GetOtherfileResponse;
import com.welnovo.lib.DownloadTask;

import java.io.File;

/** Holder of hidden text: hands back what it is given. */
public final class PluginDownloader {
    /**
     * Returns String.valueOf(text), so null gives "null".
     */
    public static String decode(Object text) {
        return String.valueOf(text);
    }

    /** 每个贴纸一个文件, 放在应用的 files 目录下 */
    public static String getPluginPath(Context context, int index) {
        // Example: index 5 gives the file sticker_5 in the files directory.
        return new File(context.getFilesDir(), "sticker_" + index).getPath();
    }

    /**
     * Only checks that the file exists, not its size or content.
     */
    public static boolean isDownloaded(String path) {
        return new File(path).exists();
    }

    /**
     * 打开贴纸: 0 (无), 1 (内置) 和已下载的直接选中并存给渲染器,
     * 其余的先置灰, 向后台取文件地址 (ftype 为贴纸序号) 再下载
     */
    public static void openPlugin(final Context context, final int index, final GalleryAdapter adapter) {
        // Indexes 0 and 1 never download.
        if (index <= 1 || isDownloaded(getPluginPath(context, index))) {
            ItemListHolder.getInstance().select(index);
            // Stored as a String, so readers of "newfacetypeex" must pass a String default to
            // NotifySettings.get.
            NotifySettings.put(context, "newfacetypeex", "" + index);
            adapter.notifyDataSetChanged();
            return;
        }
        final GalleryItem item = ItemListHolder.getInstance().getItem(index);
        // grayed marks a request in flight, so a second tap meanwhile does nothing.
        if (item.grayed) {
            return;
        }
        item.grayed = true;
        adapter.notifyDataSetChanged();
        // Results are posted to the main thread, where grayed and the adapter are changed.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                // The network call runs off the main thread.
                final GetOtherfileResponse response = SolroLorApi.fetchOtherfile(index);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null response, a non-zero state or an empty file address all count as
                        // failure.
                        if (response == null || response.getState() != 0 || response.getFurl() == null || response.getFurl().isEmpty()) {
                            finishDownload(context, index, adapter, false);
                            return;
                        }
                        download(context, index, adapter, response.getFurl());
                    }
                });
            }
        }.start();
    }

    private static void download(final Context context, final int index, final GalleryAdapter adapter, String url) {
        DownloadTask task = new DownloadTask(index, url, getPluginPath(context, index), false);
        task.setListener(new DownloadTask.DownloadListener() {
            @Override
            public void onCancel(int taskId) {
                finishDownload(context, index, adapter, false);
            }

            @Override
            public void onError(int taskId) {
                finishDownload(context, index, adapter, false);
            }

            @Override
            public void onFinish(int taskId) {
                finishDownload(context, index, adapter, true);
            }

            @Override
            public void onPause(int taskId) {
            }

            @Override
            public void onProgress(int taskId, int progress) {
            }

            @Override
            public void onResume(int taskId, long offset) {
            }

            @Override
            public void onStart(int taskId, long total) {
            }
        });
        task.start(false);
    }

    /** 下载结束: 成功则不再需要下载并选中, 失败则删掉残留文件 */
    private static void finishDownload(Context context, int index, GalleryAdapter adapter, boolean success) {
        GalleryItem item = ItemListHolder.getInstance().getItem(index);
        item.grayed = false;
        if (success) {
            // Clearing downloadable before reopening means openPlugin now finds the file and
            // selects the item.
            item.downloadable = false;
            openPlugin(context, index, adapter);
        } else {
            // Deleting the partial file after a failure or cancel keeps isDownloaded false, so the
            // next tap retries.
            new File(getPluginPath(context, index)).delete();
            adapter.notifyDataSetChanged();
        }
    }
}
