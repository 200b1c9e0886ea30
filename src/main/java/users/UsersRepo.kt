/*
 * Keeps the shared Database for users; it declares no members.
 */
package users

import db.Database

class UsersRepo(private val db: Database)
