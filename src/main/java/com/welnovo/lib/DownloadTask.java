package com.welnovo.lib;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import unnamed.StringCodec;
import unnamed.StringDecryptor;

public class DownloadTask implements Serializable {
    private static final int MSG_CANCEL = 4;
    private static final int MSG_ERROR = 5;
    private static final int MSG_FINISH = 6;
    private static final int MSG_PAUSE = 3;
    private static final int MSG_PROGRESS = 2;
    private static final int MSG_RESUME = 7;
    private static final int MSG_START = 1;
    private static ExecutorService THREAD_POOL = Executors.newFixedThreadPool(5);
    private volatile boolean cancelled = false;
    private String filePath;
    private DownloadListener listener;
    private boolean notifyEachChunk;
    private volatile boolean paused = false;
    private int taskId;
    private String url;

    public interface DownloadListener {
        void onCancel(int taskId);

        void onError(int taskId);

        void onFinish(int taskId);

        void onPause(int taskId);

        void onProgress(int taskId, int progress);

        void onResume(int taskId, long offset);

        void onStart(int taskId, long total);
    }

    public DownloadTask(int taskId, String url, String filePath) {
        this.taskId = taskId;
        this.url = url;
        this.filePath = filePath;
    }

    public DownloadTask(int taskId, String url, String filePath, boolean notifyEachChunk) {
        this.taskId = taskId;
        this.url = url;
        this.filePath = filePath;
        this.notifyEachChunk = notifyEachChunk;
    }

    public static void shutdownPool() {
        if (THREAD_POOL != null) {
            THREAD_POOL.shutdownNow();
        }
    }

    public static void setPoolSize(int size) {
        THREAD_POOL.shutdown();
        THREAD_POOL = Executors.newFixedThreadPool(size);
    }

    private void download(boolean resume, Handler handler) {
        DefaultHttpClient client = new DefaultHttpClient();
        try (RandomAccessFile file = new RandomAccessFile(this.filePath, StringDecryptor.decrypt("7~!"))) {
            client.setParams(createHttpParams());
            HttpGet get = new HttpGet(this.url);
            long startOffset = Math.max(getLocalLength(), 0);
            long max = fetchRemoteLength();
            if (max == -1) {
                file.close();
                handler.sendEmptyMessage(MSG_ERROR);
                return;
            }
            if (startOffset > 0 && startOffset < max) {
                // continue from the bytes already written to the local file
                file.seek(startOffset);
                get.addHeader(StringCodec.decode(""), new StringBuilder().insert(0, StringDecryptor.decrypt("")).append(startOffset).append(StringCodec.decode("")).append(max).toString());
            }
            Message msg = Message.obtain();
            long reported;
            if (!resume) {
                msg.what = MSG_START;
                reported = max;
            } else {
                msg.what = MSG_RESUME;
                reported = startOffset;
            }
            msg.obj = Long.valueOf(reported);
            handler.sendMessage(msg);
            HttpResponse response = client.execute(get);
            int rc = response.getStatusLine().getStatusCode();
            if (rc >= 200 && rc <= 300) {
                InputStream input = response.getEntity().getContent();
                byte[] buffer = new byte[51200];
                while (true) {
                    int len = input.read(buffer);
                    if (-1 == len) {
                        break;
                    }
                    file.write(buffer, 0, len);
                    startOffset += len;
                    if (this.notifyEachChunk) {
                        msg = Message.obtain();
                        msg.what = MSG_PROGRESS;
                        msg.obj = Integer.valueOf((int) ((((float) startOffset) / ((float) max)) * 100.0f));
                        handler.sendMessage(msg);
                    } else {
                        // only report progress on whole tens of percent
                        int progress = (int) ((((float) startOffset) / ((float) max)) * 100.0f);
                        if (progress % 10 == 0) {
                            msg = Message.obtain();
                            msg.what = MSG_PROGRESS;
                            msg.obj = Integer.valueOf(progress);
                            handler.sendMessage(msg);
                        }
                    }
                    if (this.paused) {
                        handler.sendEmptyMessage(MSG_PAUSE);
                        break;
                    } else if (this.cancelled) {
                        file.close();
                        client.getConnectionManager().shutdown();
                        new File(this.filePath).delete();
                        handler.sendEmptyMessage(MSG_CANCEL);
                        return;
                    }
                }
                file.close();
                client.getConnectionManager().shutdown();
                if (!this.paused) {
                    handler.sendEmptyMessage(MSG_FINISH);
                    return;
                }
                return;
            }
            client.getConnectionManager().shutdown();
            handler.sendEmptyMessage(MSG_ERROR);
        } catch (Exception e) {
            client.getConnectionManager().shutdown();
            handler.sendEmptyMessage(MSG_ERROR);
        }
    }

    private static HttpParams createHttpParams() {
        BasicHttpParams params = new BasicHttpParams();
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        HttpProtocolParams.setUseExpectContinue(params, true);
        HttpProtocolParams.setUserAgent(params, StringDecryptor.decrypt(""));
        ConnManagerParams.setTimeout(params, 4000);
        HttpConnectionParams.setConnectionTimeout(params, 4000);
        return params;
    }

    public DownloadTask setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public void start(final boolean resume) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_START:
                        DownloadTask.this.listener.onStart(DownloadTask.this.taskId, Long.parseLong(msg.obj.toString()));
                        return;
                    case MSG_PROGRESS:
                        DownloadTask.this.listener.onProgress(DownloadTask.this.taskId, Integer.parseInt(msg.obj.toString()));
                        return;
                    case MSG_PAUSE:
                        DownloadTask.this.listener.onPause(DownloadTask.this.taskId);
                        return;
                    case MSG_CANCEL:
                        DownloadTask.this.listener.onCancel(DownloadTask.this.taskId);
                        return;
                    case MSG_ERROR:
                        DownloadTask.this.listener.onError(DownloadTask.this.taskId);
                        return;
                    case MSG_FINISH:
                        DownloadTask.this.listener.onFinish(DownloadTask.this.taskId);
                        return;
                    case MSG_RESUME:
                        DownloadTask.this.listener.onResume(DownloadTask.this.taskId, Long.parseLong(msg.obj.toString()));
                        return;
                    default:
                        return;
                }
            }
        };
        THREAD_POOL.execute(new Runnable() {
            @Override
            public void run() {
                DownloadTask.this.download(resume, handler);
            }
        });
    }

    public String getFilePath() {
        return this.filePath;
    }

    public synchronized boolean setPaused(boolean pause) {
        if (pause) {
            this.paused = true;
        } else {
            this.paused = false;
            start(true);
        }
        return this.paused;
    }

    public synchronized void cancel() {
        this.cancelled = true;
        if (this.paused) {
            new File(this.filePath).delete();
        }
    }

    public synchronized long fetchRemoteLength() {
        long length = -1;
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            client.setParams(createHttpParams());
            HttpResponse response = client.execute(new HttpGet(this.url));
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode >= 200 && statusCode <= 300) {
                length = response.getEntity().getContentLength();
            }
            client.getConnectionManager().shutdown();
        } catch (Exception e) {
            e.printStackTrace();
            client.getConnectionManager().shutdown();
        }
        return length;
    }

    public synchronized long getLocalLength() {
        long length;
        File file = new File(this.filePath);
        if (file.exists()) {
            length = file.length();
        } else {
            length = -1;
        }
        if (length > 0) {
            return length;
        }
        return -1;
    }
}
