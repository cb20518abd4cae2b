/*
 * Checks how StartRideMapper writes half of a rate's insurance coverage for the start-ride sheet.
 */
package startride

import app.auth2.AuthSession
import app.rentstart.StartRideMapper
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.altavan.core_entities.ValueMoney
import ru.altavan.data_transport.api.entity.RatesResponse
import testutil.Fakes

/** A rate as the server sends it, mapped for the start-ride sheet. */
class StartRideMapperTest {

    @Test
    fun theHalfCoverageIsGroupedInThousandsFromTheRight() {
        val coverage = ValueMoney(BigDecimal(150000), "ru-RU", 15000000, valueFormatted = "150 000 ₽")
        // Every field but insuranceCoverage is null, so only the coverage can shape
        // insuranceHalfCoverage.
        val rate = RatesResponse(
            id = "rate-1", displayName = null, description = null, debit = null, activationCost = null,
            periodMinute = null, insuranceCost = null, insuranceCoverage = coverage, insuranceCompensationPaid = null,
            insuranceCompensationFree = null, insuranceCoverageFree = null, insuranceOldCost = null,
            insuranceDiscount = null, items = null, useVerifyCost = null, isFixed = null, verifyCost = null,
            descriptionLink = null, rateType = null, insuranceUrl = null, insuranceProvider = null,
        )

        val model = StartRideMapper(Fakes().fake<AuthSession>()).toRateModel(false, rate)

        // Worked case: 150000 halved is 75000, written with a space before its last three digits
        // and followed by the ruble sign, in the same form as the coverage's own valueFormatted.
        assertEquals("75 000 ₽", model.insuranceHalfCoverage)
    }
}
