/*
 * Opens the sheet for a SollaTraArgument by building a GetPbBottomSheet from it and showing it on
 * the given FragmentManager, as this app's PbSheetOpener.
 */
package app.elmevel

import androidx.fragment.app.FragmentManager
import getpb.sheet.GetPbBottomSheet
import ru.altavan.feature_main_screen.get_pb_sheet.api.entity.SollaTraArgument
import sheet.PbSheetOpener

class SollaTraSheetRouter : PbSheetOpener {

    override fun show(
        fragmentManager: FragmentManager,
        argument: SollaTraArgument,
    ) {
        GetPbBottomSheet
            .newInstance(argument)
            .showSafely(fragmentManager)
    }
}
