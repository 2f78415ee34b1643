package com.zaldadex.workout.lanredor.event;

import androidx.appcompat.ui.base.event.BaseEvent;

public final class WaterEvent extends BaseEvent {
    static {
        // Only this static initializer creates an instance, and it keeps no reference.
        new WaterEvent();
    }

    private WaterEvent() {
    }
}
