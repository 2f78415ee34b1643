/*
 * A Runnable that shows a short toast made of the exercise name, a fixed success message and the
 * result of the file reference's g(). Because it is a Runnable, it can be posted to the UI thread,
 * where Android requires toasts to be shown.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

import com.google.firebase.storage.j_2;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadSuccessToast implements Runnable {
    public final Context context;
    public final String exerciseName;
    public final j_2 fileRef;

    public DownloadSuccessToast(Context context, String exerciseName, j_2 fileRef) {
        this.context = context;
        this.exerciseName = exerciseName;
        this.fileRef = fileRef;
    }

    @Override
    public final void run() {
        Context context = this.context;
        // The captured values are null-checked only when the task runs, not when it is built.
        Intrinsics.checkNotNullParameter(context, "$context");
        String str = this.exerciseName;
        Intrinsics.checkNotNullParameter(str, "$exerciseName");
        j_2 ref = this.fileRef;
        Intrinsics.checkNotNullParameter(ref, "$fileRef");
        // A duration of 0 is Toast.LENGTH_SHORT; g() is called at run time, so its current value
        // is shown.
        Toast.makeText(context, str + " 下载成功！" + ref.g(), 0).show();
    }
}
