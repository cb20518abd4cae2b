package app.balance

import android.view.View

/**
 * A layout listener that runs its action after every relayout of the view it is added to (no file
 * held it; written from its one caller, the card form, which keeps its scroll content's bottom
 * padding equal to the pay button container's height).
 */
class PaddingLayoutListener(private val onLayout: () -> Unit) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        onLayout()
    }
}
