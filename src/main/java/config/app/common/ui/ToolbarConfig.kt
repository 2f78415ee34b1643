package config.app.common.ui

/**
 * How the toolbars of the main tabs look: navigation mode 1 shows the navigation icon, 0 (the default) does not.
 */
class ToolbarConfig private constructor() {

    private var navigationMode = 0

    fun getNavigationMode(): Int = navigationMode

    companion object {
        val instance: ToolbarConfig by lazy { ToolbarConfig() }
    }
}
