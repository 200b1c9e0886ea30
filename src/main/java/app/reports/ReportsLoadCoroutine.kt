/*
 * Collects fragment state only while its view lifecycle is STARTED, restarting collection after
 * each stop.
 */
package app.reports

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import reports.ReportsFragment

suspend fun loadReports(fragment: ReportsFragment) = fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { collectFragmentState(fragment) }
