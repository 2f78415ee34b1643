/*
 * Copies a tree of bundled assets into a directory on disk and reports the outcome on the main
 * thread. copyAssets walks the asset tree recursively, writing each file and creating directories
 * as it goes. It records the result in the shared copied flag and, on failure, in errorMessage.
 * CopyTask calls it and then posts message 1 or 0 to handler. CopyHandler is bound to the main
 * looper and, on message 1, sets a success flag in VideoPreferences through the listener's
 * context.
 */
package app.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class AssetCopier {
    public final class CopyHandler extends Handler {

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (listener != null) {
                if (message.what == 1) {
                    // The listener must be a ContextHolder; any other CopyListener makes this cast
                    // throw.
                    Context holderContext = ((ContextHolder) listener).context;
                    VideoPreferences.get(holderContext).edit().putBoolean("video_data_copy_success_2", true).apply();
                }
                if (message.what == 0) {
                    message.obj.toString();
                }
            }
        }

        public CopyHandler(android.os.Looper looper) {
            super(looper);
        }
    }

    public interface CopyListener {
    }


    public static AssetCopier instance;
    
    public final Context context;
    
    public final CopyHandler handler = new CopyHandler(android.os.Looper.getMainLooper());
    
    public CopyListener listener;
    
    /**
     * Each nested copyAssets call overwrites this flag, and its caller reads it right after that
     * call to learn whether that child succeeded.
     */
    public volatile boolean copied;
    
    public String errorMessage;

    public AssetCopier(Context context) {
        this.context = context;
    }

    public final void copyAssets(Context context, String path, String absolutePath) {
        try {
            String[] list = context.getAssets().list(path);
            // An empty listing is taken to mean that path names a single asset file, which is
            // streamed out in 1 KB chunks.
            if (list.length <= 0) {
                File file = new File(absolutePath);
                InputStream open = context.getAssets().open(path);
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = open.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(bArr, 0, read);
                }
                fileOutputStream.flush();
                open.close();
                fileOutputStream.close();
            } else {
                File file2 = new File(absolutePath);
                if (!file2.exists()) {
                    file2.mkdirs();
                }
                boolean allCopied = true;
                for (String str : list) {
                    // At the root path "" the child name is used alone, so asset "a" is opened as
                    // "a" rather than with a leading separator.
                    if (!path.equals("")) {
                        copyAssets(context, path + File.separator + str, absolutePath + File.separator + str);
                    } else {
                        copyAssets(context, str, absolutePath + File.separator + str);
                    }
                    if (!copied) {
                        allCopied = false;
                    }
                }
                if (!allCopied) {
                    copied = false;
                    return;
                }
            }
            copied = true;
            return;
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
            copied = false;
        }
    }

}
