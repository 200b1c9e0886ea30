/*
 * Holds one nullable string named max for queries in db.user.
 */
package db.user

public data class SelectMaxUpdatedAt(
  public val max: String?,
)
