/*
 * Keeps the shared Database for areas; it declares no members.
 */
package areas

import db.Database

class AreasRepo(private val db: Database)
