package app.rx.stream;

import java.util.concurrent.atomic.AtomicReference;

import app.rx.core.StreamEmitter;
import app.rx.core.StreamSource;
import app.rx.handle.Releasable;
import app.rx.support.ReleaseState;

/**
 * 由 {@link StreamSource} 创建的数据流：每次订阅都让来源向一个新的 {@link Sink} 发送数据
 */
public final class CreatedStream<T> {

    public interface Observer<T> {
        void next(T value);

        void complete();
    }

    private final StreamSource<T> source;

    public CreatedStream(StreamSource<T> source) {
        this.source = source;
    }

    /** Subscribes the observer; the returned handle stops the stream. */
    public Releasable subscribe(Observer<T> observer) {
        Sink<T> sink = new Sink<>(observer);
        source.subscribe(sink);
        return sink;
    }

    /** Passes the source's values to the observer until released; holds the source's cancel handle. */
    public static final class Sink<T> extends AtomicReference<Releasable> implements StreamEmitter<T>, Releasable {
        public final Observer<T> observer;

        public Sink(Observer<T> observer) {
            this.observer = observer;
        }

        @Override
        public void next(T value) {
            if (get() != ReleaseState.DISPOSED) {
                observer.next(value);
            }
        }

        @Override
        public void release() {
            ReleaseState.releaseIn(this);
        }
    }
}
