/*
 * RxJava predicate passing only integers that are zero or greater.
 */
package calvavan.legsworkout.buttandleg.ui.fragment

import io.reactivex.functions.Predicate

object NonNegativeFilter : Predicate<Int> {
    override fun test(t: Int): Boolean {
        return t >= 0
    }
}
