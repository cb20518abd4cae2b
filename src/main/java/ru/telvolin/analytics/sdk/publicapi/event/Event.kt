/*
 * Defines the legacy analytics event model as one sealed interface with four immutable data-class
 * variants: error, screen, custom and a wide contract event. Callers build a variant and pass it
 * as an Event. Because the interface is sealed, code that switches on it with when can cover every
 * variant without an else branch. Nearly every field has a default: empty strings, nulls or a
 * contract type's Nullable/NotAuth/Light instance. The only parameters a caller must supply are
 * ScreenEvent.screenName and, in MtsEvent, mClientId, sessionId, hitId, timeStamp, projectName,
 * screenName and eventName.
 */
package ru.telvolin.analytics.sdk.publicapi.event

import ru.telvolin.analytics.sdk.publicapi.event.mtscontract.AccountType
import ru.telvolin.analytics.sdk.publicapi.event.mtscontract.AppTheme
import ru.telvolin.analytics.sdk.publicapi.event.mtscontract.AuthType
import ru.telvolin.analytics.sdk.publicapi.event.mtscontract.ButtonLocation
import ru.telvolin.analytics.sdk.publicapi.event.mtscontract.CurrentTariff
import ru.telvolin.analytics.sdk.publicapi.event.mtscontract.DeliveryType
import ru.telvolin.analytics.sdk.publicapi.event.mtscontract.EAction
import ru.telvolin.analytics.sdk.publicapi.event.mtscontract.EName
import ru.telvolin.analytics.sdk.publicapi.event.mtscontract.EPAvailability
import ru.telvolin.analytics.sdk.publicapi.event.mtscontract.EPDT
import ru.telvolin.analytics.sdk.publicapi.event.mtscontract.EPPL
import ru.telvolin.analytics.sdk.publicapi.event.mtscontract.Eco
import ru.telvolin.analytics.sdk.publicapi.event.mtscontract.InteractionType
import ru.telvolin.analytics.sdk.publicapi.event.mtscontract.MAccountType
import ru.telvolin.analytics.sdk.publicapi.event.mtscontract.PaymentType
import ru.telvolin.analytics.sdk.publicapi.event.mtscontract.PrCat
import ru.telvolin.analytics.sdk.publicapi.event.mtscontract.TouchPoint

/**
 * Both the interface and each variant carry a Deprecated annotation, so every use of these types
 * triggers a compiler warning naming its event2 replacement. In MtsEvent, required parameters such
 * as mClientId and screenName come after many defaulted ones. A positional call must therefore
 * fill every earlier parameter, so callers normally use named arguments. Data-class equality
 * compares all fields, including the customDimensions map and, in ErrorEvent, the throwable.
 * Throwable does not override equals, so two ErrorEvents are equal only if they hold the same
 * exception instance. The customDimensions map accepts null values, and its default is an empty
 * map.
 */
@Deprecated(message = "Для улучшенной бинарной совместимости в транзитивных зависимостях, просим перейти на [${"ru.telvolin.analytics.sdk.publicapi.event2.Event2"}]")
public sealed interface Event {
    /**
     *  Для улучшенной бинарной совместимости в транзитивных зависимостях, просим перейти на [${"ru.telvolin.analytics.sdk.publicapi.event2.ErrorEvent"}]
     */
    @Deprecated(message = "Для улучшенной бинарной совместимости в транзитивных зависимостях, просим перейти на [${"ru.telvolin.analytics.sdk.publicapi.event2.ErrorEvent"}]")
    public data class ErrorEvent(
        val errMsg: String = "",
        val throwable: Throwable? = null,
        val screenName: String = "",
        val customDimensions: Map<String, Any?> = emptyMap(),
    ) : Event

    /**
     *  Для улучшенной бинарной совместимости в транзитивных зависимостях, просим перейти на [${"ru.telvolin.analytics.sdk.publicapi.event2.ScreenEvent"}]
     */
    @Deprecated(message = "Для улучшенной бинарной совместимости в транзитивных зависимостях, просим перейти на [${"ru.telvolin.analytics.sdk.publicapi.event2.ScreenEvent"}]")
    public data class ScreenEvent(
        val eventName: String = "",
        val screenName: String,
        val customDimensions: Map<String, Any?> = emptyMap(),
    ) : Event

    /**
     *  Для улучшенной бинарной совместимости в транзитивных зависимостях, просим перейти на [${"ru.telvolin.analytics.sdk.publicapi.event2.CustomEvent"}]
     */
    @Deprecated(message = "Для улучшенной бинарной совместимости в транзитивных зависимостях, просим перейти на [${"ru.telvolin.analytics.sdk.publicapi.event2.CustomEvent"}]")
    public data class CustomEvent(
        val eventName: String = "",
        val screenName: String = "",
        val customDimensions: Map<String, Any?> = emptyMap(),
    ) : Event

    /**
     *  Для улучшенной бинарной совместимости в транзитивных зависимостях, просим перейти на [${"ru.telvolin.analytics.sdk.publicapi.event2.MtsEvent"}]
     */
    @Deprecated(message = "Для улучшенной бинарной совместимости в транзитивных зависимостях, просим перейти на [${"ru.telvolin.analytics.sdk.publicapi.event2.MtsEvent"}]")
    public data class MtsEvent(
        val eventCategory: String = "",
        val eventLabel: String = "",
        val eventContent: String? = null,
        val eventContext: String? = null,
        val eventValue: Int? = null,
        val interactionType: InteractionType = InteractionType.NonInteractions(),
        val touchPoint: TouchPoint = TouchPoint.App(),
        val buttonLocation: ButtonLocation = ButtonLocation.Nullable(),
        val eventAction: EAction = EAction(),
        val clientId: String = "",
        val mClientId: String,
        val sessionId: String,
        val hitId: String,
        val timeStamp: String,
        val userId: String = "",
        val grClientId: String? = null,
        val grId: String? = null,
        val aId: String? = null,
        val dId: String? = null,
        val userAuth: AuthType = AuthType.NotAuth(),
        val projectName: String,
        val filterName: String? = null,
        val productName: String? = null,
        val productId: String? = null,
        val funnelName: String? = null,
        val funnelStep: String? = null,
        val formId: String? = null,
        val formOrderId: String? = null,
        val multiAccountType: MAccountType = MAccountType.Nullable(),
        val accountType: AccountType = AccountType.Nullable(),
        val bannerName: String? = null,
        val bannerId: String? = null,
        val region: String = "",
        val abName: String? = null,
        val abVariant: String? = null,
        val currentTariff: CurrentTariff = CurrentTariff.Null(),
        val paymentType: PaymentType = PaymentType.Nullable(),
        val deliveryType: DeliveryType = DeliveryType.Nullable(),
        val eventPosition: String? = null,
        val eventProductPromoLabel: EPPL = EPPL.Nullable(),
        val eventProductAvailable: EPAvailability = EPAvailability.Nullable(),
        val eventProductDeliveryTerms: EPDT = EPDT.Nullable(),
        val appTheme: AppTheme = AppTheme.Light(),
        val eco: Eco = Eco.Nullable(),
        val profileType: String? = null,
        val productCategory: PrCat = PrCat.Nullable(),
        val appsflyerID: String? = null,
        val screenName: String,
        val eventName: EName,
        val customDimensions: Map<String, Any?> = emptyMap(),
    ) : Event
}
