/*
 * The two tallies that ElementStore.insertElements returns for one batch.
 */
package app.sync

data class SyncCounts(val insertedElements: Long, val deletedElements: Long)
