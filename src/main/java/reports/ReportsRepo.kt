/*
 * Keeps the shared Database for reports; it declares no members.
 */
package reports

import db.Database

class ReportsRepo(private val db: Database)
