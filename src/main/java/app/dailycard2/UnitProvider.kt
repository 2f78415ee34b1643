/*
 * Singleton zero-argument function whose invoke does nothing and returns Unit.
 */
package app.dailycard2

import kotlin.jvm.internal.Lambda

object UnitProvider : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {}
}
