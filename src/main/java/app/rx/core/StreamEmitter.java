/*
 * Push interface implemented by CreatedStream.Sink, which forwards values until released.
 */
package app.rx.core;

/**
 * 向订阅者发送数据
 */
public interface StreamEmitter<T> {

    void next(T value);
}
