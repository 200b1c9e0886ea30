/*
 * Pairs a numeric id with a name; equality compares both fields.
 */
package org.fenrevan.db.table.user

data class SavedItem(
    val id: Long,
    val name: String,
)
