/*
 * Converts an analytics event from the older Event model into the newer Event2 model, with one
 * extension function that takes no other input and keeps no state. Custom, screen and error events
 * keep their names, screen and custom dimensions. MtsEvent keeps its plain fields in the same
 * order. Each of its contract values, such as interaction type, touch point, button location,
 * account type, tariff and payment, delivery, theme, eco, product category and event name, becomes
 * the type of the same name in the event2 mtscontract package.
 */
package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.publicapi.event.Event
import ru.telvolin.analytics.sdk.publicapi.event.mtscontract.AccountType
import ru.telvolin.analytics.sdk.publicapi.event.mtscontract.AppTheme
import ru.telvolin.analytics.sdk.publicapi.event.mtscontract.AuthType
import ru.telvolin.analytics.sdk.publicapi.event.mtscontract.ButtonLocation
import ru.telvolin.analytics.sdk.publicapi.event.mtscontract.CurrentTariff
import ru.telvolin.analytics.sdk.publicapi.event.mtscontract.DeliveryType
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
import ru.telvolin.analytics.sdk.publicapi.event2.Event2
import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.MultiAccountType

/**
 * Each MtsEvent contract value goes through its own when. A variant with data carries its value
 * across: AccountType.Custom("x") becomes the event2 AccountType.Custom("x"). Nullable variants
 * become the target's companion nullable value, such as MAccountType.Nullable to
 * MultiAccountType.Companion.nullable. Where a when has an else branch, any other subtype falls
 * back to nullable for button location, account type and delivery type. It falls back to NotAuth
 * for auth, Null for tariff, and Custom of the same value for the theme. One argument right after
 * userId is always passed as null.
 */
fun Event.toEvent2(): Event2 {
    // This when is an expression with no else branch, so the compiler accepts it only while these
    // four branches cover every Event subtype, and adding a subtype means adding a branch here.
    // ErrorEvent carries its message and throwable across as well. The event action is rebuilt as
    // an EAction whose target is Custom of eventAction.getValue() and whose action is always
    // Empty. customDimensions is cast to Map<String, Any> in every branch before it is passed on.
    return when (this) {
        is Event.CustomEvent -> Event2.CustomEvent(eventName, screenName, customDimensions as Map<String, Any>)
        is Event.ScreenEvent -> Event2.ScreenEvent(eventName, screenName, customDimensions as Map<String, Any>)
        is Event.ErrorEvent -> Event2.ErrorEvent(errMsg, throwable, screenName, customDimensions as Map<String, Any>)
        is Event.MtsEvent -> Event2.MtsEvent2(
            this.eventCategory,
            this.eventLabel,
            this.eventContent,
            this.eventContext,
            this.eventValue,
            when (this.interactionType) {
                is InteractionType.NonInteractions -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.InteractionType.NonInteractions()
                is InteractionType.Interactions -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.InteractionType.Interactions()
                is InteractionType.Conversions -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.InteractionType.Conversions()
                is InteractionType.Callbacks -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.InteractionType.Callbacks()
            },
            when (this.touchPoint) {
                is TouchPoint.App -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.TouchPoint.App()
                is TouchPoint.Sdk -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.TouchPoint.Sdk()
                is TouchPoint.Web -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.TouchPoint.Web()
                is TouchPoint.WebView -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.TouchPoint.WebView()
            },
            when (this.buttonLocation) {
                is ButtonLocation.Nullable -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.ButtonLocation.nullable

                is ButtonLocation.Up -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.ButtonLocation.Up()
                is ButtonLocation.Mid -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.ButtonLocation.Mid()
                is ButtonLocation.Down -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.ButtonLocation.Down()

                is ButtonLocation.Header -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.ButtonLocation.Header()
                is ButtonLocation.Footer -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.ButtonLocation.Footer()
                is ButtonLocation.Popup -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.ButtonLocation.Popup()
                is ButtonLocation.Screen -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.ButtonLocation.Screen()
                is ButtonLocation.Sidebar -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.ButtonLocation.Sidebar()

                is ButtonLocation.Curtain -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.ButtonLocation.Curtain()
                is ButtonLocation.Left -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.ButtonLocation.Left()
                is ButtonLocation.Right -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.ButtonLocation.Right()
                is ButtonLocation.TabBar -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.ButtonLocation.TabBar()
                is ButtonLocation.PlusMenu -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.ButtonLocation.PlusMenu()
                is ButtonLocation.TopBar -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.ButtonLocation.TopBar()

                // other position
                is ButtonLocation.Custom -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.ButtonLocation.Custom(
                    this.buttonLocation.value
                )
                else -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.ButtonLocation.nullable
            },
            ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.EAction(
                ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.EAction.Target.Custom(this.eventAction.getValue()),
                ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.EAction.Action.Empty()
            ),
            this.clientId,
            this.mClientId,
            this.sessionId,
            this.hitId,
            this.timeStamp,
            this.userId,
            null,
            this.grClientId,
            this.grId,
            this.aId,
            this.dId,
            when (this.userAuth) {
                is AuthType.Auth -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.AuthType.Auth()
                is AuthType.NotAuth -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.AuthType.NotAuth()
                else -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.AuthType.NotAuth()
            },
            this.projectName,
            this.filterName,
            this.productName,
            this.productId,
            this.funnelName,
            this.funnelStep,
            this.formId,
            this.formOrderId,
            when (this.multiAccountType) {
                is MAccountType.Nullable -> MultiAccountType.Companion.nullable
                is MAccountType.Parent -> MultiAccountType.Parent()
                is MAccountType.Child -> MultiAccountType.Child()
            },
            when (this.accountType) {
                is AccountType.Nullable -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.AccountType.nullable

                is AccountType.Mobile -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.AccountType.Mobile()
                is AccountType.Stv -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.AccountType.Stv()
                is AccountType.Fix -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.AccountType.Fix()
                is AccountType.Mgts -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.AccountType.Mgts()
                is AccountType.Others -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.AccountType.Others()

                is AccountType.Custom -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.AccountType.Custom(
                    this.accountType.value
                )
                else -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.AccountType.nullable
            },
            this.bannerName,
            this.bannerId,
            this.region,
            this.abName,
            this.abVariant,
            when (this.currentTariff) {
                is CurrentTariff.Null -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.CurrentTariff.Null()
                is CurrentTariff.Trial -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.CurrentTariff.Trial()

                // other tariff
                is CurrentTariff.Custom -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.CurrentTariff.Custom(
                    this.currentTariff.value
                )
                else -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.CurrentTariff.Null()
            },
            when (this.paymentType) {
                is PaymentType.OnDelivery -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.PaymentType.OnDelivery()
                is PaymentType.Online -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.PaymentType.Online()

                is PaymentType.Nullable -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.PaymentType.nullable

                is PaymentType.InstallmentPaymentOnline -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.PaymentType.InstallmentPaymentOnline()
                is PaymentType.InstallmentPaymentOffice -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.PaymentType.InstallmentPaymentOffice()

                is PaymentType.Custom -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.PaymentType.Custom(
                    this.paymentType.value
                )
            },
            when (this.deliveryType) {
                is DeliveryType.Nullable -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.DeliveryType.nullable

                is DeliveryType.Delivery -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.DeliveryType.Delivery()
                is DeliveryType.Pickup -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.DeliveryType.Pickup()

                is DeliveryType.Custom -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.DeliveryType.Custom(
                    this.deliveryType.value
                )
                else -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.DeliveryType.nullable
            },
            this.eventPosition,
            when (this.eventProductPromoLabel) {
                is EPPL.Nullable -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.EPPL.nullable

                is EPPL.NotSet -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.EPPL.NotSet()

                is EPPL.Custom -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.EPPL.Custom(
                    this.eventProductPromoLabel.value
                )
            },
            when (this.eventProductAvailable) {
                is EPAvailability.Nullable -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.EPAvailability.nullable

                is EPAvailability.Available -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.EPAvailability.Available()
                is EPAvailability.NotAvailable -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.EPAvailability.NotAvailable()

                is EPAvailability.Soon -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.EPAvailability.Soon()
                is EPAvailability.PreOffer -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.EPAvailability.PreOffer()

                is EPAvailability.Custom -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.EPAvailability.Custom(
                    this.eventProductAvailable.value
                )
            },
            when (this.eventProductDeliveryTerms) {
                is EPDT.Nullable -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.EPDT.nullable

                is EPDT.Delivery -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.EPDT.Delivery()
                is EPDT.Pickup -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.EPDT.Pickup()

                is EPDT.Custom -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.EPDT.Custom(
                    this.eventProductDeliveryTerms.value
                )
            },
            when (this.appTheme) {
                is AppTheme.SysDark -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.AppTheme.SysDark()
                is AppTheme.SysLight -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.AppTheme.SysLight()
                is AppTheme.UserDark -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.AppTheme.UserDark()
                is AppTheme.UserLight -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.AppTheme.UserLight()

                is AppTheme.Dark -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.AppTheme.Dark()
                is AppTheme.Light -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.AppTheme.Light()

                is AppTheme.Custom -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.AppTheme.Custom(
                    this.appTheme.value
                )
                else -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.AppTheme.Custom(this.appTheme.value)
            },
            when (this.eco) {
                is Eco.Login -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.Eco.Login()
                is Eco.Payments -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.Eco.Payments()
                is Eco.Ums -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.Eco.Ums()

                is Eco.Custom -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.Eco.Custom(
                    this.eco.value
                )

                is Eco.Nullable -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.Eco.nullable
            },
            this.profileType,
            when (this.productCategory) {
                is PrCat.Karta -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.PrCat.Karta()
                is PrCat.Telefon -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.PrCat.Telefon()

                is PrCat.Nullable -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.PrCat.nullable
                is PrCat.Custom -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.PrCat.Custom(
                    this.productCategory.value
                )
            },
            this.appsflyerID,
            this.screenName,
            when (this.eventName) {
                is EName.Screen -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.EName.Screen()

                is EName.Custom -> ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.EName.Custom(
                    this.eventName.value
                )
            },
            this.customDimensions as Map<String, Any>
        )
    }
}
