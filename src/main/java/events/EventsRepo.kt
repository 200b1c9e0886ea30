/*
 * Keeps the shared Database for events; it declares no members.
 */
package events

import db.Database

class EventsRepo(private val db: Database)
