/*
 * Checks three parts of the analytics SDK's send path against in-memory Room databases. In the
 * first test, EventsEmitter is only constructed, and the test polls a local HTTP server until all
 * stored events have gone out in one request and been deleted. In the second, events already
 * marked from an earlier send stay stored while TimeToSendLoop runs with network traffic off. The
 * third checks that EventServices copies the tracking data into the payload's event data.
 */
package analytics

import androidx.room.Room
import com.sun.net.httpserver.HttpServer
import java.lang.reflect.Proxy
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.telvolin.analytics.sdk.CommonEvent
import ru.telvolin.analytics.sdk.Configuration2
import ru.telvolin.analytics.sdk.DispatcherProvider
import ru.telvolin.analytics.sdk.EnrichedEvent
import ru.telvolin.analytics.sdk.EventServices
import ru.telvolin.analytics.sdk.EventStreamSource
import ru.telvolin.analytics.sdk.EventBatchLoader
import ru.telvolin.analytics.sdk.EventRequestPayload
import ru.telvolin.analytics.sdk.EventStateHolder
import ru.telvolin.analytics.sdk.EventsEmitter
import ru.telvolin.analytics.sdk.HitParams
import ru.telvolin.analytics.sdk.InternalEvent
import ru.telvolin.analytics.sdk.ItemStorage
import ru.telvolin.analytics.sdk.NetworkApi
import ru.telvolin.analytics.sdk.NetworkConnectionType
import ru.telvolin.analytics.sdk.NetworkRepository
import ru.telvolin.analytics.sdk.NetworkRequests
import ru.telvolin.analytics.sdk.PostCacheEnricher
import ru.telvolin.analytics.sdk.RemoteApi
import ru.telvolin.analytics.sdk.Response2
import ru.telvolin.analytics.sdk.SdkDataSource
import ru.telvolin.analytics.sdk.Service2
import ru.telvolin.analytics.sdk.Session
import ru.telvolin.analytics.sdk.StateFlowProvider
import ru.telvolin.analytics.sdk.SystemTimeProvider
import ru.telvolin.analytics.sdk.TimeToSendLoop
import ru.telvolin.analytics.sdk.WebSessionDao
import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase
import ru.telvolin.analytics.sdk.proto.ListMessageRequest
import testutil.Fakes

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventsEmitterSendTest {

    @Test
    fun storedEventsGoOutAsOneBatchAndAreDeletedAfterSuccess() = runBlocking {
        val bodies = LinkedBlockingQueue<ByteArray>()
        // Port 0 makes the system pick a free port, which the config later reads back. The handler
        // records each request body and answers 200 with the two-byte body "{}".
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                bodies += ex.requestBody.readBytes()
                ex.sendResponseHeaders(200, 2)
                ex.responseBody.use { it.write("{}".toByteArray()) }
            }
            start()
        }
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AnalyticsDatabase::class.java).build()
        val storage = db.eventStorage2()
        // Three events, "a", "b" and "c", are stored before the emitter exists, so it must find
        // them in storage.
        storage.insertAll(listOf("a", "b", "c").map { CommonEvent(InternalEvent(HitParams(event = it, eventType = "event")), 0, 0, false) })

        // The context "/" catches every path, so the "/v1" endpoint and whatever the SDK appends
        // to it all reach the handler.
        val config = Configuration2(endPoint = "http://127.0.0.1:${server.address.port}/v1")
        val fakes = Fakes()
        val client = OkHttpClient()
        // Posts through the SDK's own request builder, as its network helper does.
        val api = Proxy.newProxyInstance(NetworkApi::class.java.classLoader, arrayOf(NetworkApi::class.java)) { _, _, args ->
            val response = NetworkRequests.executeWithFailureHandler(client, NetworkRequests.buildPostRequest(args!![0] as EventRequestPayload, null, config), config) {}
            // A null response becomes code -1 and not successful, so a failed request is not
            // reported as sent.
            Response2<Any>(response?.code ?: -1, response?.isSuccessful == true)
        } as NetworkApi
        val autoData = fakes.fake<SdkDataSource>("getLastEventId" to "")
        // The emitter is not kept in a variable; the waiting below only works if sending starts
        // from its construction.
        EventsEmitter(
            Service2(storage, db.activeVariantsDao()),
            autoData,
            PostCacheEnricher(autoData),
            fakes.fake<ItemStorage>("loadItems" to emptyList<Any>()),
            NetworkRepository(api, fakes.fake<StateFlowProvider>("getStateFlow" to MutableStateFlow(NetworkConnectionType.SuccessState.instance))),
            fakes.fake<EventStateHolder>("getState" to config, "getStateFlow" to MutableStateFlow(config)),
            fakes.fake<DispatcherProvider>("getDispatcher" to Dispatchers.IO),
            SystemTimeProvider(),
        )

        // This waits up to 200 × 50 ms = 10 s; it sleeps while no body has arrived or any event is
        // still stored, and stops sleeping once both conditions are met.
        repeat(200) { if (bodies.isEmpty() || storage.getMaxEventId() > 0) Thread.sleep(50) }
        // One request body means all three events went in a single batch.
        assertEquals(1, bodies.size)
        // The body is parsed as a protobuf ListMessageRequest, and each message's event name is
        // read.
        val sent = ListMessageRequest.parseFrom(bodies.single()).messageRequestList.map { it.mmEvent.maEvent }
        assertEquals(listOf("a", "b", "c"), sent)
        // A max id of 0 is expected once every sent event has been deleted.
        assertEquals(0, storage.getMaxEventId())
        db.close()
        // stop(0) closes the server without waiting for open exchanges.
        server.stop(0)
    }

    @Test
    fun sendLoopStartKeepsEventsAnEarlierRunLeftMidSend() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AnalyticsDatabase::class.java).build()
        val storage = db.eventStorage2()
        // Both events are stored with their last flag true, the state an interrupted earlier send
        // leaves behind.
        storage.insertAll(listOf("a", "b").map { CommonEvent(InternalEvent(HitParams(event = it, eventType = "event")), 0, 0, true) })
        // With network traffic off, the loop has no way to send, so only its start-up handling of
        // stored events can change them.
        val config = Configuration2(networkTrafficEnabled = false)
        val fakes = Fakes()
        val emitter = EventsEmitter(Service2(storage, db.activeVariantsDao()), fakes.fake<SdkDataSource>(), fakes.fake<EventBatchLoader>(), fakes.fake<ItemStorage>(),
            fakes.fake<RemoteApi>("getEventFlow" to MutableStateFlow(NetworkConnectionType.SuccessState.instance)),
            fakes.fake<EventStateHolder>("getState" to config, "getStateFlow" to MutableStateFlow(config)),
            fakes.fake<DispatcherProvider>("getDispatcher" to Dispatchers.IO), SystemTimeProvider())
        // withTimeoutOrNull cancels the loop after 1000 ms and returns null instead of throwing,
        // so the check below still runs.
        withTimeoutOrNull(1000) { TimeToSendLoop(emitter)(this) }
        // Both events must still be stored after the loop has started.
        assertEquals(2, storage.getEventsByLimit(10).size)
        db.close()
    }

    @Test
    fun enrichedEventCarriesTheTrackingData() = runBlocking {
        val fakes = Fakes()
        // The tracking data holds one device id; the auth request and the install referrer are
        // given empty or null answers.
        val data = fakes.fake<SdkDataSource>("loadTrackingData" to hashMapOf<String, Any>("ma_device_id" to "d1"), "requestAuth" to EnrichedEvent(), "loadInstallReferrer" to null)
        val services = EventServices(fakes.fake<DispatcherProvider>("getDispatcher" to Dispatchers.IO), data,
            fakes.fake<WebSessionDao>("getSession" to Session()), fakes.fake<EventStreamSource>("getStream" to MutableStateFlow(null)))
        // The payload's event data must carry the device id from the tracking data.
        assertEquals("d1", services.sendPayload(InternalEvent(HitParams(event = "a", eventType = "event"))).mmEvent.eventData["ma_device_id"])
    }
}
