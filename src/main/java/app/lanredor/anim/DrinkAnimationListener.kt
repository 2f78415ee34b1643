/*
 * Contract with two hooks, one for when an animation starts and one for when it stops.
 */
package app.lanredor.anim

interface DrinkAnimationListener {
    fun onAnimationStart()
    fun onAnimationStop()
}
