/*
 * Checks that the experiments fetch goes to its API path and that the JSON answer is parsed into
 * features. An OkHttp interceptor records each request path and answers with fixed JSON without
 * proceeding, so no network is used. NetworkHelper gets that client in both of its client slots, a
 * pass-through interceptor and the default SSL socket factory. NetworkRepository, told the
 * connection is up, calls fetchResponse once.
 */
package analytics

import java.util.concurrent.LinkedBlockingQueue
import javax.net.ssl.SSLSocketFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.telvolin.analytics.sdk.DispatcherProvider
import ru.telvolin.analytics.sdk.EventSender
import ru.telvolin.analytics.sdk.EventStateHolder
import ru.telvolin.analytics.sdk.HostTrustManager
import ru.telvolin.analytics.sdk.KeyValueStore
import ru.telvolin.analytics.sdk.NetworkConnectionType
import ru.telvolin.analytics.sdk.NetworkHelper
import ru.telvolin.analytics.sdk.NetworkRepository
import ru.telvolin.analytics.sdk.StateFlowProvider
import ru.telvolin.analytics.sdk.UptimeClock
import testutil.Fakes

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ExperimentsFetchTest {

    @Test
    fun experimentsAreRequestedFromTheirApiPath() = runBlocking {
        // A thread-safe queue is used because the interceptor may run on an OkHttp thread other
        // than the test's.
        val paths = LinkedBlockingQueue<String>()
        // The SDK's client, answering in place of the experiments server.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            paths += chain.request().url.encodedPath
            // The interceptor never calls proceed, so this built response is the only answer any
            // request gets.
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("""{"features":{"f":"on"},"variants":[7]}""".toResponseBody()).build()
        }.build()
        val fakes = Fakes()
        // The same client fills both client slots, so the fetch goes through the recording
        // interceptor whichever slot it uses.
        val helper = NetworkHelper(
            fakes.fake<EventStateHolder>(),
            fakes.unused(HostTrustManager::class.java),
            SSLSocketFactory.getDefault() as SSLSocketFactory,
            Interceptor { it.proceed(it.request()) },
            client,
            client,
            fakes.fake<DispatcherProvider>("getDispatcher" to Dispatchers.IO),
            EventSender(fakes.fake<KeyValueStore>("loadValue" to null), UptimeClock()),
        )
        // The connection state is SuccessState, so the repository treats the network as available.
        val repository = NetworkRepository(helper, fakes.fake<StateFlowProvider>("getStateFlow" to MutableStateFlow(NetworkConnectionType.SuccessState.instance)))

        val config = repository.fetchResponse("event-1", "flow-1", "install-1")

        // Exactly one request, to this path, must be made.
        assertEquals(listOf("/api/splta/experiments"), paths.toList())
        // Only the features map is checked; the variants list in the answer is not asserted.
        assertEquals(mapOf("f" to "on"), config.features)
    }
}
