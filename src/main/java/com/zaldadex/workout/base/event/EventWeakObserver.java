package com.zaldadex.workout.base.event;

import java.lang.ref.WeakReference;

/** Holds an {@link EventObserver} weakly, so that being registered does not keep a screen alive. */
public final class EventWeakObserver {
    private final WeakReference<EventObserver> observerRef;

    public EventWeakObserver(EventObserver observer) {
        this.observerRef = new WeakReference<>(observer);
    }

    /** The observer, or null once it is gone. */
    public EventObserver getObserver() {
        return observerRef.get();
    }
}
