/*
 * Process-wide event bus keyed by name. Each observer keeps one registration that lists its event
 * names, and notify passes an event with its arguments to every observer whose list contains it,
 * on the calling thread.
 */
package androidx.appcompat.ui.base.event;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide events by name: a screen registers the names it listens to, and {@link #notify} hands an event (with its
 * arguments) to every observer of that name.
 */
public final class EventManager {
    private static final EventManager instance = new EventManager();

    public interface Observer {
        void onEvent(String event, Object... args);
    }

    private static final class Registration {
        final String[] events;
        final Observer observer;

        Registration(String[] events, Observer observer) {
            this.events = events;
            this.observer = observer;
        }
    }

    private final List<Registration> registrations = new ArrayList<>();

    public static EventManager getInstance() {
        return instance;
    }

    public synchronized void register(String[] events, Observer observer) {
        if (events == null || events.length == 0) {
            return;
        }
        // Removing the old entry first makes a repeated register replace the observer's names
        // rather than add a second entry.
        unregister(observer);
        registrations.add(new Registration(events, observer));
    }

    public synchronized void unregister(Observer observer) {
        // Walks backwards so that removing index i skips nothing; observers are matched by
        // identity.
        for (int i = registrations.size() - 1; i >= 0; i--) {
            if (registrations.get(i).observer == observer) {
                registrations.remove(i);
            }
        }
    }

    public void notify(String event, Object... args) {
        List<Observer> targets = new ArrayList<>();
        // Matches are collected under the lock but called after it, so onEvent may register or
        // unregister without changing the list being walked.
        synchronized (this) {
            for (Registration registration : registrations) {
                for (String name : registration.events) {
                    if (event.equals(name)) {
                        targets.add(registration.observer);
                        // A name listed twice in one registration still delivers only once.
                        break;
                    }
                }
            }
        }
        for (Observer observer : targets) {
            observer.onEvent(event, args);
        }
    }
}
