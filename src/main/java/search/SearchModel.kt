/*
 * A ViewModel keeping the Application and the Database; it declares no members.
 */
package search

import android.app.Application
import androidx.lifecycle.ViewModel
import db.Database

class SearchModel(private val app: Application, private val db: Database) : ViewModel()
