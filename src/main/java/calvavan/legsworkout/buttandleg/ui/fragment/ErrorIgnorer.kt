/*
 * RxJava error consumer that silently discards every Throwable it receives.
 */
package calvavan.legsworkout.buttandleg.ui.fragment

import io.reactivex.functions.Consumer

object ErrorIgnorer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // errors are deliberately ignored
    }
}
