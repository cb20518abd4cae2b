/*
 * Maps a nullable list of Rate values to OverallRating values one for one; a null list yields an
 * empty list.
 */
package app.ride.summary

import ru.altavan.core_flagr.api.entity.Rate
import rent.feedback.OverallRating

class RatingMapper {

    private fun toOverallRating(rate: Rate?) = when (rate) {
        Rate.BAD -> OverallRating.OVERALL_RATING_BAD
        Rate.NORMAL -> OverallRating.OVERALL_RATING_NORMAL
        Rate.GOOD -> OverallRating.OVERALL_RATING_GOOD
        null -> null
    }

    fun toOverallRatings(rates: List<Rate>?): List<OverallRating> {
        return rates?.mapNotNull { toOverallRating(it) } ?: emptyList()
    }
}
