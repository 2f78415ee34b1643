/*
 * Producer that CreatedStream calls on each subscribe, with a fresh Sink.
 */
package app.rx.core;

import app.rx.stream.CreatedStream;

/**
 * 数据流的来源：订阅时向 sink 发送数据
 */
public interface StreamSource<T> {

    void subscribe(CreatedStream.Sink<T> sink);
}
