/*
 * Holds the six repositories in one object that is injected wherever Sync is requested; it
 * declares no members.
 */
package sync

import areas.AreasRepo
import conf.ConfRepo
import elements.ElementsRepo
import events.EventsRepo
import reports.ReportsRepo
import users.UsersRepo

class Sync(
    private val areasRepo: AreasRepo,
    private val confRepo: ConfRepo,
    private val elementsRepo: ElementsRepo,
    private val reportsRepo: ReportsRepo,
    private val usersRepo: UsersRepo,
    private val eventsRepo: EventsRepo,
)
