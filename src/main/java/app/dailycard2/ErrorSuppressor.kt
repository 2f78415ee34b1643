/*
 * Function object that accepts any throwable, including null, and ignores it.
 */
package app.dailycard2

object ErrorSuppressor : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?): Unit = Unit
}
