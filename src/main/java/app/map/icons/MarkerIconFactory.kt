/*
 * Maps marker states for cities, transport, parking, speed-limit zones, powerbank stations and
 * live activities to Google Maps BitmapDescriptor icons. Fixed artwork comes from the shared
 * IconBitmapCache by IconId. Icons that show text or counts are drawn by MapIconUtils and stored
 * in LruCaches, one per kind, keyed by the title, value or count they display. The public methods
 * need no call order, and a generated icon stays in this instance's cache until it is evicted.
 * Activity icons are the exception: they are drawn again on every call and never cached.
 */
package app.map.icons

import android.content.Context
import android.util.LruCache
import marker.CityMarkerType
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import app.resources.DrawableResources
import ru.altavan.base_transport.api.entity.FullCharge
import ru.altavan.base_transport.api.entity.HighCharge
import ru.altavan.base_transport.api.entity.LowCharge
import ru.altavan.base_transport.api.entity.MediumCharge
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.data_zones.api.entity.GeneralZonesResponse.ScheduleType
import ru.altavan.feature_main_screen.map.impl.presentation.entity.ActivityMarker
import ru.altavan.base_transport.api.entity.Charge

/**
 * Generated bitmaps are drawn by iconUtils; this class only chooses which artwork to use and keeps
 * the results.
 */
class MarkerIconFactory(
    private val context: Context,
    private val iconUtils: MapIconUtils
) {

    /**
     * Source of every fixed, prebuilt icon; lookups by IconId give a nullable descriptor, which is
     * why most public methods here return BitmapDescriptor?.
     */
    private val iconCache = IconBitmapCache()

    /**
     * Android's LruCache measures size with sizeOf, which counts each entry as 1 unless
     * overridden, so these limits cap the number of entries rather than bytes.
     */
    private val bubbleIcons = LruCache<String, BitmapDescriptor>(5 * 1024 * 1024)
    /**
     * Speed-limit icons are split into three caches by ScheduleType because the same limit value
     * is drawn differently for each schedule; see speedLimitIcon.
     */
    private val defaultLimitIcons = LruCache<Long, BitmapDescriptor>(5 * 1024 * 1024)
    private val inactiveLimitIcons = LruCache<Long, BitmapDescriptor>(5 * 1024 * 1024)
    private val activeLimitIcons = LruCache<Long, BitmapDescriptor>(5 * 1024 * 1024)
    private val valueIcons = LruCache<Int, BitmapDescriptor>(5 * 1024 * 1024)
    private val parkingCountIcons = LruCache<Int, BitmapDescriptor>(5 * 1024 * 1024)
    private val emptyParkingIcons = LruCache<Int, BitmapDescriptor>(5 * 1024 * 1024)

    // Renders the city bubble once per title and serves it from the cache afterwards.
    private fun loadBubbleIcon(
        cityTitle: String
    ): BitmapDescriptor {
        // On a miss the bubble is drawn once; later calls with the same title get the stored
        // descriptor until the LRU evicts it.
        if(bubbleIcons[cityTitle] == null) {
            val icon = iconUtils.createBubbleIcon(cityTitle).toBitmapDescriptor()
            bubbleIcons.put(cityTitle, icon)
        }
        return bubbleIcons[cityTitle]
    }

    /**
     * Picks the e-bike artwork for one of four charge levels; a null charge or any other Charge
     * value gives null, so the caller gets no icon.
     */
    private fun chargeEBikeIcon(charge: Charge?): BitmapDescriptor? {
        return when (charge) {
            FullCharge -> iconCache[IconId.FULL_CHARGE_EBIKE_ICON_ID]
            HighCharge -> iconCache[IconId.HIGH_CHARGE_EBIKE_ICON_ID]
            MediumCharge -> iconCache[IconId.MEDIUM_CHARGE_EBIKE_ICON_ID]
            LowCharge -> iconCache[IconId.LOW_CHARGE_EBIKE_ICON_ID]
            else -> null
        }
    }

    private fun selectedChargeEBikeIcon(charge: Charge?): BitmapDescriptor? {
        return when (charge) {
            FullCharge -> iconCache[IconId.FULL_CHARGE_EBIKE_SELECTED_ICON_ID]
            HighCharge -> iconCache[IconId.HIGH_CHARGE_EBIKE_SELECTED_ICON_ID]
            MediumCharge -> iconCache[IconId.MEDIUM_CHARGE_EBIKE_SELECTED_ICON_ID]
            LowCharge -> iconCache[IconId.LOW_CHARGE_EBIKE_SELECTED_ICON_ID]
            else -> null
        }
    }

    /**
     * Wraps a drawable resource id directly, without going through iconCache or a drawn bitmap.
     */
    private fun loadResourceIcon(iconResId: Int): BitmapDescriptor {
        return BitmapDescriptorFactory.fromResource(iconResId)
    }

    private fun chargeScooterIcon(charge: Charge?): BitmapDescriptor? {
        return when (charge) {
            FullCharge -> iconCache[IconId.FULL_CHARGE_SCOOTER_ICON_ID]
            HighCharge -> iconCache[IconId.HIGH_CHARGE_SCOOTER_ICON_ID]
            MediumCharge -> iconCache[IconId.MEDIUM_CHARGE_SCOOTER_ICON_ID]
            LowCharge -> iconCache[IconId.LOW_CHARGE_SCOOTER_ICON_ID]
            else -> null
        }
    }

    private fun selectedChargeScooterIcon(charge: Charge?): BitmapDescriptor? {
        return when (charge) {
            FullCharge -> iconCache[IconId.FULL_CHARGE_SCOOTER_SELECTED_ICON_ID]
            HighCharge -> iconCache[IconId.HIGH_CHARGE_SCOOTER_SELECTED_ICON_ID]
            MediumCharge -> iconCache[IconId.MEDIUM_CHARGE_SCOOTER_SELECTED_ICON_ID]
            LowCharge -> iconCache[IconId.LOW_CHARGE_SCOOTER_SELECTED_ICON_ID]
            else -> null
        }
    }

    fun dotIcon(enabled: Boolean): BitmapDescriptor? {
        return iconCache[
                if (enabled) IconId.DOT_ICON_ID
                else IconId.DISABLED_DOT_ICON_ID
        ]
    }

    /**
     * Available cities share one static icon. Bubble cities get a drawn icon with the name inside,
     * cached per name, so two cities with the same name share one bubble.
     */
    fun cityIcon(icon: CityMarkerType, name: String): BitmapDescriptor? {
        return when(icon) {
            CityMarkerType.CITY_MARKER_AVAILABLE -> iconCache[IconId.CITY_ICON_ID]
            CityMarkerType.CITY_BUBBLE_AVAILABLE -> loadBubbleIcon(name)
        }
    }

    /**
     * Charge matters only for Scooter and EBike. Bike always gets the large bike icon whatever the
     * charge, and NA gets none. Because charge defaults to null, a scooter call that passes only
     * type returns null.
     */
    fun iconForTransport(
        charge: Charge? = null,
        type: TransportType
    ): BitmapDescriptor? {
        return when (type) {
            TransportType.Bike -> iconCache[IconId.BIKE_LARGE_ICON_ID]
            TransportType.Scooter -> chargeScooterIcon(charge)
            TransportType.EBike -> chargeEBikeIcon(charge)
            TransportType.NA -> null
        }
    }

    /**
     * Draws the limit as text, so 25 becomes "25", and caches it under that Long in the cache for
     * the given schedule. DEFAULT 25 and SPEED_LIMIT_ACTIVE 25 are therefore two separate entries
     * and bitmaps.
     */
    fun speedLimitIcon(
        scheduleType: ScheduleType,
        speedLimitValue: Long
    ): BitmapDescriptor {
        return when (scheduleType) {
            ScheduleType.DEFAULT -> {
                if(defaultLimitIcons[speedLimitValue] == null) {
                    defaultLimitIcons.put(speedLimitValue, iconUtils.createSpeedLimitIcon(speedLimitValue.toString(), scheduleType).toBitmapDescriptor())
                }
                defaultLimitIcons[speedLimitValue]!!
            }
            ScheduleType.SPEED_LIMIT_NOT_ACTIVE -> {
                if(inactiveLimitIcons[speedLimitValue] == null) {
                    inactiveLimitIcons.put(speedLimitValue, iconUtils.createSpeedLimitIcon(speedLimitValue.toString(), scheduleType).toBitmapDescriptor())
                }
                inactiveLimitIcons[speedLimitValue]!!
            }
            ScheduleType.SPEED_LIMIT_ACTIVE -> {
                if(activeLimitIcons[speedLimitValue] == null) {
                    activeLimitIcons.put(speedLimitValue, iconUtils.createSpeedLimitIcon(speedLimitValue.toString(), scheduleType).toBitmapDescriptor())
                }
                activeLimitIcons[speedLimitValue]!!
            }
        }
    }

    /**
     * A count of zero reuses the static empty-selected parking artwork from iconCache. Any other
     * count, such as 3, draws a bitmap with that number and caches it under 3.
     */
    fun parkingIcon(transportCount: Int): BitmapDescriptor {
        if(parkingCountIcons[transportCount] == null) {
            val icon = if(transportCount != 0) {
                BitmapDescriptorFactory.fromBitmap(
                    iconUtils.createParkingCountBitmap(transportCount)
                )
            } else iconCache[IconId.PARKING_EMPTY_SELECTED_ICON_ID]
            parkingCountIcons.put(transportCount, icon)
        }
        return parkingCountIcons[transportCount]!!
    }

    /**
     * Caches one drawn activity-count bitmap per value, so a repeated count reuses its descriptor.
     */
    fun valueIcon(value: Int): BitmapDescriptor {
        if(valueIcons[value] == null) {
            valueIcons.put(value,
                BitmapDescriptorFactory.fromBitmap(
                    iconUtils.createActivityCountBitmap(value)
                )
            )
        }
        return valueIcons[value]!!
    }

    /**
     * Uses the same caching scheme as parkingIcon, but in its own cache and with different
     * artwork. A nonzero count gets a drawn cluster bitmap, and zero falls back to the
     * emptyParkingMarker drawable resource.
     */
    fun emptyParkingIcon(transportCount: Int): BitmapDescriptor {
        if (emptyParkingIcons[transportCount] == null) {
            val icon = if (transportCount != 0) {
                BitmapDescriptorFactory.fromBitmap(
                    iconUtils.createClusterBitmap(transportCount)
                )
            } else {
                loadResourceIcon(DrawableResources.emptyParkingMarker)
            }
            emptyParkingIcons.put(transportCount, icon)
        }
        return emptyParkingIcons[transportCount]!!
    }

    fun powerbankPromoIcon(): BitmapDescriptor? {
        return iconCache[IconId.PB_PROMO_ICON_ID]
    }

    /**
     * Availability is checked first, so an unavailable station shows the disabled dot even when it
     * has an offer; only available stations can show the offer dot.
     */
    fun powerbankStationDotIcon(hasOffer: Boolean, isAvailable: Boolean): BitmapDescriptor? {
        return when {
            !isAvailable -> iconCache[IconId.DISABLED_DOT_ICON_ID]
            hasOffer -> iconCache[IconId.GARTETRO_DOT_ICON_ID]
            else -> iconCache[IconId.DOT_ICON_ID]
        }
    }

    /**
     * Conditions are tried from the top down, so hasOffer splits the icons into two families and
     * availability and stock choose within each. For example, hasOffer=true, isAvailable=true and
     * hasPowerbanks=false give the restricted-offer icon. With hasOffer=false and
     * isAvailable=false the result is the disabled icon whatever hasPowerbanks is.
     */
    fun largePowerbankStationIcon(
        hasOffer: Boolean,
        isAvailable: Boolean,
        hasPowerbanks: Boolean
    ): BitmapDescriptor? {
        return when {
            hasOffer && isAvailable && hasPowerbanks -> iconCache[IconId.GARTETRO_LARGE_AVAILABLE_OFFER_ICON_ID]
            hasOffer && isAvailable -> iconCache[IconId.GARTETRO_LARGE_RESTRICTED_OFFER_ICON_ID]
            hasOffer -> iconCache[IconId.GARTETRO_LARGE_DISABLED_OFFER_ICON_ID]
            isAvailable && hasPowerbanks -> iconCache[IconId.GARTETRO_LARGE_AVAILABLE_ICON_ID]
            isAvailable -> iconCache[IconId.GARTETRO_LARGE_RESTRICTED_ICON_ID]
            else -> iconCache[IconId.GARTETRO_LARGE_DISABLED_ICON_ID]
        }
    }

    /**
     * The small variant ignores stock: only offer and availability choose among four icons, with
     * hasOffer checked first.
     */
    fun smallPowerbankStationIcon(hasOffer: Boolean, isAvailable: Boolean): BitmapDescriptor? {
        return when {
            hasOffer && isAvailable -> iconCache[IconId.GARTETRO_SMALL_AVAILABLE_OFFER_ICON_ID]
            hasOffer -> iconCache[IconId.GARTETRO_SMALL_DISABLED_OFFER_ICON_ID]
            isAvailable -> iconCache[IconId.GARTETRO_SMALL_AVAILABLE_ICON_ID]
            else -> iconCache[IconId.GARTETRO_SMALL_DISABLED_ICON_ID]
        }
    }

    /**
     * Unlike the other generated icons, these are drawn on every call and never cached, because
     * the bitmap takes the whole marker and the selection flag. Bike goes through
     * toBitmapDescriptor, while EBike and every other transport type wrap a drawn bitmap with
     * fromBitmap.
     */
    fun activityIcon(
        websocketActivity: ActivityMarker,
        isSelected: Boolean
    ): BitmapDescriptor? {
        return when (websocketActivity.transportType) {
            WebsocketActivity.TransportType.Bike ->  iconUtils.createBikeActivityIcon(websocketActivity, isSelected).toBitmapDescriptor()
            WebsocketActivity.TransportType.EBike ->  BitmapDescriptorFactory.fromBitmap(
                iconUtils.createEBikeActivityBitmap(websocketActivity,isSelected))
            else ->  BitmapDescriptorFactory.fromBitmap(
                iconUtils.createActivityBitmap(websocketActivity, isSelected))
        }
    }

    fun restrictedIcon(): BitmapDescriptor? {
        return iconCache[IconId.RESTRICTED__ICON_ID]
    }

    fun rideNotAllowedIcon(): BitmapDescriptor? {
        return iconCache[IconId.RIDE_NOT_ALLOWED_ICON_ID]
    }

    fun selectedPowerbankStationIcon(
        hasOffer: Boolean,
        isAvailable: Boolean,
        hasPowerbanks: Boolean
    ): BitmapDescriptor? {
        return when {
            hasOffer && isAvailable && hasPowerbanks -> iconCache[IconId.GARTETRO_SELECTED_AVAILABLE_OFFER_ICON_ID]
            hasOffer && isAvailable -> iconCache[IconId.GARTETRO_SELECTED_RESTRICTED_OFFER_ICON_ID]
            hasOffer -> iconCache[IconId.GARTETRO_SELECTED_DISABLED_OFFER_ICON_ID]
            isAvailable && hasPowerbanks -> iconCache[IconId.GARTETRO_SELECTED_AVAILABLE_ICON_ID]
            isAvailable -> iconCache[IconId.GARTETRO_SELECTED_RESTRICTED_ICON_ID]
            else -> iconCache[IconId.GARTETRO_SELECTED_DISABLED_ICON_ID]
        }
    }

    /**
     * Mirrors iconForTransport with selected artwork. Bike ignores charge, Scooter and EBike
     * return null when the charge is null or not one of the four levels, and NA returns null.
     */
    fun selectedIconForTransport(
        charge: Charge? = null,
        type: TransportType
    ): BitmapDescriptor? {
        return when (type) {
            TransportType.Bike -> iconCache[IconId.SELECTED_BIKE_MARKER_ID]
            TransportType.Scooter -> selectedChargeScooterIcon(charge)
            TransportType.EBike -> selectedChargeEBikeIcon(charge)
            TransportType.NA -> null
        }
    }

    /**
     * No charge is considered here, and EBike gets the same small icon as Bike.
     */
    fun smallIconForTransport(type: TransportType): BitmapDescriptor? {
        return when (type) {
            TransportType.Bike -> iconCache[IconId.BIKE_SMALL_ICON_ID]
            TransportType.Scooter -> iconCache[IconId.SCOOTER_SMALL_ICON_ID]
            TransportType.EBike -> iconCache[IconId.BIKE_SMALL_ICON_ID]
            TransportType.NA -> null
        }
    }
}
