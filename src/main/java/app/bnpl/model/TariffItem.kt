/*
 * Gson wrapper that links a tariff to its schedule, held as BnplInfo.
 */
package app.bnpl.model

import com.google.gson.annotations.SerializedName

class TariffItem {
    @SerializedName("schedule")
    lateinit var schedule: BnplInfo
}
