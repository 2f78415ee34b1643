package app.rx.core;

/**
 * 结果的来源：订阅时向 emitter 发送结果
 */
public interface ResultSource<T> {

    void subscribe(ResultEmitter<? super T> emitter);
}
