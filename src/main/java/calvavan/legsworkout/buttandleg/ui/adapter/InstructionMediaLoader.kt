/*
 * Shows one instruction's media file either as a still image or as a video, depending on the
 * adapter's image-mode flag. Invoking the loader reads that flag, then loads the file through
 * Glide into the image view, or points the video view at the file, tags it with the row position
 * and attaches an error listener. In video mode it then adds the video view to the adapter's
 * videoViews list. An exception in any step prints its stack trace and ends that step.
 */
package calvavan.legsworkout.buttandleg.ui.adapter

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.zaldadex.exercisevideodownloader.TextureVideoViewListView
import dailycard.VideoErrorListener
import i6.g_2
import i6.j_2
import java.io.File

class InstructionMediaLoader(
    val adapter: MyInstructionAdapter,
    val file: File,
    val imageView: ImageView,
    val videoView: TextureVideoViewListView,
    val position: Int
) : (MyInstructionAdapter) -> Unit {

    override fun invoke(target: MyInstructionAdapter) {
        val instructionAdapter = adapter
        val video = videoView

        // If the flag cannot be read, the loader returns before loading anything or registering
        // the view.
        val isStatic = try {
            instructionAdapter.imageModeLazy.value as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        val mediaFile = file

        try {
            if (isStatic) {
                // Shown as a still image; the video view is not tracked in this case
                val ctx = MyInstructionAdapter.contextOf(instructionAdapter)
                Glide.with(ctx)
                    .load(Uri.fromFile(mediaFile))
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .dontAnimate()
                    .n(j_2.c, g_2())
                    .into(imageView)
                return
            } else {
                video.setVideoPath(mediaFile.absolutePath)
                video.tag = position
                video.setOnErrorListener(VideoErrorListener())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        val videoViews = instructionAdapter.videoViews
        try {
            // The contains check keeps each video view in the list at most once when the same view
            // is bound again.
            if (!videoViews.contains(video)) {
                videoViews.add(video)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
