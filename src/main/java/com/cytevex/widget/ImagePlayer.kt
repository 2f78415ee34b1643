/*
 * Plays a sequence of image frames in an ImageView that it adds to a host play view, decoding each
 * frame from an asset or file path through a wrapping input stream. A single-thread executor runs
 * FrameLoadTask, which decodes the next frame off the calling thread and posts the bitmap to a
 * handler, delayed by the previous frame's rate. The handler shows that bitmap and schedules the
 * next task, so playback is a loop between the worker and the handler's looper. currentIndex is
 * shared by both threads and is marked volatile. setPaused drops pending messages and tasks before
 * it restarts, and stop shuts the executor down and clears the handler, which ends the loop.
 */
package com.cytevex.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import com.cylalor.workouthelper.vo.ActionFrame
import com.cylalor.workouthelper.vo.ActionFrames
import bitmapstream.DecodeInputStream as DecryptInputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean

internal class ImagePlayer(context: Context) : BaseActionPlayer(context) {
    private var playView: ActionPlayView? = null
    @Volatile
    private var currentIndex = 0
    /**
     * Frames are delivered on the looper of the thread that constructs the player, so showBitmap
     * runs on that thread.
     */
    private var handler: Handler? = FrameHandler(Looper.myLooper())
    private var executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Maps each submitted task to its Future so cancelTasks can both flag and interrupt it; a task
     * removes its own entry when it finishes.
     */
    private val tasks = ConcurrentHashMap<FrameLoadTask, Future<*>>()
    private var frames: ActionFrames = ActionFrames(emptyList<ActionFrame>())
    private var imageView: ImageView? = null
    override fun attachView(playView: ActionPlayView) {
        this.playView = playView
        imageView = ImageView(context)
        this.playView?.addView(imageView)
        imageView?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        imageView?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun pause() {
        setPaused(true)
    }

    override fun resume() {
        // Resuming restarts from the first frame through setFrames rather than continuing from the
        // paused index; the second setPaused call cancels the task that setFrames scheduled and
        // submits a fresh one.
        setFrames(frames)
        setPaused(false)
    }

    override fun stop() {
        Log.v(TAG, "stop")
        setPaused(true)
        // The handler is set to null after its queue is cleared, so a task still decoding finds no
        // handler and posts nothing.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        if (!executor.isShutdown) {
            executor.shutdownNow()
        }
        //回收掉图片
        showBitmap(null)
        try {
            if (imageView != null && imageView!!.parent != null) {
                (imageView!!.parent as ViewGroup).removeAllViews()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        cancelTasks()
    }

    /**
     * Null input is ignored. Frame 0 is decoded on the calling thread so it appears at once, and
     * currentIndex then becomes 1, so the first background task loads frame 1; with 3 frames the
     * shown order is 0, 1, 2, 0.
     */
    override fun setFrames(frames: ActionFrames?) {
        frames?.let {
            this.frames = it
            currentIndex = 0
            try {
                val frame = this.frames.getFrame(currentIndex)
                val path = frame.url  //获取到图片地址
                val bitmap = loadBitmap(path)  //在本地生成图片
                if (bitmap != null) {
                    showBitmap(bitmap)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            currentIndex++
            setPaused(false)
        };
    }

    private fun cancelTasks() {
        for ((key, value) in tasks) {
            // The flag is set before cancelling, so a task already past its first check still
            // returns after its decode finishes, even if the interrupt does not stop the decode.
            key.running.set(false)
            value.cancel(true)
        }
        tasks.clear()
    }

    @Throws(IOException::class)
    fun openStream(context: Context, imagePath: String): InputStream {
        return if (!TextUtils.isEmpty(imagePath) && imagePath.indexOf("file:///android_asset/") >= 0) {
            var assetPath = imagePath.substring(imagePath.indexOf("file:///android_asset/")
                    + "file:///android_asset/".length)
            context.assets.open(assetPath)
        } else {
            FileInputStream(imagePath)
        }
    }

    private fun loadBitmap(imagePath: String): Bitmap? {
        var bitmap: Bitmap? = null
        var inputStream: InputStream? = null
        var msg = ""
        try {
            inputStream = openStream(context, imagePath)
            // decodeStream returns null when the stream does not yield a decodable image, and the
            // caller treats that as a skipped frame.
            bitmap = BitmapFactory.decodeStream(DecryptInputStream(inputStream))
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            msg = "图片解密失败-OOM-" + e.javaClass + " " + e.message
        } catch (e: IOException) {
            e.printStackTrace()
            msg = "图片解密失败-IO-" + e.javaClass + " " + e.message
        } catch (e: Exception) {
            // any other failure leaves the bitmap as null
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // This runs on every call, including successful ones where msg is empty.
            Log.e(TAG, "loadBitmap: $msg")
        }
        return bitmap
    }

    private fun scheduleFrame() {
        // Once stop has shut the executor down, nothing is submitted, which breaks the
        // handler-driven loop.
        if (!executor.isShutdown) {
            val task = FrameLoadTask()
            val future = executor.submit(task)
            tasks[task] = future
        }
    }

    private fun showBitmap(bitmap: Bitmap?) {
        //回收时机
        var needReleaseBmp: Bitmap? = null
        //回收之前先置空
        imageView?.drawable?.let {
            // The old bitmap is detached before it is recycled, so the view never draws a recycled
            // bitmap.
            val b = (it as BitmapDrawable).bitmap
            if (b != null && !b.isRecycled) {
                needReleaseBmp = b
                imageView?.setImageBitmap(null)
            }
        }
        if (bitmap != null && !bitmap.isRecycled) {
            imageView?.setImageBitmap(bitmap)
        }
        //回收之后，置空，这里不能回收当前图片！
        needReleaseBmp?.let {
            if (!it.isRecycled) {
                it.recycle()
            }
        }
    }

    private fun setPaused(paused: Boolean) {
        Log.v(TAG, "setPaused=$paused")
        // Removing message 0 also discards a frame that was already decoded but not yet shown.
        handler?.removeMessages(0)
        cancelTasks()
        if (!paused) {
            scheduleFrame()
        }
    }

    private inner class FrameLoadTask : Runnable {
        val running = AtomicBoolean(true)
        override fun run() {
            if (!running.get()) {
                return
            }
            // The index wraps here because it may have run past the end, or the frames may have
            // been replaced with a shorter list.
            if (currentIndex >= frames.size()) {
                currentIndex = 0
            }
            //单个图片不要动
            if (frames.size() > 1) {
                val frame = frames.getFrame(currentIndex)
                val path = frame.url
                val bitmap = loadBitmap(path) ?: return
                // Rechecked after the slow decode, so a task cancelled in the meantime does not
                // post a stale frame.
                if (!running.get()) {
                    return
                }
                val message = Message.obtain()
                message.what = 0
                message.obj = bitmap
                handler?.removeMessages(0)
                handler?.let {
                    val frame2 =
                            frames.getFrame(if (currentIndex == 0) frames.size() - 1 else currentIndex - 1)
                    it.sendMessageDelayed(message, frame2!!.rate)
                }
                currentIndex++
            }
            tasks.remove(this)
        }

    }

    private inner class FrameHandler(looper: Looper?) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    val bitmap = msg.obj as Bitmap
                    showBitmap(bitmap)
                    // The next decode is scheduled only after this frame is shown, so the player
                    // keeps one frame in flight at a time.
                    scheduleFrame()
                }
                else -> {
                    super.handleMessage(msg)
                }
            }
        }
    }

    companion object {
        private const val TAG = "ImagePlayer"
    }
}
