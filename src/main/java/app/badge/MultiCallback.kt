/*
 * Bundles several unrelated Android callbacks in one class, where the constructor's kind picks a
 * branch and target is cast to the type that branch needs. Both fields are fixed at construction,
 * so an instance only works for the methods whose cast matches its target, and any other call
 * throws ClassCastException. create, getFillLinePosition and onCancel ignore kind and read target
 * as a Context, a LineChart or an X_2, while onFocusChange and onApplyWindowInsets branch on kind.
 * Nothing inside the object changes; every effect lands on the target or on the view passed in.
 */
package app.badge

import a2.i_2
import android.content.Context
import android.text.InputType
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.CancellationSignal
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import area.AreasFragment
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.google.android.material.search.SearchBar
import event.EventsFragment
import g0.X_2
import issue.IssuesFragment
import user.UserFragment
import user.UsersFragment

class MultiCallback(private val kind: Int, private val target: Any) :
    SupportSQLiteOpenHelper.Factory,
    OnApplyWindowInsetsListener, CancellationSignal.OnCancelListener, IFillFormatter {

    /**
     * The no-argument form fixes kind 4, which falls to the else branch in onFocusChange and to
     * the IssuesFragment branch in onApplyWindowInsets.
     */
    constructor() : this(4, V2.b_2.e)

    /**
     * Kind 1 treats target as a SearchBar whose touch focusability follows the focus state; every
     * other kind treats it as i_2, so a mismatched target throws on the cast.
     */
    fun onFocusChange(hasFocus: Boolean) {
        when (kind) {
            1 -> {
                (target as SearchBar).isFocusableInTouchMode = hasFocus
            }
            else -> {
                val holder = target as i_2
                val textView = holder.h
                // Only non-editable fields hand accessibility focus to the end icon.
                if (textView != null && textView.inputType == InputType.TYPE_NULL) {
                    // Gaining focus hides the holder's d from accessibility and losing focus
                    // restores it; when h is null or has a real input type, d keeps whatever
                    // importance it had.
                    ViewCompat.setImportantForAccessibility(
                        holder.d,
                        if (hasFocus) View.IMPORTANT_FOR_ACCESSIBILITY_NO
                        else View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    )
                }
            }
        }
    }

    /**
     * The target must be a Context here, whatever the kind.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val context = target as Context
        val callback = configuration.callback
        val name = configuration.name
        // A null or empty name fails before any helper is built.
        if (name.isNullOrEmpty())
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        // The first true flag requests the no-backup directory that the exception message refers
        // to.
        return FrameworkSQLiteOpenHelper(context, name, callback, true, true)
    }

    /**
     * Ignores both arguments and ends the fill at the left axis minimum, so with an axis starting
     * at 0 the area under the line is filled down to y = 0.
     */
    override fun getFillLinePosition(dataSet: ILineDataSet?, dataProvider: LineDataProvider?): Float {
        val axis = (target as LineChart).axisLeft
        return axis.axisMinimum
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Each branch does the same work and differs only in the fragment type that target is cast
        // to; kinds other than 2, 8, 9 and 10 land on IssuesFragment. Example: a 24 px status bar
        // and a 48 px navigation bar give topMargin 24 and list bottom padding 48.
        when (kind) {
            2 -> {
                val fragment = target as AreasFragment
                val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                val params = view.layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = statusBars.top
                // Assigning the params back makes the view request layout, so the new margin takes
                // effect.
                view.layoutParams = params
                val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                // Throws NullPointerException if insets arrive while the fragment's _binding is
                // null.
                val binding = fragment._binding!!
                // setPadding also zeroes the list's left, top and right padding, replacing any
                // padding set in the layout.
                binding.list.setPadding(0, 0, 0, navigationBars.bottom)
                // Returning CONSUMED stops these insets from being dispatched to the view's
                // children, so they do not pad for the same bars again.
                return WindowInsetsCompat.CONSUMED
            }
            8 -> {
                val fragment = target as EventsFragment
                val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                val params = view.layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = statusBars.top
                view.layoutParams = params
                val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                val binding = fragment._binding!!
                binding.list.setPadding(0, 0, 0, navigationBars.bottom)
                return WindowInsetsCompat.CONSUMED
            }
            9 -> {
                val fragment = target as UserFragment
                val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                val params = view.layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = statusBars.top
                view.layoutParams = params
                val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                val binding = fragment._binding!!
                binding.list.setPadding(0, 0, 0, navigationBars.bottom)
                return WindowInsetsCompat.CONSUMED
            }
            10 -> {
                val fragment = target as UsersFragment
                val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                val params = view.layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = statusBars.top
                view.layoutParams = params
                val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                val binding = fragment._binding!!
                binding.list.setPadding(0, 0, 0, navigationBars.bottom)
                return WindowInsetsCompat.CONSUMED
            }
            else -> {
                val fragment = target as IssuesFragment
                val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                val params = view.layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = statusBars.top
                view.layoutParams = params
                val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                val binding = fragment._binding!!
                binding.list.setPadding(0, 0, 0, navigationBars.bottom)
                return WindowInsetsCompat.CONSUMED
            }
        }
    }

    /**
     * Delegates to a() on the target as X_2, whatever the kind.
     */
    override fun onCancel() {
        val fragment = target as X_2
        fragment.a()
    }
}
