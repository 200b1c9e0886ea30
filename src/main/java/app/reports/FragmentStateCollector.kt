/*
 * Renders every state the fragment's view model stateFlow emits, suspending while collection runs.
 */
package app.reports

import reports.ReportsFragment

suspend fun collectFragmentState(fragment: ReportsFragment) = fragment.viewModelLazy.value.stateFlow.collect { fragment.render(it) }
