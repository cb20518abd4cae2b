package limits

import java.io.Serializable
import java.util.Calendar

/**
 * The dates a scheduled auto-payment may run on: from [minDate] on and, when [maxDate] is set, not
 * after it. Serializable, as the auto-payment parameters that hold it are.
 */
class DateLimits(
    val minDate: Calendar,
    val maxDate: Calendar? = null,
) : Serializable
