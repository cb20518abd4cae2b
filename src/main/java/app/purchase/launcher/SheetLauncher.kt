/*
 * Implements FragmentSheetShower by creating a fresh PddTestBottomSheet on every show call and
 * handing it to showSafely with the given FragmentManager.
 */
package app.purchase.launcher

import androidx.fragment.app.FragmentManager
import app.sheet.FragmentSheetShower
import pdd.test.PddTestBottomSheet

internal class SheetLauncher : FragmentSheetShower {
    override fun show(fragmentManager: FragmentManager) {
        PddTestBottomSheet().showSafely(fragmentManager)
    }
}
