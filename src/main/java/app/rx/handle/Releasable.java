/*
 * Cancel handle returned by CreatedStream.subscribe; Sink and CancelReleasable implement it.
 */
package app.rx.handle;

/**
 * 可释放的资源（订阅的取消句柄）
 */
public interface Releasable {

    void release();
}
