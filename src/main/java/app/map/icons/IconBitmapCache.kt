/*
 * Lazily turns each IconId into a Google Maps BitmapDescriptor and keeps it for reuse. Callers use
 * the inherited LruCache get with an IconId. On a miss, the cache calls create, which picks the
 * matching drawable from DrawableResources and wraps it with BitmapDescriptorFactory. LruCache
 * stores the result, so later lookups for the same key return that same descriptor. No sizeOf
 * override is given, so the LruCache default counts each entry as 1 and the 5*1024*1024 limit
 * means 5,242,880 entries; the 44 IconId values can never reach it, so nothing is evicted.
 */
package app.map.icons

import androidx.collection.LruCache
import app.map.icons.IconId.*
import app.resources.DrawableResources
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/**
 * Cache of map marker bitmap descriptors keyed by [IconId].
 *
 * A descriptor is created from its drawable resource the first time its icon is
 * requested and reused afterwards.
 */

internal class IconBitmapCache : LruCache<IconId, BitmapDescriptor>(5*1024*1024) {
    /**
     * LruCache.get calls this only when the key has no cached value, and it never returns null, so
     * get always yields a descriptor. create runs outside the cache's lock, so two threads missing
     * the same key at once can each build one; LruCache then keeps whichever was stored first and
     * returns it to both. BitmapDescriptorFactory needs the Maps SDK to be initialized before the
     * first miss reaches this method.
     */
    override fun create(key: IconId): BitmapDescriptor {
        // The when is an expression over IconId with no else branch, so it must stay exhaustive:
        // adding a constant to IconId without a matching branch here stops compilation. Each
        // branch maps exactly one constant to one drawable resource.
        return when (key) {
            // Example: get(DOT_ICON_ID) on an empty cache reaches this branch and loads
            // DrawableResources.dotIcon once; every later get(DOT_ICON_ID) returns the stored
            // descriptor without calling create.
            DOT_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.dotIcon
            )
            DISABLED_DOT_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.disabledDotIcon
            )
            // The double underscore matches the IconId constant exactly; renaming it means
            // changing both files together.
            RESTRICTED__ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.restrictedIcon
            )
            RIDE_NOT_ALLOWED_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.rideNotAllowedIcon
            )
            CITY_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.cityIcon
            )
            BIKE_SMALL_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.bikeSmallIcon
            )
            BIKE_LARGE_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.bikeLargeIcon
            )
            SELECTED_BIKE_MARKER_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.selectedBikeMarker
            )
            SCOOTER_SMALL_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.scooterSmallIcon
            )
            // The charge branches come in sets of four (full, high, medium, low) for scooters and
            // ebikes, each with a selected counterpart further down. A new level therefore needs a
            // constant and a branch for both the plain and the selected variant.
            FULL_CHARGE_SCOOTER_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.fullChargeScooterIcon
            )
            HIGH_CHARGE_SCOOTER_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.highChargeScooterIcon
            )
            MEDIUM_CHARGE_SCOOTER_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.mediumChargeScooterIcon
            )
            LOW_CHARGE_SCOOTER_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.lowChargeScooterIcon
            )
            FULL_CHARGE_SCOOTER_SELECTED_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.fullChargeScooterSelectedIcon
            )
            HIGH_CHARGE_SCOOTER_SELECTED_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.highChargeScooterSelectedIcon
            )
            MEDIUM_CHARGE_SCOOTER_SELECTED_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.mediumChargeScooterSelectedIcon
            )
            LOW_CHARGE_SCOOTER_SELECTED_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.lowChargeScooterSelectedIcon
            )
            FULL_CHARGE_EBIKE_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.fullChargeEbikeIcon
            )
            HIGH_CHARGE_EBIKE_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.highChargeEbikeIcon
            )
            MEDIUM_CHARGE_EBIKE_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.mediumChargeEbikeIcon
            )
            LOW_CHARGE_EBIKE_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.lowChargeEbikeIcon
            )
            FULL_CHARGE_EBIKE_SELECTED_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.fullChargeEbikeSelectedIcon
            )
            HIGH_CHARGE_EBIKE_SELECTED_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.highChargeEbikeSelectedIcon
            )
            MEDIUM_CHARGE_EBIKE_SELECTED_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.mediumChargeEbikeSelectedIcon
            )
            LOW_CHARGE_EBIKE_SELECTED_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.lowChargeEbikeSelectedIcon
            )
            // The GARTETRO_ constants load drawables whose names begin with sollaTra rather than
            // echoing the constant names. This when is the only place shown that ties each
            // constant to its drawable.
            GARTETRO_DOT_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.sollaTraDotIcon
            )
            // PB_PROMO_ICON_ID sits among the GARTETRO branches here but near the end of IconId.
            // Branch order has no effect, since each constant matches only its own branch, and it
            // loads a drawable named unlike the constant.
            PB_PROMO_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.telsaTiaIcon
            )
            GARTETRO_SMALL_AVAILABLE_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.sollaTraSmallAvailableIcon
            )
            GARTETRO_SMALL_AVAILABLE_OFFER_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.sollaTraSmallAvailableOfferIcon
            )
            GARTETRO_SMALL_DISABLED_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.sollaTraSmallDisabledIcon
            )
            GARTETRO_SMALL_DISABLED_OFFER_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.sollaTraSmallDisabledOfferIcon
            )
            GARTETRO_LARGE_AVAILABLE_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.sollaTraLargeAvailableIcon
            )
            GARTETRO_LARGE_RESTRICTED_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.sollaTraLargeRestrictedIcon
            )
            GARTETRO_LARGE_DISABLED_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.sollaTraLargeDisabledIcon
            )
            GARTETRO_LARGE_AVAILABLE_OFFER_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.sollaTraLargeAvailableOfferIcon
            )
            GARTETRO_LARGE_RESTRICTED_OFFER_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.sollaTraLargeRestrictedOfferIcon
            )
            GARTETRO_LARGE_DISABLED_OFFER_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.sollaTraLargeDisabledOfferIcon
            )
            GARTETRO_SELECTED_AVAILABLE_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.sollaTraSelectedAvailableIcon
            )
            GARTETRO_SELECTED_RESTRICTED_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.sollaTraSelectedRestrictedIcon
            )
            GARTETRO_SELECTED_DISABLED_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.sollaTraSelectedDisabledIcon
            )
            GARTETRO_SELECTED_AVAILABLE_OFFER_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.sollaTraSelectedAvailableOfferIcon
            )
            GARTETRO_SELECTED_RESTRICTED_OFFER_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.sollaTraSelectedRestrictedOfferIcon
            )
            GARTETRO_SELECTED_DISABLED_OFFER_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.sollaTraSelectedDisabledOfferIcon
            )
            // This is the last branch; the 44 branches here pair one to one with the 44 IconId
            // constants, so none is shared or missing.
            PARKING_EMPTY_SELECTED_ICON_ID -> BitmapDescriptorFactory.fromResource(
                DrawableResources.parkingEmptySelectedIcon
            )
        }
    }
}
