/*
 * Checks the receipt address the repository builds from the build flags, the selected city and the
 * application's resources. Preferences are a proxy that answers only the selected city and throws
 * for any other call. The build info maps developer to isActive and testing to isEnabled.
 */
package app.receipt

import android.app.Application
import app.data.AppPreferences
import buildinfo.BuildInfo
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The address a fiscal receipt is opened from. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReceiptRepositoryImplTest {

    /** Preferences that know only the selected city; any other call fails the test. */
    private fun preferences(cityId: String): AppPreferences =
        Proxy.newProxyInstance(AppPreferences::class.java.classLoader, arrayOf(AppPreferences::class.java)) { _, method, _ ->
            if (method.name == "getSelectedCityId") cityId else throw UnsupportedOperationException(method.name)
        } as AppPreferences

    private fun build(developer: Boolean, testing: Boolean) = object : BuildInfo {
        override fun getName() = "test"
        override fun getDescription() = "test"
        override fun getCode() = "0"
        override fun getPriority() = 0
        override fun isActive() = developer
        override fun isEnabled() = testing
    }

    /**
     * Every repository gets city.example as the selected city; only developer mode is expected to
     * use it.
     */
    private fun repository(developer: Boolean = false, testing: Boolean = false) = ReceiptRepositoryImpl(
        preferences("city.example"),
        build(developer, testing),
        RuntimeEnvironment.getApplication(),
    )

    @Test
    fun receiptAddressIsTheBaseUrlAndPathWithTheReceiptId() = runBlocking {
        assertEquals(
            "receiptBaseUrlreceiptPathSecondary/receipt/api/receipt?newReceiptId=42",
            repository().fetchReceipt("42"),
        )
        // The testing flag changes only the path part, from Secondary to Primary.
        assertEquals(
            "receiptBaseUrlreceiptPathPrimary/receipt/api/receipt?newReceiptId=42",
            repository(testing = true).fetchReceipt("42"),
        )
    }

    @Test
    fun developerModeUsesTheSelectedCityAsHost() = runBlocking {
        // In developer mode the address is https with the city as host, followed by the same
        // receipt path and id.
        assertEquals(
            "https://city.example/receipt/api/receipt?newReceiptId=7",
            repository(developer = true).fetchReceipt("7"),
        )
    }

    @Test
    fun noReceiptIdGivesAnEmptyAddress() = runBlocking {
        // A null id gives an empty string, even in developer mode.
        assertEquals("", repository(developer = true).fetchReceipt(null))
    }
}
