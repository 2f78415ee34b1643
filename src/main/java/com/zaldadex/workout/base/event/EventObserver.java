package com.zaldadex.workout.base.event;

/** Receives the events of {@link EventManager}, except those named in {@link #getExcludedTags()}. */
public interface EventObserver {
    void onEvent(String event, Object... args);

    default String[] getExcludedTags() {
        return new String[0];
    }
}
