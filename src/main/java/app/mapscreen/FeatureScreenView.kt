/*
 * Declares a screen view that also listens for pay events, receives action and state callbacks,
 * and can be hidden.
 */
package app.mapscreen

import app.fragment.callbacks.PayEventListener
import ru.altavan.feature_main_screen.impl.entity.feature_screen.FeatureScreenEntity
import ru.altavan.feature_main_screen.impl.entity.feature_screen.ShowAction

interface FeatureScreenView : PayEventListener {
    fun observeScreenState(
        onShowAction: (ShowAction) -> Unit,
        onScreenStateReceiver: (FeatureScreenEntity) -> Unit,
    )

    fun hide()
}
