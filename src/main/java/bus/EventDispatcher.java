package bus;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the session events to the subscribers on the default EventBus.
 */
public class EventDispatcher {
    private static final EventDispatcher instance = new EventDispatcher();

    public static EventDispatcher getInstance() {
        return instance;
    }

    public void dispatch(Object event) {
        EventBus.getDefault().post(event);
    }
}
