package app.component

import android.content.Context

/**
 * Components the app can plug into the drink reminder.
 * With no reminder component set, the reminder shows its own full-screen alert.
 */
object ComponentHolder {

    val appComponent = AppComponents()

    class AppComponents {
        var component = AppComponent()

        operator fun get(context: Context): AppComponent = component
    }

    class AppComponent {
        /** Shows the drink reminder in place of the default alert; null = the default alert. */
        var reminderComponent: ReminderComponent? = null
    }

    interface ReminderComponent {
        /** [fallback] shows the default alert when this component cannot show the reminder. */
        fun register(context: Context, fallback: () -> Unit)

        fun show(context: Context)
    }
}
