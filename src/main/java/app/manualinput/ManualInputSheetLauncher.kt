/*
 * Remembers the last sheet it opened and skips showing while that one is visible. Any exception
 * thrown while showing comes back as a failed Result.
 */
package app.manualinput

import androidx.fragment.app.FragmentManager

public class ManualInputSheetLauncher {
    private var bottomSheet: ManualInputBottomSheet? = null

    public fun show(fragmentManager: FragmentManager, isPowerStationTabDefault: Boolean): Result<Unit> = runCatching {
        // A sheet that is missing or no longer visible is dismissed and replaced with a new one.
        if (bottomSheet?.isVisible != true) {
            bottomSheet?.dismiss()

            val sheet = ManualInputBottomSheet.newInstance(isPowerStationTabDefault)
            bottomSheet = sheet
            sheet.showSafely(fragmentManager)
        }
    }
}
