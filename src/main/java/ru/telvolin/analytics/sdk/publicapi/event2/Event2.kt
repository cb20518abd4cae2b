/*
 * Defines immutable event payloads that share the Event2 interface, which declares no members, so
 * a value's concrete class is what distinguishes one event kind from another. Each class only
 * stores its constructor arguments and has no behaviour; because they are plain classes rather
 * than data classes, two instances with equal fields are not equal and have no copy method. The
 * HashMap arguments are kept as the very instance the caller passes, so changes made to that map
 * afterwards stay visible through the event. In MtsEvent2, mClientId, sessionId, hitId, timeStamp,
 * projectName, screenName and eventName are the only arguments without defaults.
 */
package ru.telvolin.analytics.sdk.publicapi.event2

import ru.telvolin.analytics.sdk.publicapi.event2.ecommercecontract.g4.EcommerceGA4
import ru.telvolin.analytics.sdk.publicapi.event2.ecommercecontract.g4.EcommerceGA4Name
import ru.telvolin.analytics.sdk.publicapi.event2.ecommercecontract.ua.EcommerceUA
import ru.telvolin.analytics.sdk.publicapi.event2.ecommercecontract.ua.EcommerceUAName
import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.AccountType
import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.AppTheme
import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.AuthType
import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.ButtonLocation
import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.CurrentTariff
import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.DeliveryType
import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.EAction
import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.EName
import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.EPAvailability
import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.EPDT
import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.EPPL
import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.Eco
import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.InteractionType
import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.MultiAccountType
import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.PaymentType
import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.PrCat
import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.TouchPoint

/** Событие для отправки в аналитические сервисы. */
interface Event2 {

    /** Событие электронной коммерции GA4 с пользовательскими параметрами. */
    class EcommerceGA4EventV2(
        val eventName: EcommerceGA4Name,
        val ecommerceGA4: EcommerceGA4,
        val customParameters: HashMap<String, Any>? = null,
    ) : Event2

    /** Событие электронной коммерции UA с параметрами коммерции и пользовательскими параметрами. */
    class EcommerceUAEventV2(
        val eventName: EcommerceUAName,
        val ecommerceUA: EcommerceUA,
        val ecommerceParameters: HashMap<String, Any>? = null,
        val customParameters: HashMap<String, Any>? = null,
    ) : Event2

    /** Описание события аналитики.
     *
     * V2
     * **добавлено свойство mtsIdAuthState**
     * */
    class MtsEvent2(

        // Событие Google Analytics
        val eventCategory: String = "",
        val eventLabel: String = "",
        val eventContent: String? = null,
        val eventContext: String? = null,
        val eventValue: Int? = null,
        val interactionType: InteractionType = InteractionType.NonInteractions(),

        // MEA
        val touchPoint: TouchPoint = TouchPoint.App(),
        val buttonLocation: ButtonLocation = ButtonLocation.nullable,
        val eventAction: EAction = EAction(),

        val clientId: String = "",
        val mClientId: String,
        val sessionId: String,
        val hitId: String,
        val timeStamp: String,
        val userId: String = "",
        val mtsIdAuthState: String? = null,
        val grClientId: String? = null,
        val grId: String? = null,
        val aId: String? = null,
        val dId: String? = null,
        val userAuth: AuthType = AuthType.NotAuth(),

        val projectName: String,
        val filterName: String? = null,
        val productName: String? = null,
        val productId: String? = null,

        // 2 - воронка
        val funnelName: String? = null,
        val funnelStep: String? = null,

        val formId: String? = null,
        val formOrderId: String? = null,

        // Мультиакк
        val multiAccountType: MultiAccountType = MultiAccountType.nullable,
        val accountType: AccountType = AccountType.nullable,

        val bannerName: String? = null,
        val bannerId: String? = null,

        // Локация
        val region: String = "",

        // AB
        val abName: String? = null,
        val abVariant: String? = null,

        // Billing
        val currentTariff: CurrentTariff = CurrentTariff.Null(),
        val paymentType: PaymentType = PaymentType.nullable,
        val deliveryType: DeliveryType = DeliveryType.nullable,

        // ECommerce
        val eventPosition: String? = null,
        val eventProductPromoLabel: EPPL = EPPL.nullable,
        val eventProductAvailable: EPAvailability = EPAvailability.nullable,
        val eventProductDeliveryTerms: EPDT = EPDT.nullable,
        val appTheme: AppTheme = AppTheme.empty,

        val eco: Eco = Eco.nullable,

        val profileType: String? = null,

        val productCategory: PrCat = PrCat.nullable,

        val appsflyerID: String? = null,

        val screenName: String,
        val eventName: EName,

        val customDimensions: Map<String, Any> = emptyMap(),
    ) : Event2

    /** устаревшая версия события.
     * Следует использовать [MtsEvent2]. */
    @Deprecated(
        message = "Please use MtsEvent2 with new property [mtsIdAuthState]",
        replaceWith = ReplaceWith(
            expression = "Event2.MtsEvent2",
            imports = ["ru.telvolin.analytics.sdk.publicapi.event2"]
        )
    )
    /**
     * Holds the same properties in the same order as MtsEvent2 except mtsIdAuthState, so switching
     * a named-argument call to MtsEvent2 compiles unchanged and leaves that property null.
     * Required parameters such as mClientId come after defaulted ones such as clientId. A
     * positional call must therefore spell out every earlier argument, which is why named
     * arguments are the practical way to build it. Optional text fields differ in their empty
     * value: eventCategory, eventLabel, clientId, userId and region default to an empty string,
     * the other optional strings to null, and typed fields to their own default instances.
     */
    class MtsEvent(

        // Событие Google Analytics
        val eventCategory: String = "",
        val eventLabel: String = "",
        val eventContent: String? = null,
        val eventContext: String? = null,
        val eventValue: Int? = null,
        val interactionType: InteractionType = InteractionType.NonInteractions(),

        // MEA
        val touchPoint: TouchPoint = TouchPoint.App(),
        val buttonLocation: ButtonLocation = ButtonLocation.nullable,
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

        // 2 - воронка
        val funnelName: String? = null,
        val funnelStep: String? = null,

        val formId: String? = null,
        val formOrderId: String? = null,

        // Мультиакк
        val multiAccountType: MultiAccountType = MultiAccountType.nullable,
        val accountType: AccountType = AccountType.nullable,

        val bannerName: String? = null,
        val bannerId: String? = null,

        // Локация
        val region: String = "",

        // AB
        val abName: String? = null,
        val abVariant: String? = null,

        // Billing
        val currentTariff: CurrentTariff = CurrentTariff.Null(),
        val paymentType: PaymentType = PaymentType.nullable,
        val deliveryType: DeliveryType = DeliveryType.nullable,

        // ECommerce
        val eventPosition: String? = null,
        val eventProductPromoLabel: EPPL = EPPL.nullable,
        val eventProductAvailable: EPAvailability = EPAvailability.nullable,
        val eventProductDeliveryTerms: EPDT = EPDT.nullable,
        val appTheme: AppTheme = AppTheme.empty,

        val eco: Eco = Eco.nullable,

        val profileType: String? = null,

        val productCategory: PrCat = PrCat.nullable,

        val appsflyerID: String? = null,

        val screenName: String,
        val eventName: EName,

        val customDimensions: Map<String, Any> = emptyMap(),
    ) : Event2

    /** Простое событие с произвольными данными. */
    class CustomEvent(
        val eventName: String = "",
        val screenName: String = "",

        val customDimensions: Map<String, Any> = emptyMap(),
    ) : Event2

    /** Событие показа экрана. */
    class ScreenEvent(
        val eventName: String = "",
        val screenName: String,

        val customDimensions: Map<String, Any> = emptyMap(),
    ) : Event2

    /** Событие, описывающее ошибку. */
    class ErrorEvent(
        val errMsg: String = "",
        val throwable: Throwable? = null,

        val screenName: String = "",

        val customDimensions: Map<String, Any> = emptyMap(),
    ) : Event2

    /** Устаревшая версия. Следует переходить на [EcommerceGA4EventV2].
     * v2 добавлен новый кастомный параметр
     */
    @Deprecated(
        message = "Please use EcommerceGA4EventV2. v2 adds new custom parameter",
        replaceWith = ReplaceWith("ru.telvolin.analytics.sdk.publicapi.event2.Event2.EcommerceGA4EventV2(eventName: EcommerceGA4Name, ecommerceGA4: EcommerceGA4, customParameters: HashMap<String, Any?>?)")
    )
    /**
     * Carries only the event name and the GA4 payload. The matching V2 constructor takes these two
     * as its first parameters and adds customParameters, which defaults to null. Passing the same
     * two arguments to EcommerceGA4EventV2 therefore yields an event with no custom parameters.
     */
    class EcommerceGA4Event(
        val eventName: EcommerceGA4Name,
        val ecommerceGA4: EcommerceGA4,
    ) : Event2

    /** Устаревшая версия. Следует переходить на [EcommerceUAEventV2] (v2 добавлен новый кастомный параметр). */
    @Deprecated(
        message ="Please use EcommerceUAEventV2. v2 adds new custom parameter",
        replaceWith = ReplaceWith("ru.telvolin.analytics.sdk.publicapi.event2.Event2.EcommerceUAEventV2(eventName: EcommerceUAName, ecommerceUA: EcommerceUA, ecommerceParameters: HashMap<String, Any?>?, customParameters: HashMap<String, Any?>?)")
    )
    /**
     * Carries one optional parameters map next to the UA name and payload, while
     * EcommerceUAEventV2 separates ecommerceParameters from customParameters, both defaulting to
     * null. A positional call that moves unchanged to V2 places the old third argument in
     * ecommerceParameters, because that is the third parameter there. customParameters then stays
     * null unless it is passed explicitly.
     */
    class EcommerceUAEvent(
        val eventName: EcommerceUAName,
        val ecommerceUA: EcommerceUA,
        val parameters: HashMap<String, Any>? = null,
    ) : Event2

}
