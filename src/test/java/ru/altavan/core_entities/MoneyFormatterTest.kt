package ru.altavan.core_entities

import org.junit.Assert.assertEquals
import org.junit.Test

/** Amounts as the server formats them ("1 234,56 ₽"), shown rounded to whole units. */
class MoneyFormatterTest {

    private fun rounded(valueFormatted: String) =
        ValueMoney(null, "ru-RU", null, valueFormatted = valueFormatted).getRoundedFormatted()

    @Test
    fun aRoundedAmountKeepsItsSignAndAWholeAmountStaysAsItIs() {
        assertEquals(
            listOf("-1 ₽", "13 ₽", "75 ₽", "12 ₽"),
            listOf("-0,60 ₽", "12,50 ₽", "75 ₽", "12 ₽").map(::rounded),
        )
    }
}
