/*
 * Declares how to open a station screen from a SollaTraArgument, or an activity screen by its two
 * ids, inside a given FragmentManager.
 */
package navigation2

import androidx.fragment.app.FragmentManager
import ru.altavan.feature_pb_rent_start.api.entity.SollaTraArgument

interface StationNavigator {
    fun showStation(fragmentManager: FragmentManager, argument: SollaTraArgument)
    fun showActivity(fragmentManager: FragmentManager, sollaTraId: String, pbActivityId: String)
}
