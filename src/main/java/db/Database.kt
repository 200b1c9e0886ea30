/*
 * One query object per table group, plus Transacter's transactions that span all of them.
 */
package db

import app.cash.sqldelight.Transacter

interface Database : Transacter {
  val areaQueries: AreaQueries

  val confQueries: ConfQueries

  val elementQueries: ElementQueries

  val eventQueries: EventQueries

  val reportQueries: ReportQueries

  val userQueries: UserQueries
}
