package calvavan.legsworkout.buttandleg.router

/**
 * 路由初始化（App 启动和离开启动页时调用，只做一次）
 */
object AppRouter {

    var initialized = false

    fun init() {
        if (initialized) {
            return
        }
        initialized = true
    }
}
