/*
 * Plays a frame animation in an ImageView by chaining a background decode with a delayed update on
 * the handler's thread. A FrameTask on the single-thread executor decodes the current frame, posts
 * it to FrameHandler delayed by the previous frame's rate and advances frameIndex; the handler
 * shows the bitmap and submits the next task, so only one frame is in flight. Lifecycle events
 * pause, resume or stop the loop, and stop tears down the handler, executor, context and view,
 * after which no task can be submitted. frameIndex is read and written from both threads, hence
 * volatile.
 */
package com.cylalor.workouthelper.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.cylalor.workouthelper.vo.ActionFrames;

import bitmapstream.DecodeInputStream;
import frameloader.ResourceLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public class ActionPlayer implements LifecycleObserver {
    public String tag;
    public volatile Context context;
    public ImageView imageView;
    public ActionFrames frames;
    public Handler handler;
    /**
     * One worker keeps decodes sequential, so frameIndex advances in order.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public volatile int frameIndex = 0;
    public boolean paused = false;


    public ActionPlayer(Context context, ImageView imageView, ActionFrames frames) {
        this.context = context;
        this.imageView = imageView;
        this.frames = frames;
        // Bound to the constructing thread's looper, so build the player on the UI thread, which
        // must have a looper, for setFrameBitmap to run there.
        handler = new FrameHandler(Looper.myLooper());
        tag = "";
    }

    /**
     * This constructor leaves frames null; it must be assigned before start or any frame task
     * runs, since both dereference it.
     */
    public ActionPlayer(Context context, ImageView imageView, String tag) {
        this.context = context;
        this.imageView = imageView;
        handler = new FrameHandler(Looper.myLooper());
        this.tag = tag;
    }


    /**
     * 获取缓存图片路径
     */
    public static String getCacheFramePath(Context context) {
        File file = new File(context.getCacheDir().getAbsolutePath() + "/LoseWeight/");
        return file.getAbsolutePath();
    }

    public static String getExternalFramePath() {
        try {
            // Tried first when write permission is granted; the cache path from getCacheFramePath
            // is the fallback.
            File file = new File(Environment.getExternalStorageDirectory() + "/LoseWeight/");
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Lets cancelAll flag and interrupt submitted tasks; a task removes itself after a full run.
     */
    public ConcurrentHashMap<FrameTask, Future<?>> pendingTasks = new ConcurrentHashMap<>();

    public final void cancelAll() {
        if (pendingTasks != null) {
            for (Map.Entry<FrameTask, Future<?>> entry : pendingTasks.entrySet()) {
                // The flag is cleared first so a task already decoding drops its result instead of
                // posting it, since cancel(true) only interrupts.
                entry.getKey().running.set(false);
                entry.getValue().cancel(true);
            }
            pendingTasks.clear();
        }
    }

    public class FrameTask implements Runnable {
        public AtomicBoolean running = new AtomicBoolean(true);

        @Override
        public void run() {
            if (!running.get()) {
                return;
            }
            if (frameIndex >= frames.size()) {
                frameIndex = 0;
            }
            // A single-frame set is never rescheduled, so the image from showFirstFrame stays.
            if (frames.isAnimation() && handler != null) {
                Bitmap bitmap = loadBitmap(frames.getFrame(frameIndex).getUrl());
                // Checked again after the slow decode because cancelAll may have run meanwhile.
                if (!running.get()) {
                    return;
                }
                // Example: with 3 frames, index 0 waits on frame 2's rate, the frame shown before
                // wrapping, and index 2 waits on frame 1's.
                Message message = Message.obtain();
                message.what = 0;
                message.obj = bitmap;
                // Drops any earlier queued frame so only one delayed update is pending.
                handler.removeMessages(0);
                // delay by the rate of the previously shown frame
                handler.sendMessageDelayed(message, frames.getFrame((frameIndex == 0 ? frames.size() : frameIndex) - 1).getRate());
                // Advanced only after posting, so the next task decodes the following frame.
                frameIndex++;
            }
            pendingTasks.remove(this);
        }

    }

    public final void submitFrameTask() {
        // After stop the executor is null or shut down, so the playback chain ends here.
        if (executor == null || executor.isShutdown()) {
            return;
        }
        FrameTask frameTask = new FrameTask();
        Future<?> future = executor.submit(frameTask);
        pendingTasks.put(frameTask, future);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
        setPaused(true);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        setPaused(false);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        stop(true);
    }

    // shown from the first frame / stopped for good
    public boolean started, released;
    /**
     * start only shows frame 0 and leaves frameIndex at 1; the loop begins when resume submits the
     * first task.
     */
    public void start() { started = true; showFirstFrame(); }
    public void play() { start(); }
    /**
     * flag goes to stop, where true also removes every child of the ImageView's parent.
     */
    public void release(boolean flag) { released = true; stop(flag); }

    public void showFirstFrame() {
        // Runs on the calling thread; any exception, such as from null frames or an empty list, is
        // printed and the index still moves to 1.
        frameIndex = 0;
        try {
            setFrameBitmap(loadBitmap(frames.getFrame(frameIndex).getUrl()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        frameIndex++;
    }

    /**
     * Gives null when context is null (after stop) or when opening or decoding fails;
     * out-of-memory and exceptions are caught here.
     */
    public final Bitmap loadBitmap(String urlPath) {
        InputStream in = null;
        Bitmap bitmap = null;
        try {
            if (context != null) {
                // Paths containing ".ext" name files on disk: the marker is removed and the rest
                // resolved under a data folder; other paths go through ResourceLoader.
                if (urlPath.contains(".ext")) {
                    urlPath = urlPath.replace(".ext", "");
                    File file = null;
                    // 0 is PackageManager.PERMISSION_GRANTED; with it the external file is tried
                    // first and the cache copy used only when that file is missing.
                    if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                        file = new File(getExternalFramePath() + "/data/" + urlPath);
                        if (!file.exists()) {
                            file = new File(getCacheFramePath(context) + "/data/" + urlPath);
                        }
                    } else {
                        file = new File(getCacheFramePath(context) + "/data/" + urlPath);
                    }

                    in = new FileInputStream(file);
                } else {
                    in = ResourceLoader.getInstance().openStream(context, urlPath);
                }
                bitmap = BitmapFactory.decodeStream(new DecodeInputStream(in));
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            e.getClass().toString();
            e.getMessage();
        } catch (IOException e) {
            e.printStackTrace();
            e.getClass().toString();
            e.getMessage();
        } catch (Exception ke) {
            ke.getClass().toString();
            ke.getMessage();
            ke.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();//先关闭inputstream
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

    public class FrameHandler extends Handler {

        public FrameHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.d("--handler--", "--message--" + tag);
            // Showing the frame and then submitting the next task is what keeps playback going;
            // FrameTask sends only what 0.
            if (msg.what == 0) {
                Bitmap bitmap = (Bitmap) msg.obj;
                setFrameBitmap(bitmap);
                submitFrameTask();
            } else {
                super.handleMessage(msg);
            }
        }
    }

    /**
     * must be UI Thread
     *
     * @param mFrameBitmap
     */
    public final void setFrameBitmap(Bitmap mFrameBitmap) {
        if (imageView != null) {
            Bitmap mOldFrameBitmap = null;
            // Assumes the current drawable is a BitmapDrawable; the cast throws otherwise.
            if (imageView.getDrawable() != null &&
                    ((BitmapDrawable) imageView.getDrawable()).getBitmap() != null
                    && !((BitmapDrawable) imageView.getDrawable()).getBitmap().isRecycled()) {
                mOldFrameBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                // The view lets go of the old bitmap before it is recycled, so it never draws a
                // recycled bitmap.
                imageView.setImageBitmap(null);
            }
            // A null or recycled new bitmap leaves the view empty, but the old one is still
            // recycled.
            boolean drawFrame = mFrameBitmap != null && !mFrameBitmap.isRecycled();
            if (drawFrame) {
                imageView.setImageBitmap(mFrameBitmap);
            }
            if (mOldFrameBitmap != null && !mOldFrameBitmap.isRecycled()) {
                mOldFrameBitmap.recycle();
            }
        }

    }

    public void stop(boolean flag) {
        Log.v("ActionPlayer", "stop");
        paused = false;
        // Drops queued frames and cancels tasks while the handler and executor still exist.
        setPaused(true);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (executor != null && !executor.isShutdown()) {
            // Interrupts a running decode; setting the field to null makes submitFrameTask return
            // early.
            executor.shutdownNow();
            executor = null;
        }
        synchronized (ActionPlayer.this) {
            // Any later loadBitmap call now returns null without opening a stream.
            context = null;
        }
        Log.d("ActionPlayer", "mContext = null");
        // Recycles the shown bitmap while imageView is still set.
        setFrameBitmap(null);

        if (flag && imageView != null && imageView.getParent() != null) {
            try {
                ((ViewGroup) imageView.getParent()).removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        imageView = null;
        cancelAll();

    }

    /**
     * Both branches first drop queued frames and cancel tasks; false then starts a new task from
     * the current frameIndex, while true leaves the shown frame in place.
     */
    public void setPaused(boolean flag) {
        Log.v("ActionPlayer", "setPaused=" + flag);
        if (handler != null) {
            handler.removeMessages(0);
        }
        cancelAll();
        if (!flag) {
            paused = true;
            submitFrameTask();
        } else {
            paused = false;
        }
    }
}
