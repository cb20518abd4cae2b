/*
 * Base bottom sheet that always opens fully expanded: once the dialog is shown, its sheet
 * container is looked up and set to the expanded state, and skipCollapsed keeps a downward drag
 * from stopping at a collapsed height. The instance is retained across configuration changes, and
 * showSheet shows it under the fragment's own tag.
 */
package cardselect.ui

import android.content.DialogInterface
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import app.res.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

internal abstract class CardSelectBottomSheet : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            (this as BottomSheetDialog).apply {
                // Делаем шторку полноэкранной
                setOnShowListener {
                    expandSheet(it)
                }
                behavior.skipCollapsed = true
            }
        }
    }

    private fun expandSheet(it: DialogInterface) {
        val bottomSheetDialog = it as BottomSheetDialog
        val bottomSheet =
            bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) as FrameLayout
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    /**
     * Passes this fragment's current tag, which is null until the fragment has been added with
     * one.
     */
    fun showSheet(
            fragmentManager: FragmentManager
    ) = show(fragmentManager, this.tag)
}
