/*
 * Declares a final event type that only this class can construct; its static block creates one
 * instance when the class loads.
 */
package com.zaldadex.daily.event;

import androidx.appcompat.ui.base.event.BaseEvent;

public final class DailyEvent extends BaseEvent {

  static {
    new DailyEvent();
  }

  private DailyEvent() {
    // do nothing
  }
}
