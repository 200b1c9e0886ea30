/*
 * An AndroidViewModel keeping a UsersRepo; it declares no members.
 */
package users

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class UsersModel(app: Application, private val usersRepo: UsersRepo) : AndroidViewModel(app)
