package lib.common.app.ui.router

import lib.core.daily.router.RouterProvider

/**
 * The daily page's router, as the app's daily fragment gets it.
 */
object DailyRouterProvider {
    @JvmStatic
    fun getRouter(): RouterProvider.DailyRouter = RouterProvider.getDailyRouter()
}
