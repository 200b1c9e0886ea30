// Stand-in for SQLDelight's Android driver, which no registry serves: a small working driver that
// runs SQLDelight's statements on androidx.sqlite's framework helper (android.database.sqlite).
package app.cash.sqldelight.driver.android

import android.content.Context
import android.database.Cursor
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.cash.sqldelight.Query
import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement
import app.cash.sqldelight.db.SqlSchema

/**
 * Runs SQLDelight statements through a framework SupportSQLiteOpenHelper, creating or migrating
 * the schema in its callbacks. Unlike SQLDelight's own driver it keeps no statement cache, so the
 * identifier argument is ignored and each call compiles its SQL anew.
 */
class AndroidSqliteDriver(
  schema: SqlSchema<QueryResult.Value<Unit>>,
  context: Context,
  name: String? = null,
) : SqlDriver {
  private var opened: SupportSQLiteDatabase? = null
  private val helper = FrameworkSQLiteOpenHelperFactory().create(
    SupportSQLiteOpenHelper.Configuration.builder(context).name(name)
      .callback(object : SupportSQLiteOpenHelper.Callback(schema.version) {
        override fun onCreate(db: SupportSQLiteDatabase) {
          opened = db
          schema.create(this@AndroidSqliteDriver)
        }

        override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
          opened = db
          schema.migrate(this@AndroidSqliteDriver, oldVersion, newVersion)
        }
      }).build(),
  )
  private val database get() = opened ?: helper.writableDatabase.also { opened = it }
  private val listeners = mutableMapOf<String, MutableSet<Query.Listener>>()
  private var transaction: Transaction? = null

  private class Arguments(count: Int) : SqlPreparedStatement {
    val values = arrayOfNulls<Any>(count)
    override fun bindBytes(index: Int, bytes: ByteArray?) { values[index] = bytes }
    override fun bindLong(index: Int, long: Long?) { values[index] = long }
    override fun bindDouble(index: Int, double: Double?) { values[index] = double }
    override fun bindString(index: Int, string: String?) { values[index] = string }
    override fun bindBoolean(index: Int, boolean: Boolean?) { values[index] = boolean?.let { if (it) 1L else 0L } }
  }

  private class Row(private val cursor: Cursor) : SqlCursor {
    override fun next() = QueryResult.Value(cursor.moveToNext())
    override fun getString(index: Int): String? = if (cursor.isNull(index)) null else cursor.getString(index)
    override fun getLong(index: Int): Long? = if (cursor.isNull(index)) null else cursor.getLong(index)
    override fun getBytes(index: Int): ByteArray? = if (cursor.isNull(index)) null else cursor.getBlob(index)
    override fun getDouble(index: Int): Double? = if (cursor.isNull(index)) null else cursor.getDouble(index)
    override fun getBoolean(index: Int): Boolean? = getLong(index)?.let { it == 1L }
  }

  private inner class Transaction(override val enclosingTransaction: Transaction?) : Transacter.Transaction() {
    override fun endTransaction(successful: Boolean): QueryResult<Unit> {
      if (successful) database.setTransactionSuccessful()
      database.endTransaction()
      transaction = enclosingTransaction
      return QueryResult.Unit
    }
  }

  private fun arguments(parameters: Int, binders: (SqlPreparedStatement.() -> Unit)?) =
    Arguments(parameters).apply { binders?.invoke(this) }.values

  override fun execute(
    identifier: Int?,
    sql: String,
    parameters: Int,
    binders: (SqlPreparedStatement.() -> Unit)?,
  ): QueryResult<Long> = database.compileStatement(sql).use { statement ->
    SimpleSQLiteQuery.bind(statement, arguments(parameters, binders))
    QueryResult.Value(statement.executeUpdateDelete().toLong())
  }

  override fun <R> executeQuery(
    identifier: Int?,
    sql: String,
    mapper: (SqlCursor) -> QueryResult<R>,
    parameters: Int,
    binders: (SqlPreparedStatement.() -> Unit)?,
  ): QueryResult<R> = database.query(SimpleSQLiteQuery(sql, arguments(parameters, binders))).use { cursor ->
    mapper(Row(cursor))
  }

  /**
   * Every nested transaction begins and ends its own SQLite transaction here, whereas SQLDelight's
   * driver begins one only when none is open.
   */
  override fun newTransaction(): QueryResult<Transacter.Transaction> {
    database.beginTransactionNonExclusive()
    return QueryResult.Value(Transaction(transaction).also { transaction = it })
  }

  override fun currentTransaction(): Transacter.Transaction? = transaction

  override fun addListener(listener: Query.Listener, queryKeys: Array<String>) {
    queryKeys.forEach { listeners.getOrPut(it) { mutableSetOf() }.add(listener) }
  }

  override fun removeListener(listener: Query.Listener, queryKeys: Array<String>) {
    queryKeys.forEach { listeners[it]?.remove(listener) }
  }

  override fun notifyListeners(queryKeys: Array<String>) {
    queryKeys.flatMap { listeners[it].orEmpty() }.toSet().forEach { it.queryResultsChanged() }
  }

  override fun close() = helper.close()
}
