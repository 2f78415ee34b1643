/*
 * A no-op function object, passed as the Fit permission success action.
 */
package calvavan.legsworkout.buttandleg.ui.fragment

internal object SuccessCallback : () -> Unit {
    override fun invoke() {}
}
