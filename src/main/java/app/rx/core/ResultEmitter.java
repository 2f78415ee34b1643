/*
 * Single-method callback that a ResultSource pushes its result into.
 */
package app.rx.core;

/**
 * 发送结果
 */
public interface ResultEmitter<T> {

    void emit(T value);
}
