/*
 * Reports a picker outcome: a chosen index with its label, or a cancel.
 */
package app.focusarea

interface FocusAreaCallback {
    fun onAreaSelected(index:Int,  label: String)
    fun onCancel()
}
