/*
 * Base class for bottom-sheet dialog fragments. onCreate sets a no-title style with the
 * ColorResources.colorB theme, and onCreateDialog adds a show listener that clears the background
 * of the sheet's container and sets its behavior state. The show helpers add the fragment to a
 * manager under its tag.
 */
package ui.base

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.res.CardItem
import app.resources.ColorResources
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Does nothing while the fragment is already added or the activity is finishing, so repeated
     * calls show one sheet.
     */
    fun showIfNotAdded(activity: FragmentActivity) {
        if (!isAdded && !activity.isFinishing) {
            showSafely(activity.supportFragmentManager)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_TITLE,
            ColorResources.colorB,
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because the Material superclass builds a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(::expandOnShow)
        // A drag down from the expanded sheet hides it without stopping at a collapsed height.
        dialog.behavior.skipCollapsed = true
        return dialog
    }

    /** Shows the sheet on the given manager under the fragment's tag. */
    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, tag)
    }

    /**
     * Any Throwable from show is caught and dropped, so callers get no signal that the sheet did
     * not appear.
     */
    fun showSafely(fragmentManager: FragmentManager) {
        try {
            show(fragmentManager, tag)
        } catch (e: Throwable) {
            // Failures while showing the dialog are ignored
        }
    }

    companion object {
        private fun expandOnShow(di: DialogInterface) {
            val view = (di as BottomSheetDialog).findViewById<FrameLayout>(CardItem.bottomSheet)!!
            // Resource id 0 removes the container's own background.
            view.setBackgroundResource(0)
            BottomSheetBehavior.from(view).state = 3
        }
    }
}
