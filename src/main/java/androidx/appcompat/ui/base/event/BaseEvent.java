package androidx.appcompat.ui.base.event;

/**
 * Base of the classes that hold the names of a module's events (sent through {@link EventManager}); a module's
 * event class is made once and not otherwise used.
 */
public abstract class BaseEvent {

    protected BaseEvent() {
    }
}
