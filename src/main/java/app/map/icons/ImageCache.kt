/*
 * Caches images per IconId and loads each one lazily from a drawable resource the first time it is
 * requested. Callers use LruCache.get(key). On a miss, LruCache calls create, which picks the
 * drawable for that key and loads it through imageFromResource with the SDK Context given to the
 * constructor. The result is stored for later gets.
 */
package app.map.icons

import androidx.collection.LruCache
import app.resources.DrawableResources
import ru.alneria.sdk.Context
import ru.alneria.sdk.map.Image
import ru.alneria.sdk.map.imageFromResource

/**
 * sizeOf is not overridden, so each entry has size 1 and the limit of 5 * 1024 * 1024 = 5,242,880
 * counts entries. With only the 44 keys handled in create, the cache never reaches that limit and
 * nothing is evicted for size.
 */
class ImageCache(private val sdkContext: Context) : LruCache<IconId, Image>(5 * 1024 * 1024) {

    /**
     * LruCache.get calls this only when the key has no cached value, and the returned Image is
     * then stored under that key. LruCache does not hold its lock while create runs. Two threads
     * that miss the same key at once can each load the image; the value cached first is kept and
     * the other is discarded.
     */
    override fun create(key: IconId): Image {
        return when (key) {
            // The when is an expression returning Image, so it must cover every IconId, and a new
            // IconId constant will not compile until a branch is added here. Each key maps to
            // exactly one resource in DrawableResources.
            IconId.DOT_ICON_ID -> loadImageResource(DrawableResources.dotIcon)
            IconId.DISABLED_DOT_ICON_ID -> loadImageResource(DrawableResources.disabledDotIcon)
            IconId.RESTRICTED__ICON_ID -> loadImageResource(DrawableResources.restrictedIcon)
            IconId.RIDE_NOT_ALLOWED_ICON_ID -> loadImageResource(DrawableResources.rideNotAllowedIcon)
            IconId.CITY_ICON_ID -> loadImageResource(DrawableResources.cityIcon)
            IconId.BIKE_SMALL_ICON_ID -> loadImageResource(DrawableResources.bikeSmallIcon)
            IconId.BIKE_LARGE_ICON_ID -> loadImageResource(DrawableResources.bikeLargeIcon)
            // Selected variants, such as this one and the other SELECTED keys below, are separate
            // entries with their own resources. A selected and an unselected icon of the same kind
            // are therefore cached independently.
            IconId.SELECTED_BIKE_MARKER_ID -> loadImageResource(DrawableResources.selectedBikeMarker)
            IconId.SCOOTER_SMALL_ICON_ID -> loadImageResource(DrawableResources.scooterSmallIcon)
            IconId.FULL_CHARGE_SCOOTER_ICON_ID -> loadImageResource(DrawableResources.fullChargeScooterIcon)
            IconId.HIGH_CHARGE_SCOOTER_ICON_ID -> loadImageResource(DrawableResources.highChargeScooterIcon)
            IconId.MEDIUM_CHARGE_SCOOTER_ICON_ID -> loadImageResource(DrawableResources.mediumChargeScooterIcon)
            IconId.LOW_CHARGE_SCOOTER_ICON_ID -> loadImageResource(DrawableResources.lowChargeScooterIcon)
            IconId.FULL_CHARGE_SCOOTER_SELECTED_ICON_ID -> loadImageResource(DrawableResources.fullChargeScooterSelectedIcon)
            IconId.HIGH_CHARGE_SCOOTER_SELECTED_ICON_ID -> loadImageResource(DrawableResources.highChargeScooterSelectedIcon)
            IconId.MEDIUM_CHARGE_SCOOTER_SELECTED_ICON_ID -> loadImageResource(DrawableResources.mediumChargeScooterSelectedIcon)
            IconId.LOW_CHARGE_SCOOTER_SELECTED_ICON_ID -> loadImageResource(DrawableResources.lowChargeScooterSelectedIcon)
            IconId.FULL_CHARGE_EBIKE_ICON_ID -> loadImageResource(DrawableResources.fullChargeEbikeIcon)
            IconId.HIGH_CHARGE_EBIKE_ICON_ID -> loadImageResource(DrawableResources.highChargeEbikeIcon)
            IconId.MEDIUM_CHARGE_EBIKE_ICON_ID -> loadImageResource(DrawableResources.mediumChargeEbikeIcon)
            IconId.LOW_CHARGE_EBIKE_ICON_ID -> loadImageResource(DrawableResources.lowChargeEbikeIcon)
            IconId.FULL_CHARGE_EBIKE_SELECTED_ICON_ID -> loadImageResource(DrawableResources.fullChargeEbikeSelectedIcon)
            IconId.HIGH_CHARGE_EBIKE_SELECTED_ICON_ID -> loadImageResource(DrawableResources.highChargeEbikeSelectedIcon)
            IconId.MEDIUM_CHARGE_EBIKE_SELECTED_ICON_ID -> loadImageResource(DrawableResources.mediumChargeEbikeSelectedIcon)
            IconId.LOW_CHARGE_EBIKE_SELECTED_ICON_ID -> loadImageResource(DrawableResources.lowChargeEbikeSelectedIcon)
            // The GARTETRO keys load resources named sollaTra, and PB_PROMO loads telsaTia. Key
            // names and resource names differ, so trace an icon by its resource name.
            IconId.GARTETRO_DOT_ICON_ID -> loadImageResource(DrawableResources.sollaTraDotIcon)
            IconId.PB_PROMO_ICON_ID -> loadImageResource(DrawableResources.telsaTiaIcon)
            IconId.GARTETRO_SMALL_AVAILABLE_ICON_ID -> loadImageResource(DrawableResources.sollaTraSmallAvailableIcon)
            IconId.GARTETRO_SMALL_AVAILABLE_OFFER_ICON_ID -> loadImageResource(DrawableResources.sollaTraSmallAvailableOfferIcon)
            IconId.GARTETRO_SMALL_DISABLED_ICON_ID -> loadImageResource(DrawableResources.sollaTraSmallDisabledIcon)
            IconId.GARTETRO_SMALL_DISABLED_OFFER_ICON_ID -> loadImageResource(DrawableResources.sollaTraSmallDisabledOfferIcon)
            IconId.GARTETRO_LARGE_AVAILABLE_ICON_ID -> loadImageResource(DrawableResources.sollaTraLargeAvailableIcon)
            IconId.GARTETRO_LARGE_RESTRICTED_ICON_ID -> loadImageResource(DrawableResources.sollaTraLargeRestrictedIcon)
            IconId.GARTETRO_LARGE_DISABLED_ICON_ID -> loadImageResource(DrawableResources.sollaTraLargeDisabledIcon)
            IconId.GARTETRO_LARGE_AVAILABLE_OFFER_ICON_ID -> loadImageResource(DrawableResources.sollaTraLargeAvailableOfferIcon)
            IconId.GARTETRO_LARGE_RESTRICTED_OFFER_ICON_ID -> loadImageResource(DrawableResources.sollaTraLargeRestrictedOfferIcon)
            IconId.GARTETRO_LARGE_DISABLED_OFFER_ICON_ID -> loadImageResource(DrawableResources.sollaTraLargeDisabledOfferIcon)
            IconId.GARTETRO_SELECTED_AVAILABLE_ICON_ID -> loadImageResource(DrawableResources.sollaTraSelectedAvailableIcon)
            IconId.GARTETRO_SELECTED_RESTRICTED_ICON_ID -> loadImageResource(DrawableResources.sollaTraSelectedRestrictedIcon)
            IconId.GARTETRO_SELECTED_DISABLED_ICON_ID -> loadImageResource(DrawableResources.sollaTraSelectedDisabledIcon)
            IconId.GARTETRO_SELECTED_AVAILABLE_OFFER_ICON_ID -> loadImageResource(DrawableResources.sollaTraSelectedAvailableOfferIcon)
            IconId.GARTETRO_SELECTED_RESTRICTED_OFFER_ICON_ID -> loadImageResource(DrawableResources.sollaTraSelectedRestrictedOfferIcon)
            IconId.GARTETRO_SELECTED_DISABLED_OFFER_ICON_ID -> loadImageResource(DrawableResources.sollaTraSelectedDisabledOfferIcon)
            IconId.PARKING_EMPTY_SELECTED_ICON_ID -> loadImageResource(DrawableResources.parkingEmptySelectedIcon)
        }
    }

    /**
     * Takes a drawable resource id. Every load goes through the sdkContext passed to the
     * constructor, the only state the cache holds besides its entries.
     */
    private fun loadImageResource(
        resourceId: Int
    ) = imageFromResource(sdkContext, resourceId)
}
