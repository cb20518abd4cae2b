/*
 * Converts vehicle feedback responses into RentRating items, each carrying a rating key, its text,
 * an image resource and its options. toVehicleFeedbacks maps each response in turn and then
 * returns the list reversed. The image comes from one of four fixed maps, chosen first by
 * transport type and then by FeatureCheck.isServiceUnavailable(), which is read again on every
 * lookup.
 */
package app.ride.summary

import app.resources.DrawableResources
import app.util3.FeatureCheck
import rent.feedback.AvailableOption
import rent.feedback.OverallRating
import rent.feedback.RentRating
import rent.feedback.VehicleOverallRating
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.data_vehicle_feedback.api.entity.VehicleFeedBackResponse

internal object VehicleRatingMapper {

    /**
     * Used for Bike and EBike: the alt map applies while FeatureCheck.isServiceUnavailable()
     * returns true, and a key absent from the chosen map gives null.
     */
    private fun ratingResource(
        key: OverallRating
    ): Int? = when {
        FeatureCheck.isServiceUnavailable() -> altIconByRating[key]
        else -> descriptionByRating[key]
    }

    /**
     * Scooter and NA share the scooter maps; the when is exhaustive over TransportType, so a new
     * type needs a branch here.
     */
    private fun ratingResourceFor(
        transportType: TransportType,
        key: OverallRating,
    ): Int? = when (transportType) {
        TransportType.Scooter,
        TransportType.NA -> scooterRatingResource(key)
        TransportType.Bike,
        TransportType.EBike -> ratingResource(key)
    }

    private fun scooterRatingResource(
        key: OverallRating,
    ): Int? {
        return when {
            FeatureCheck.isServiceUnavailable() -> bonusIconByRating[key]
            else -> scooterLabelByRating[key]
        }
    }

    /**
     * A response with no rating, or a rating without a key, is treated as NORMAL, so every
     * feedback still gets a key and an image lookup.
     */
    private fun VehicleFeedBackResponse.VehicleOverallRatingKeyResponse?.toRatingKey() = when (this) {
        VehicleFeedBackResponse.VehicleOverallRatingKeyResponse.OVERALL_RATING_BAD -> OverallRating.OVERALL_RATING_BAD
        VehicleFeedBackResponse.VehicleOverallRatingKeyResponse.OVERALL_RATING_NORMAL -> OverallRating.OVERALL_RATING_NORMAL
        VehicleFeedBackResponse.VehicleOverallRatingKeyResponse.OVERALL_RATING_GOOD -> OverallRating.OVERALL_RATING_GOOD
        null -> OverallRating.OVERALL_RATING_NORMAL
    }

    fun toVehicleFeedbacks(
        feedbacks: List<VehicleFeedBackResponse>,
        transportType: TransportType,
    ): List<RentRating> {
        // Items are collected in response order and reversed at the end, so the last response
        // comes first. A missing options list becomes an empty list, and missing key, value or
        // option text becomes an empty string.
        return buildList {
            feedbacks.forEach { response ->
                val ratingKey = response
                    .vehicleOverallRating
                    ?.key
                    .toRatingKey()
                val ratingValue = response
                    .vehicleOverallRating
                    ?.value
                    .orEmpty()
                val overallRating = VehicleOverallRating(
                    key = ratingKey,
                    value = ratingValue,
                )
                val resourceImage = ratingResourceFor(transportType, ratingKey)
                val availableOptions = response.availableOptions
                    ?.map {
                        AvailableOption(
                            key = it.key.orEmpty(),
                            value = it.value.orEmpty(),
                        )
                    }
                    ?: emptyList()
                add(
                    RentRating(
                        vehicleOverallRating = overallRating,
                        image = resourceImage,
                        availableOptions = availableOptions,
                    )
                )
            }
        }.reversed()
    }

    /**
     * Each of the four maps covers the same three ratings, so a lookup for any of them finds an
     * image. The maps are initialised along with the object, before any of its functions can be
     * called.
     */
    private val bonusIconByRating = mapOf(
        OverallRating.OVERALL_RATING_BAD to DrawableResources.scooterRatingBadAlt,
        OverallRating.OVERALL_RATING_NORMAL to DrawableResources.scooterRatingNormalAlt,
        OverallRating.OVERALL_RATING_GOOD to DrawableResources.scooterRatingGoodAlt,
    )
    private val scooterLabelByRating = mapOf(
        OverallRating.OVERALL_RATING_BAD to DrawableResources.scooterRatingBad,
        OverallRating.OVERALL_RATING_NORMAL to DrawableResources.scooterRatingNormal,
        OverallRating.OVERALL_RATING_GOOD to DrawableResources.scooterRatingGood,
    )
    private val altIconByRating = mapOf(
        OverallRating.OVERALL_RATING_BAD to DrawableResources.bikeRatingBadAlt,
        OverallRating.OVERALL_RATING_NORMAL to DrawableResources.bikeRatingNormalAlt,
        OverallRating.OVERALL_RATING_GOOD to DrawableResources.bikeRatingGoodAlt,
    )
    private val descriptionByRating = mapOf(
        OverallRating.OVERALL_RATING_BAD to DrawableResources.bikeRatingBad,
        OverallRating.OVERALL_RATING_NORMAL to DrawableResources.bikeRatingNormal,
        OverallRating.OVERALL_RATING_GOOD to DrawableResources.bikeRatingGood,
    )
}
