/*
 * Drives PaymentMethodsCoordinator with its collaborators as recording proxies or small fakes,
 * then checks which binding screen it opened, whether the payment method was refreshed, and what
 * the click metric carried. All proxies write into one shared calls list. Acquiring returns a
 * fixed method and counts refreshes, and Location returns fixed coordinates. runOnWorker runs the
 * suspend call on an IO thread while this thread pumps the main looper, so work posted to the main
 * thread can still run.
 */
package payment.card

import androidx.fragment.app.FragmentManager
import app.geo2.LocationProvider
import app.payment.binding.CardBindingNavigator
import app.payment6.PaymentMethod
import app.payment6.PaymentMethodRepository
import java.lang.reflect.Proxy
import java.math.BigDecimal
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import metrics.AppMetricLogger
import obvovik.binding.ObvoVikBindingManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import payment.binding.EcompayBindingScreen
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_location.api.entity.MapCoordinates
import ru.altavan.feature_elrinia_method.api.PaymentMethodsArgument

/** Adding a card with no methods to choose from: the stored acquirer's binding screen opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaymentMethodsCoordinatorTest {

    /** Every call on it is written down as "method arg1 arg2 ..." (the fragment manager left out). */
    private val calls = mutableListOf<String>()

    /**
     * A JDK dynamic proxy, so T must be an interface. Every call returns null, so it only suits
     * calls whose result is ignored or may be null. For example, a call with the arguments
     * (fragmentManager, null, false) is recorded as "showCardBindingScreen null false". orEmpty
     * covers methods with no arguments, where the proxy receives null for args.
     */
    private inline fun <reified T> recorder(): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, args ->
        calls += (listOf(method.name) + args.orEmpty().filter { it !is FragmentManager }).joinToString(" ")
        null
    } as T

    /**
     * Only PAYMENT_METHOD_CLICKED parameters are kept, so clicks.single() also checks that exactly
     * one such event was sent.
     */
    private val clicks = mutableListOf<Map<String, Any>>()
    private val metrics = object : AppMetricLogger {
        override fun trackEvent(event: AppMetricEvent, parameters: Map<String, Any>) {
            if (event == AppMetricEvent.PAYMENT_METHOD_CLICKED) clicks += parameters
        }
        override fun setUserProfile(
            userId: String, phoneNumber: String, fullName: String, email: String, isSystemAnimationEnabled: Boolean,
        ) = Unit
    }

    /**
     * loadPaymentMethod returns the same method whether or not a refresh happened; refreshed only
     * counts refresh calls.
     */
    private class Acquiring(val method: PaymentMethod?) : PaymentMethodRepository {
        var refreshed = 0
        override suspend fun refreshPaymentMethod() { refreshed++ }
        override suspend fun loadPaymentMethod() = method
    }

    /**
     * A null coordinate stands for a location that cannot be found.
     */
    private class Location(val coordinates: MapCoordinates?) : LocationProvider {
        override suspend fun getCoordinates() = coordinates
    }

    /**
     * The same metrics logger goes to both the binding manager and the coordinator, so clicks from
     * either land in one list. Recorders whose type cannot be inferred from the parameter name it
     * explicitly.
     */
    private fun coordinator(acquiring: Acquiring, location: Location) = PaymentMethodsCoordinator(
        ObvoVikBindingManager(recorder(), recorder(), recorder(), metrics, recorder()),
        acquiring, location, recorder<CardBindingNavigator>(), recorder<EcompayBindingScreen>(),
        recorder(), recorder(), recorder(), recorder(), recorder(), metrics, recorder(), recorder(),
    )

    /**
     * Passed through to the coordinator but filtered out of every recorded call.
     */
    private val fragmentManager = object : FragmentManager() {}

    /** Runs [block] off the main thread, running the main looper (this thread) until it is done. */
    private fun runOnWorker(block: suspend () -> Unit) {
        // Polls every 5 ms for up to 10 seconds, idling the main looper on each pass.
        val job = CoroutineScope(Dispatchers.IO).launch { block() }
        val deadline = System.currentTimeMillis() + 10_000
        while (!job.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // Fails if the block has not completed by the deadline; the checks that follow read state
        // the block left behind.
        assertEquals(true, job.isCompleted)
    }

    /**
     * With no location, the coordinator must not refresh and must open only the card form. The
     * last argument, "auth", comes back as place_in_app.
     */
    @Test
    fun quasaviaOpensTheCardFormWithoutRefreshingWhenTheLocationIsUnknown() {
        val acquiring = Acquiring(PaymentMethod.Quasavia)
        runOnWorker {
            coordinator(acquiring, Location(null))
                .showMelbeVelMethodScreen(null, fragmentManager, PaymentMethodsArgument(), "auth")
        }

        assertEquals(listOf("showCardBindingScreen null false"), calls)
        assertEquals(0, acquiring.refreshed)
        assertEquals("quasavia", clicks.single()["acquire"])
        assertEquals("auth", clicks.single()["place_in_app"])
    }

    /**
     * With coordinates, the coordinator refreshes once before opening the Ecompay screen with the
     * currency, amount and public key. BigDecimal("10.00") keeps its scale, so it prints as
     * "10.00", not "10".
     */
    @Test
    fun ecompayIsRefreshedForTheLocationAndOpensWithItsAmount() {
        val acquiring = Acquiring(PaymentMethod.Ecompay("BRL", BigDecimal("10.00"), "pk-1"))
        runOnWorker {
            coordinator(acquiring, Location(MapCoordinates(-23.5, -46.6)))
                .showMelbeVelMethodScreen(null, fragmentManager, PaymentMethodsArgument(), "menu")
        }

        assertEquals(listOf("showEcompayBindingCardScreen BRL 10.00 pk-1 false"), calls)
        assertEquals(1, acquiring.refreshed)
        assertEquals("weldaza", clicks.single()["acquire"])
    }
}
