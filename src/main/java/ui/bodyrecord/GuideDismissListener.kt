/*
 * Callback the guide fragment calls as soon as its exit starts.
 */
package ui.bodyrecord

interface GuideDismissListener {
    fun onGuideDismissed()
}
