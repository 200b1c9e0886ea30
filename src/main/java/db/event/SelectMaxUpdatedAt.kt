/*
 * Single-column result for db.event whose max value may be null.
 */
package db.event

public data class SelectMaxUpdatedAt(
  public val max: String?,
)
