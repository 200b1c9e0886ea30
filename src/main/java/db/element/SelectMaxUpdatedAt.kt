/*
 * Same single nullable max column, as a separate type for db.element.
 */
package db.element

public data class SelectMaxUpdatedAt(
  public val max: String?,
)
