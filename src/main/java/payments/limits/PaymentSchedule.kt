/*
 * Schedule condition holding a java.util.Date, written in whatever date format the Gson instance
 * uses.
 */
package payments.limits

import java.util.Date
import com.google.gson.annotations.SerializedName

class PaymentSchedule(
    @SerializedName("fixedDate")
    private val fixedDate: Date,
)
