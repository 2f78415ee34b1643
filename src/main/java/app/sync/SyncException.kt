/*
 * Wraps a sync failure message that is passed to onFailure when the result code is 2.
 */
package app.sync

class SyncException(message: String): Exception(message)
