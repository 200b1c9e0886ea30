/*
 * A ViewModel with no state or members of its own.
 */
package areas

import androidx.lifecycle.ViewModel

class AreaResultModel : ViewModel()
