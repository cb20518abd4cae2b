package app.payment10

import org.junit.Assert.assertEquals
import org.junit.Test

/** The pay SDK's text cut to the analytics' length. */
class ToolFormatterTest {

    @Test
    fun aShortTextIsKeptWhole() {
        assertEquals("card declined", "card declined".truncate())
    }
}
