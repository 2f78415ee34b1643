/*
 * Reads three private input method manager view fields by reflection and sets each to null when
 * its view belongs to the given context; clean only forwards to clear.
 */
package lib.workout.process.util.memory;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Drops the views the InputMethodManager still holds from a closing workout page, so the
 * activity can be collected.
 */
public class LeakCleaner {

    public static void clean(Context context) {
        clear(context);
    }

    public static void clear(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }
        // The fields are checked in this order. A field that is missing or refuses access throws,
        // and the catch moves on to the next one.
        String[] fields = {"mCurRootView", "mServedView", "mNextServedView"};
        for (String name : fields) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(manager);
                if (value instanceof View) {
                    View view = (View) value;
                    // The match is by identity, so only a view whose own context is this exact one
                    // is dropped. The first field that holds another context's view ends the loop,
                    // so the fields after it keep their values.
                    if (view.getContext() == context) {
                        field.set(manager, null);
                    } else {
                        break;
                    }
                }
            } catch (Throwable t) {
                // field not there on this Android version
            }
        }
    }
}
