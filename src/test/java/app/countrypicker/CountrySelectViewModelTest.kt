/*
 * Drives CountrySelectViewModel through its events and reads the results from the container's
 * stateFlow and sideEffectFlow. Its Logger hands out Loggables that record each sent message in
 * logged. The single test depends on order: OnInitData fills the grouped countries, a search
 * narrows them, an over-long search is checked against the previous one, and clicking the single
 * match must emit SelectCountry.
 */
package app.countrypicker

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.core_logger.api.Loggable
import ru.altavan.core_logger.api.Logger

/** The phone country picker lists, searches and picks countries from the local catalogue. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CountrySelectViewModelTest {

    private val logged = mutableListOf<String>()

    private val logger = object : Logger {
        // Every create method returns one of these. It ignores fields and appends only the message
        // when send runs, so logged counts sends, not creations.
        private fun log(message: String): Loggable = object : Loggable {
            override fun withField(key: String, value: Any): Loggable = this
            override fun send() { logged += message }
        }
        override suspend fun createInfoLog(message: String) = log(message)
        override suspend fun createInfoLog(message: String, errorMessage: String) = log(message)
        override suspend fun createWarnLog(message: String) = log(message)
        override suspend fun createWarnLog(message: String, errorMessage: String) = log(message)
        override suspend fun createErrorLog(message: String, errorMessage: String) = log(message)
        override suspend fun createErrorLog(message: String, throwable: Throwable) = log(message)
    }

    @Test
    fun listsEveryCountryByFirstLetterSearchesAndPicksOne() = runBlocking {
        val viewModel = CountrySelectViewModel(logger)
        val state = viewModel.container.stateFlow

        viewModel.handleEvent(CountryPickerEvent.OnInitData)
        val grouped = withTimeout(5_000) { state.first { it.countries.isNotEmpty() } }.countries
        // Grouping neither loses nor duplicates a country: the group sizes must add up to
        // allCountries' size.
        assertEquals(state.value.allCountries.size, grouped.values.sumOf { it.size })
        // Each group's key must equal the first character of every name in that group.
        assertTrue(grouped.all { (letter, countries) -> countries.all { it.name[0] == letter } })
        // Loading must send exactly one log message.
        assertEquals(1, logged.size)

        viewModel.handleEvent(CountryPickerEvent.OnSearchFieldChanged("russ"))
        // The search "russ" is expected to match only the country with iso2 "ru".
        val found = withTimeout(5_000) { state.first { it.currentSearch == "russ" } }.countries.values.flatten()
        assertEquals(listOf("ru"), found.map { it.iso2 })

        // A search longer than 100 characters is ignored.
        viewModel.handleEvent(CountryPickerEvent.OnSearchFieldChanged("x".repeat(101)))
        assertEquals("russ", state.value.currentSearch)

        // found.single() throws unless exactly one country matched, and that country must come
        // back unchanged in SelectCountry.
        viewModel.handleEvent(CountryPickerEvent.OnCountryClicked(found.single()))
        val effect = withTimeout(5_000) { viewModel.container.sideEffectFlow.first() }
        assertEquals(CountryPickerEffect.SelectCountry(found.single()), effect)
    }
}
