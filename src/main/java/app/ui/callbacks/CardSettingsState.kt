package app.ui.callbacks

/** One row of the music screen: a music app with its icon, name and package. */
data class CardSettingsState(val iconRes: Int, val title: String, val packageName: String)
