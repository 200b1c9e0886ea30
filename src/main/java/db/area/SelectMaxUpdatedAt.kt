/*
 * Result row in db.area with one nullable text column named max.
 */
package db.area

public data class SelectMaxUpdatedAt(
  public val max: String?,
)
