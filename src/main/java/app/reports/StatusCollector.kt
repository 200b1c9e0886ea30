/*
 * Passes each value the owner's flow emits to handleStatus, in emission order.
 */
package app.reports

suspend fun collectStatus(owner: StatusOwner) = owner.flow.collect { owner.handleStatus(it) }
