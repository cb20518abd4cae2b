/*
 * Maps a profile response's rating into a UserRating for display. It returns null if the rating,
 * its points or its title are missing, and falls back to a theme colour when the grade colour is
 * absent or cannot be parsed.
 */
package rating.mapper

import android.graphics.Color
import androidx.compose.ui.graphics.Color as ComposeColor
import uikit.theme.AppTheme
import ru.altavan.data_profile.api.entity.response.ProfileResponse
import ru.altavan.feature_user_rating.impl.presentation.entity.UserRating

object UserRatingMapper {

    fun toUserRating(response: ProfileResponse?): UserRating? {
        val userRating = response?.userRating ?: return null
        val points = userRating.value?.toInt()?.toString()
        val title = userRating.gradeTitle

        // A blank title counts as missing, just like null points, so no partial rating is
        // produced.
        if (points == null || title.isNullOrBlank()) return null

        val color = parseColorOrDefault(userRating.gradeColor)

        return UserRating(
            points,
            title,
            userRating.gradeDescription,
            color
        )
    }

    private fun parseColorOrDefault(
        colorString: String?,
        defaultColor: ComposeColor = AppTheme.colors.grade.default
    ): ComposeColor {
        return if (colorString.isNullOrBlank()) {
            defaultColor
        } else {
            try {
                // parseColor needs a leading '#', so "FF8800" becomes "#FF8800". A malformed
                // string throws IllegalArgumentException, and the default colour is returned
                // instead.
                ComposeColor(Color.parseColor(colorString.withHashPrefix()))
            } catch (e: IllegalArgumentException) {
                defaultColor
            }
        }
    }

    private fun String.withHashPrefix(): String {
        if (startsWith("#")) {
            return this
        }
        return "#$this"
    }
}
