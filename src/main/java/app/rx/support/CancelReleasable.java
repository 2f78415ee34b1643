/*
 * Wraps a Cancelable so that release runs cancel at most once: getAndSet(null) hands it to only
 * one caller, even under concurrent releases, and later calls find null.
 */
package app.rx.support;

import java.util.concurrent.atomic.AtomicReference;

import app.callback.Cancelable;
import app.rx.handle.Releasable;

/**
 * 释放时执行一次取消
 */
public final class CancelReleasable implements Releasable {

    private final AtomicReference<Cancelable> cancelable;

    public CancelReleasable(Cancelable cancelable) {
        this.cancelable = new AtomicReference<>(cancelable);
    }

    @Override
    public void release() {
        Cancelable current = cancelable.getAndSet(null);
        if (current != null) {
            current.cancel();
        }
    }
}
