package app.mapscreen

import app.push.PushEventSource
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.feature_main_screen.impl.entity.push.PushSideEffect

/** A promo push opens its landing on the map screen with the code in capitals; a broken push is skipped and the next one still opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PushLandingHandlerTest {

    @Test
    fun aPromoPushOpensItsLandingAndABrokenOneIsSkipped() = runBlocking {
        // The push channel as the app's Koin module binds it; each push carries its landing in "u".
        val pushes = PushEventSource()
        val seen = Collections.synchronizedList(mutableListOf<PushSideEffect>())
        val collecting = launch(Dispatchers.Unconfined) { PushLandingHandler(pushes).collectPushes { seen += it } }

        pushes.send(JSONObject().put("u", """{"type":"PROMOCODE","promoCode":"spring10","title":"Spring"}""").toString())
        pushes.send(JSONObject().put("u", "{not json").toString())
        pushes.send(JSONObject().put("u", """{"type":"PROMOCODE-APPLINK","promoCode":"APP5"}""").toString())
        withTimeout(5_000) { while (seen.size < 2) delay(10) }
        collecting.cancel()

        val landing = (seen[0] as PushSideEffect.ShowLandingPromo).value
        assertEquals("SPRING10" to "Spring", landing.promoCode to landing.title)
        assertEquals(PushSideEffect.ShowPromo("APP5"), seen[1])
    }
}
