/*
 * Shares one class across several listener roles, with the constructor's kind choosing the
 * behaviour in each method. dispatch maps kinds 0 to 3 to onEnter, onExit, onUpdate and onReset on
 * the target and sends any other kind to onClear. applyAnimatedValue maps kinds 5, 6 and 7 to
 * translation X, translation Y and uniform scale, and any other kind drives alpha. The companion
 * holds shared instances for kinds 0 to 4.
 */
package app.listeners

import a2.y_2
import android.animation.ValueAnimator
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import e.b_2

class ListenerDispatcher(private val kind: Int) : b_2,
    y_2, OnApplyWindowInsetsListener {

    companion object {
        val ZERO: ListenerDispatcher = ListenerDispatcher(0)
        val ONE: ListenerDispatcher = ListenerDispatcher(1)
        val TWO: ListenerDispatcher = ListenerDispatcher(2)
        val THREE: ListenerDispatcher = ListenerDispatcher(3)
        val FOUR: ListenerDispatcher = ListenerDispatcher(4)
    }

    override fun a(value: Any) {
        val map = value as Map<*, *>
    }

    fun dispatch(target: DispatchTarget, payload: Payload) {
        when (kind) {
            0 -> target.onEnter(payload)
            1 -> target.onExit(payload)
            2 -> target.onUpdate(payload)
            3 -> target.onReset()
            else -> target.onClear()
        }
    }

    /**
     * animatedValue must be a Float, as with ValueAnimator.ofFloat; an int animator fails the
     * cast.
     */
    fun applyAnimatedValue(animator: ValueAnimator, view: View) {
        when (kind) {
            5 -> view.translationX = animator.animatedValue as Float
            6 -> view.translationY = animator.animatedValue as Float
            7 -> {
                val value = animator.animatedValue as Float
                view.scaleX = value
                view.scaleY = value
            }
            else -> view.alpha = animator.animatedValue as Float
        }
    }

    /**
     * All three branches set the view's top margin to the status-bar top inset and consume the
     * insets, so a 24 px status bar gives topMargin 24 for any kind.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            12 -> {
                val inset = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                val params = v.layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = inset.top
                v.layoutParams = params
                return WindowInsetsCompat.CONSUMED
            }
            13 -> {
                val inset = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                val params = v.layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = inset.top
                v.layoutParams = params
                return WindowInsetsCompat.CONSUMED
            }
            else -> {
                val inset = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                val params = v.layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = inset.top
                v.layoutParams = params
                return WindowInsetsCompat.CONSUMED
            }
        }
    }
}
