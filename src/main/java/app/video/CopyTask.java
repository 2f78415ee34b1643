/*
 * Runnable that copies the "default_video" asset tree to a target path, then posts message 1 on
 * success, or message 0 carrying the error text, to the copier's main-thread handler.
 */
package app.video;

public final class CopyTask implements Runnable {

    public final AssetCopier owner;
    public final String assetPath;
    public final String targetPath;

    public CopyTask(AssetCopier copier, String targetPath) {
        this.owner = copier;
        this.assetPath = "default_video";
        this.targetPath = targetPath;
    }

    @Override
    public void run() {
        owner.copyAssets(owner.context, assetPath, targetPath);
        if (owner.copied) {
            owner.handler.obtainMessage(1).sendToTarget();
            return;
        }
        owner.handler.obtainMessage(0, owner.errorMessage).sendToTarget();
    }
}
