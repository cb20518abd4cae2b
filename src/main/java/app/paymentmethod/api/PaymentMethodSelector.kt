/*
 * Declares a suspend contract for showing a payment-method screen through a fragment manager.
 */
package app.paymentmethod.api

import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentManager
import ru.altavan.feature_elrinia_method.api.PaymentMethodsArgument

interface PaymentMethodSelector {

    /**
     * Only fragmentManager and paymentMethods must be given; activity defaults to null and
     * entryPoint to an empty string.
     */
    suspend fun showMelbeVelMethodScreen(
        activity: ComponentActivity? = null,
        fragmentManager: FragmentManager,
        paymentMethods: PaymentMethodsArgument,
        entryPoint: String = ""
    )
}
