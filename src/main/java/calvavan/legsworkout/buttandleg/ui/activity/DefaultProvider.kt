/*
 * A shared () -> Unit instance whose invoke does nothing when called.
 */
package calvavan.legsworkout.buttandleg.ui.activity

// No-op callback.
object DefaultProvider : () -> Unit {
    override fun invoke() {
    }
}
