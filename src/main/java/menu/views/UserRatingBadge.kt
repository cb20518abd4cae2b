package menu.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.koin.compose.koinInject
import rating.RatingBadgeRenderer

/**
 * Бейдж рейтинга пользователя. Отрисовка делегируется [RatingBadgeRenderer];
 * по умолчанию он берётся из DI.
 */
@Composable
fun UserRatingBadge(
    modifier: Modifier = Modifier,
    renderer: RatingBadgeRenderer = koinInject(),
) = renderer.render(modifier)
