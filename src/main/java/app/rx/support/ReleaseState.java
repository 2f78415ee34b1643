package app.rx.support;

import java.util.concurrent.atomic.AtomicReference;

import app.rx.handle.Releasable;

/**
 * 已释放状态的标记
 */
public enum ReleaseState implements Releasable {
    DISPOSED;

    @Override
    public void release() {
    }

    /** Marks the holder released and releases the handle it held. */
    public static void releaseIn(AtomicReference<Releasable> holder) {
        Releasable current = holder.getAndSet(DISPOSED);
        if (current != null && current != DISPOSED) {
            current.release();
        }
    }
}
