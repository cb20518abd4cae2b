package cardselect

import androidx.activity.result.ActivityResultLauncher
import app.screen2.ObvoVikInitOptions

/**
 * What the card select sheet hands its view model to start MTS Pay card binding: the launcher the
 * sheet registered for the pay SDK's result, as the payment method screen does.
 */
typealias CardSelector = ActivityResultLauncher<ObvoVikInitOptions>
