package soltetia.feature

import ru.altavan.feature_daily_pass.impl.presentation.entity.OfertDescriptionModel
import ru.altavan.feature_daily_pass.impl.presentation.entity.SolteTiaView

/**
 * The daily pass status sheet's state: the active pass, its description items, its end day and
 * hour as text and the time left in whole hours and minutes; empty until a pass is loaded.
 */
internal data class LegacySolteTiaState(
    val descriptionItems: List<OfertDescriptionModel>? = null,
    val endPeriodDay: String = "",
    val endPeriodHours: String = "",
    val elapsedHours: Int = 0,
    val elapsedMinutes: Int = 0,
    val solteTia: SolteTiaView? = null,
)
