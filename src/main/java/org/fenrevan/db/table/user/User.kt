/*
 * Holds a user's id, name, role strings and two separate saved-item lists.
 */
package org.fenrevan.db.table.user

data class User(
    val id: Long,
    val name: String,
    val roles: List<String>,
    val savedPlaces: List<SavedItem>,
    val savedAreas: List<SavedItem>,
)
