/*
 * An AndroidViewModel that keeps an AreasRepo; it declares no other members.
 */
package areas

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class AreasModel(private val areasRepo: AreasRepo, app: Application) : AndroidViewModel(app)
