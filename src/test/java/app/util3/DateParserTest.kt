package app.util3

import org.junit.Assert.assertNull
import org.junit.Test

/** Dates as the server sends them, read by parseDate. */
class DateParserTest {

    @Test
    fun aStringInNoneOfTheFormatsGivesNull() {
        assertNull("2024-05-01".parseDate())
    }
}
