/*
 * Checks the phone helpers: stripping a country prefix from a number, and colouring a spannable's
 * letters and other characters with the two colours passed in.
 */
package ui.phone

import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PhoneTextUtilsTest {

    @Test
    fun stripsTheCountryPrefixOnlyFromAFullLengthNumber() {
        // Both an international-form and an 8-prefixed eleven-digit number come out as the same
        // ten digits.
        assertEquals("9123456789", "+7 (912) 345-67-89".stripPhonePrefix())
        assertEquals("9123456789", "89123456789".stripPhonePrefix())
        // Input that is too short, or eleven digits starting with 5, comes back unchanged.
        assertEquals("+7 912", "+7 912".stripPhonePrefix())
        assertEquals("59123456789", "59123456789".stripPhonePrefix())
    }

    @Test
    fun coloursLettersGreyAndTheRestBlack() {
        val text = SpannableStringBuilder("a1")
        colorLetters(text, 1, 2)
        val spans = text.getSpans(0, text.length, ForegroundColorSpan::class.java)
            .sortedBy { text.getSpanStart(it) }
        // The spans are sorted by start, so the span over "a" must carry 1 and the span over "1"
        // must carry 2.
        assertEquals(listOf(1, 2), spans.map { it.foregroundColor })
    }
}
