/*
 * Describes the three buttons an active ride can show (pause, resume and complete). Each variant
 * fixes its own label resource, colours, icon and test id, while the caller supplies the websocket
 * activity and a click callback that receives that activity.
 */
package app.rent3

import androidx.compose.ui.graphics.Color
import app.resources.DrawableResources
import resources.ResourceIds
import uikit.theme.AppTheme
import ru.altavan.base_websocket.api.entity.WebsocketActivity

/**
 * Sealed, so a when over Pause, Resume and Complete needs no else branch. activity and onClick are
 * open so that each data subclass can declare them in its own constructor.
 */
sealed class ActiveRideButton(
    val textResourceId: Int,
    val textColor: Color,
    val backgroundColor: Color,
    val imageId: Int,
    private val testId: String?,
    open val activity: WebsocketActivity,
    open val onClick: (WebsocketActivity) -> Unit,
) {
    /**
     * In each variant, equals and hashCode use only activity and onClick, so two instances whose
     * lambdas are different objects differ even when their activities are equal.
     */
    data class Pause(override val activity: WebsocketActivity, override val onClick: (WebsocketActivity) -> Unit) :
        ActiveRideButton(
            textResourceId = ResourceIds.pauseRide,
            textColor = AppTheme.colors.text.secondary,
            backgroundColor = AppTheme.colors.neutral.pause,
            imageId = DrawableResources.pauseRideIcon,
            testId = "ActiveRidePauseButton",
            activity = activity,
            onClick = onClick
        )

    data class Resume(override val activity: WebsocketActivity, override val onClick: (WebsocketActivity) -> Unit) :
        ActiveRideButton(
            textResourceId = ResourceIds.resumeRide,
            textColor = AppTheme.colors.text.primary,
            backgroundColor = AppTheme.colors.positive.fill.base,
            imageId = DrawableResources.resumeRideIcon,
            testId = "ActiveRideSwitchOnButton",
            activity = activity,
            onClick = onClick
        )

    data class Complete(override val activity: WebsocketActivity, override val onClick: (WebsocketActivity) -> Unit) :
        ActiveRideButton(
            textResourceId = ResourceIds.completeRide,
            textColor = AppTheme.colors.text.primary,
            backgroundColor = AppTheme.colors.negative.fill.base,
            imageId = DrawableResources.completeRideIcon,
            testId = "ActiveRideCompleteButton",
            activity = activity,
            onClick = onClick
        )
}
