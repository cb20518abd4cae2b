package menu.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import user.rating.ui.UserRatingBadgeView

/**
 * Бейдж рейтинга пользователя. Отрисовка делегируется [UserRatingBadgeView].
 */
@Composable
fun UserRatingBadge(
    modifier: Modifier = Modifier,
) = UserRatingBadgeView(modifier)
