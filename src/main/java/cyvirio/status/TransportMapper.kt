/*
 * Reads rate figures and a screen label from backend transport objects. It returns an empty string
 * or zero when the rate, its entries or the matching entry is missing.
 */
package cyvirio.status

import app.sorting.toTariffType
import java.math.BigDecimal
import ru.altavan.base_tariffs.api.entity.TariffModel
import ru.altavan.base_transport.api.entity.BackgroundScreen
import ru.altavan.base_transport.api.entity.Transport

/**
 * Трансформация объекта велосипеда с бэка.
 */
internal object TransportMapper {
    /**
     * Takes the first entry whatever its tariff type, so entry order decides the text.
     */
    fun getDebitText(transport: Transport): String =
        transport.rate?.entries?.firstOrNull()?.debit?.culture ?: ""

    /**
     * Picks the first entry whose tariff type is FIXED, or zero if there is none.
     */
    fun getFixedRate(transport: Transport): BigDecimal =
        transport.rate?.entries?.find { it.toTariffType() == TariffModel.TariffType.FIXED }?.debit?.value
            ?: BigDecimal(0.0)

    fun getPerMinuteRate(transport: Transport): BigDecimal =
        transport.rate?.entries?.find { it.toTariffType() == TariffModel.TariffType.PERMINUTE }?.debit?.value
            ?: BigDecimal(0.0)

    fun screenName(backgroundScreen: BackgroundScreen): String =
        when (backgroundScreen) {
            BackgroundScreen.QrScan -> "scan"
            BackgroundScreen.ManualCode -> "manual_code"
            BackgroundScreen.Parking -> "parking"
            BackgroundScreen.JaldeTix -> "nearby_sheet"
            BackgroundScreen.NFC -> "nfc"
            BackgroundScreen.Nearest -> "nearest"
            // NA gets the same label as Map.
            BackgroundScreen.Map, BackgroundScreen.NA -> "map"
        }
}
