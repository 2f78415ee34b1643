/*
 * Holds a result code, which syncUserData reads as 1 for success and 2 for failure, plus an
 * optional message.
 */
package app.sync

class SyncResult(
    val code: Int,
    val message: String?
){
    override fun toString(): String {
        return "$code, $message"
    }
}
