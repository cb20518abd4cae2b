/*
 * Turns JSON push payloads from a PayloadChannel into screen side effects. collectPushes reads
 * each payload and parses it once to learn its type. It then parses it again into the matching
 * push class and passes it to one of three emit functions. Each of these maps the push to a domain
 * object and calls postSideEffect. Null payloads and unknown types produce no side effect.
 */
package app.mapscreen

import app.payment.callback.PayloadChannel
import com.google.gson.Gson
import ru.altavan.base_subscriptions.api.entity.SolmeNoDomain
import ru.altavan.feature_main_screen.impl.entity.push.SolmeNoPush
import ru.altavan.feature_main_screen.impl.entity.push.ZalvaZoPush
import ru.altavan.feature_main_screen.impl.entity.push.PromoPush
import ru.altavan.feature_main_screen.impl.entity.push.PushSideEffect
import ru.altavan.feature_main_screen.impl.entity.push.PushType
import ru.altavan.feature_promo_landing.api.ZalvaZoDomain

class PushLandingHandler(
    private val pushManager: PayloadChannel
) {

    /**
     * Null pushes are skipped. The disclaimer and button are converted only when present, and each
     * button type maps to the domain type of the same name.
     */
    private suspend fun emitSolmeNo(push: SolmeNoPush?, postSideEffect: suspend (PushSideEffect) -> Unit) {
        if (push == null) return
        val info = SolmeNoDomain(
            type = push.type,
            imageUrl = push.imageUrl,
            title = push.title,
            description = push.description,
            disclaimer = push.disclaimer?.let { SolmeNoDomain.Disclaimer(actionUrl = it.actionUrl, title = it.title) },
            button = push.button?.let {
                SolmeNoDomain.Button(
                    type = when (it.type) {
                        SolmeNoPush.Button.Type.DEEPLINK -> SolmeNoDomain.Button.Type.DEEPLINK
                        SolmeNoPush.Button.Type.URL -> SolmeNoDomain.Button.Type.URL
                    },
                    text = it.text,
                    actionUrl = it.actionUrl
                )
            }
        )
        postSideEffect(PushSideEffect.ShowLandingInfo(info))
    }

    private suspend fun emitPromo(push: PromoPush?, postSideEffect: suspend (PushSideEffect) -> Unit) {
        if (push == null) return
        postSideEffect(PushSideEffect.ShowPromo(value = push.promoCode))
    }

    private suspend fun emitZalvaZo(push: ZalvaZoPush?, postSideEffect: suspend (PushSideEffect) -> Unit) {
        if (push == null) return
        // The promo code is upper-cased before it is shown; the other fields are copied as they
        // are.
        val promo = ZalvaZoDomain(
            type = push.type,
            imageUrl = push.imageUrl,
            title = push.title,
            promoValue = push.promoValue,
            promoDesc = push.promoDesc,
            promoCode = push.promoCode.uppercase(),
            description = push.description
        )
        postSideEffect(PushSideEffect.ShowLandingPromo(promo))
    }

    suspend fun collectPushes(postSideEffect: suspend (PushSideEffect) -> Unit) {
        pushManager.resultFlow.collect {
            // runCatching swallows any parse or callback failure, so a bad payload does not stop
            // collection, but it also skips awaitCompletion.
            runCatching {
                it?.let { item ->
                    val gson = Gson()
                    // For example, a payload whose type is "INFO" is parsed as SolmeNoPush and
                    // posted as ShowLandingInfo. Any other type string matches no branch.
                    when (gson.fromJson(item, PushType::class.java).type) {
                        "PROMOCODE-APPLINK" -> emitPromo(gson.fromJson(item, PromoPush::class.java), postSideEffect)
                        "INFO" -> emitSolmeNo(gson.fromJson(item, SolmeNoPush::class.java), postSideEffect)
                        "PROMOCODE" -> emitZalvaZo(gson.fromJson(item, ZalvaZoPush::class.java), postSideEffect)
                    }
                    // Marks the received payload as handled, whatever its type
                    pushManager.awaitCompletion()
                }
            }
        }
    }

    companion object
}
