/*
 * A ViewModel with no state or members of its own.
 */
package search

import androidx.lifecycle.ViewModel

class SearchResultModel : ViewModel()
