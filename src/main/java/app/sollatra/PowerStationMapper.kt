/*
 * Builds the screen model for one power station from the server response, an optional model item,
 * the user's subscription type and an offer switch. toStationInfo derives each display piece on
 * its own (address line, tariffs, number, timetable, tip, warning, offer) and then assembles them
 * into a SollaTraInfoView. Relative photo and icon paths are turned into full strings by prefixing
 * the value returned by endpointResolver.getRefreshToken(). A warning and an offer compete for one
 * main slot. When the warning wins, the offer is moved to a detached field.
 */
package app.sollatra

import app.auth2.AuthSession
import app.resources.DrawableResources
import phonemask.MaskedPhoneFormatter
import maskinput.FormatRequest
import ru.altavan.data_powerbank.api.entity.PowerStationResponse
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import ru.altavan.feature_main_screen.gartetro.api.entity.SollaTraOffer
import ru.altavan.feature_main_screen.gartetro.api.entity.SollaTraTimetable
import stationmodel.SollaTraModelItem
import ui.compose.TariffItem

class PowerStationMapper(private val endpointResolver: AuthSession) {

    /**
     * Fields missing from the response become empty strings, zero counts, false flags or null, so
     * the method never fails on absent data.
     */
    suspend fun toStationInfo(
        responseData: PowerStationResponse.Data,
        modelInfo: SollaTraModelItem?,
        subscriptionCode: SubscriptionType?,
        isOfferEnabled: Boolean
    ): SollaTraInfoView {
        // The bullet-joined form is used only when both parts are non-empty. For example, name "A"
        // and address "B" give "A • B", while a null name with address "B" gives just "B".
        val address =
            if (responseData.name.isNullOrEmpty() || responseData.address.isNullOrEmpty()) {
                responseData.address.orEmpty()
            } else {
                "${responseData.name}" + " " + "\u2022" + " " + "${responseData.address}"
            }
        // Only the first rate group is read, and any later groups are ignored. A null discount
        // counts as 0. Only the first tariff with a positive discount gets a subscription style,
        // and all other tariffs use DEFAULT.
        val tariffs = responseData.rates?.firstOrNull()?.rateItems?.mapIndexed { index, item ->
            TariffItem(
                item.name.orEmpty(),
                item.debit?.displayValue.orEmpty(),
                item.discountSubscriptionPercent,
                if (index == 0 && (item.discountSubscriptionPercent ?: 0) > 0) {
                    // PLUS maps to the PLUS style and MTS_PRIME to MTS. A null or any other
                    // subscription falls back to DEFAULT.
                    when (subscriptionCode) {
                        SubscriptionType.PLUS -> TariffItem.ItemStyle.PLUS
                        SubscriptionType.MTS_PRIME -> TariffItem.ItemStyle.MTS
                        else -> TariffItem.ItemStyle.DEFAULT
                    }
                } else TariffItem.ItemStyle.DEFAULT
            )
        }.orEmpty()

        // Only a number of exactly 7 characters goes through the MASK formatter. Other lengths are
        // used verbatim, and a null number becomes "".
        val stationNumberFormatted = responseData.number?.let {
            if (it.length == 7) {
                MaskedPhoneFormatter(MASK).format(FormatRequest(it, it.length), false).result.text
            } else it
        }.orEmpty()

        // For a number N, name X and address Y this gives "N, X\nY", and null parts leave empty
        // gaps.
        val photoDescriptionData =
            "$stationNumberFormatted, ${responseData.name.orEmpty()}\n${responseData.address.orEmpty()}"

        // The timetable stays null when the response has no schedule. Missing current-day and
        // full-day flags default to false.
        val timetable = responseData.schedule?.map { item ->
            SollaTraTimetable.PbTimetableItem(
                item.dayName.orEmpty(),
                item.workTime,
                item.breakTime,
                item.isCurrentDay ?: false,
                item.isFullDay ?: false
            )
        }?.let(::SollaTraTimetable)

        // The schedule-status description wins over the plain tip, and the tip is used only when
        // that description is null.
        val pbTip = responseData.scheduleStatus?.description ?: responseData.tip

        // A non-working station counts as an alarm. If both sources are null, the result is null
        // and isTipRed later becomes false.
        val pbAlarm = responseData.scheduleStatus?.alarm ?: responseData.working?.not()

        val warningsStatus = responseData.warningStatus
        // A warning is produced only for a known type that also has a description. A null type or
        // a null description both yield no warning.
        val warning = warningsStatus?.let {
            val iconIndicator =
                when (warningsStatus.type) {
                    PowerStationResponse.Data.WarningStatus.Type.Closed ->
                        DrawableResources.stationClosed

                    PowerStationResponse.Data.WarningStatus.Type.Offline ->
                        DrawableResources.stationOffline

                    PowerStationResponse.Data.WarningStatus.Type.NoPowerbanks ->
                        DrawableResources.stationNoPowerbanks

                    null -> null
                }
            if (iconIndicator != null) {
                warningsStatus.description?.let { description ->
                    SollaTraInfoView.SubMainView.Warning(
                        iconIndicator,
                        description
                    )
                }
            } else {
                null
            }
        }

        // Photo paths in the response are relative to the resolved endpoint
        val pbOffer =
            responseData.externalOffer?.let { offer ->
                offer
                    .takeIf {
                        // The offer needs a non-null mainTitle and the enabled flag. Its title
                        // itself may still be empty.
                        offer.mainTitle != null && isOfferEnabled
                    }?.let {
                        SollaTraInfoView.SubMainView.Offer(
                            offer.title.orEmpty(),
                            logoUrl = offer.iconPhoto
                                ?.let { endpointResolver.getRefreshToken() + it },
                            detailInfo =
                                SollaTraOffer(
                                    imageUrl = offer.mainPhoto
                                        ?.let { endpointResolver.getRefreshToken() + it },
                                    title = offer.mainTitle,
                                    description = offer.description,
                                    erid = offer.erid
                                )
                        )
                    }
            }

        // The warning takes precedence, so the offer fills the main slot only when there is no
        // warning.
        val subMainView = warning ?: pbOffer

        // At most 5 photos are kept. The address gets its first character title-cased. Items are
        // active only when isOnline and working are both explicitly true, so null counts as
        // inactive.
        return SollaTraInfoView(
            number = stationNumberFormatted,
            nameAndAddress = address,
            name = responseData.name.orEmpty(),
            address = responseData.address.orEmpty().replaceFirstChar { it.titlecase() },
            devices = responseData.devices ?: 0,
            slots = responseData.slots ?: 0,
            tip = pbTip,
            isTipRed = pbAlarm ?: false,
            guide = responseData.guide,
            photoUrls =
                responseData.photoUrls?.take(5)?.map { endpointResolver.getRefreshToken() + it },
            tariffList = tariffs,
            labelImageUrl = modelInfo?.brand?.labelImageUrl,
            brandColor = modelInfo?.brand?.color,
            photoDescriptionText = photoDescriptionData,
            timetable = timetable,
            location = responseData.location
                ?.let {
                    // Null coordinates become 0.0, and the location is dropped only when both are
                    // exactly 0.0.
                    SollaTraInfoView.Location(
                        lat = it.latitude ?: 0.0,
                        lng = it.longitude ?: 0.0
                    )
                }?.takeIf { it.lat != 0.0 || it.lng != 0.0 },
            subMainView = subMainView,
            isItemsStateActive = responseData.isOnline == true && responseData.working == true,
            detachedOffer = pbOffer?.takeIf { subMainView is SollaTraInfoView.SubMainView.Warning }?.let {
                // The offer is moved here only when a warning occupies the main slot. Otherwise it
                // stays in subMainView and this field is null.
                SollaTraInfoView.DetachedOffer(
                    it.title,
                    it.logoUrl,
                    it.detailInfo
                )
            }
        )
    }



    private companion object {

        /**
         * This mask is applied only to 7-character station numbers.
         */
        private const val MASK = "[0]-[000]-[000]"

    }
}
