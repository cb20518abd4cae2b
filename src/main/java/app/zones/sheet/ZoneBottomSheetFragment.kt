/*
 * Builds the zone card from four arguments. FragmentProvider.newInstance packs the zone id, type,
 * speed limit and schedule type into the arguments bundle under the companion's keys. The view
 * model injection reads them back in that same order as Koin parameters. The view is a ComposeView
 * that draws ElviNexScreen inside AppTheme, and the screen's button only forwards OnElviNexClosed
 * to that view model.
 */
package app.zones.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.elvinex.presentation.ElviNexEvent
import app.elvinex.presentation.ElviNexViewModel
import app.uikit.theme.AppTheme
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ru.altavan.base_zones.api.entity.ZoneType
import ru.altavan.data_zones.api.entity.GeneralZonesResponse
import zones.ui.ElviNexScreen

/**
 * The zone card that ElviNexManager adds over the map: the zone's rules and, for a low-speed zone,
 * its schedule; the button closes it through the map screen.
 */
class ZoneBottomSheetFragment : Fragment() {

    /**
     * The arguments are read lazily, on first access during composition, so the fragment must come
     * from newInstance; a missing ZONE_TYPE or SCHEDULE_TYPE makes the non-null cast throw, while
     * a missing id becomes an empty string.
     */
    private val viewModel: ElviNexViewModel by inject {
        val args = requireArguments()
        parametersOf(
            args.getString(ZONE_ID).orEmpty(),
            args.getSerializable(ZONE_TYPE) as ZoneType,
            args.getLong(SPEED_LIMIT),
            args.getSerializable(SCHEDULE_TYPE) as GeneralZonesResponse.ScheduleType,
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    ElviNexScreen(
                        viewModel = viewModel,
                        onFineClicked = { viewModel.handleEvent(ElviNexEvent.OnElviNexClosed) },
                    )
                }
            }
        }

    object FragmentProvider {
        fun newInstance(
            zoneId: String,
            zoneType: ZoneType,
            speedLimitValue: Long,
            scheduleType: GeneralZonesResponse.ScheduleType,
        ) = ZoneBottomSheetFragment().apply {
            arguments = bundleOf(
                ZONE_ID to zoneId,
                ZONE_TYPE to zoneType,
                SPEED_LIMIT to speedLimitValue,
                SCHEDULE_TYPE to scheduleType,
            )
        }
    }

    /**
     * The keys are private, so only newInstance and the injection read or write these arguments.
     */
    private companion object {
        const val ZONE_ID = "zone_id"
        const val ZONE_TYPE = "zone_type"
        const val SPEED_LIMIT = "speed_limit"
        const val SCHEDULE_TYPE = "schedule_type"
    }
}
