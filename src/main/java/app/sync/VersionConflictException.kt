/*
 * Exception carrying a fixed message about a data version conflict.
 */
package app.sync

class VersionConflictException: Exception("data version conflict")
