/*
 * A contract for showing a sheet through a FragmentManager with a SollaTraArgument.
 */
package sheet

import androidx.fragment.app.FragmentManager
import ru.altavan.feature_main_screen.get_pb_sheet.api.entity.SollaTraArgument

interface PbSheetOpener {
    fun show(fragmentManager: FragmentManager, argument: SollaTraArgument)
}
