package app.screen2

import java.io.Serializable
import payment.model2.ScenarioType

/**
 * What the pay SDK's widget starts with: the merchant's service token, the scenario, the user's
 * SSO token, how the widget and its button look and which session it belongs to. A default
 * instance stands for "no widget options yet".
 */
data class SyneRelInitOptions(
    val serviceToken: String? = null,
    val scenarioType: ScenarioType? = null,
    val ssoTokenId: String? = null,
    val addCardValidation: Int = 0,
    val showHeader: Boolean = true,
    val buttonType: ButtonType? = null,
    val screenMode: ScreenMode = ScreenMode.DYNAMIC,
    val widgetType: WidgetType? = null,
    val sessionId: String? = null,
    val selectedPaymentTool: String? = null,
) : Serializable
