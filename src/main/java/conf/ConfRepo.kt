/*
 * Keeps the shared Database for configuration; it declares no members.
 */
package conf

import db.Database

class ConfRepo(private val db: Database)
