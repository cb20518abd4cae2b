/*
 * Registers a pay result callback when its lifecycle owner is created, and hands the registration
 * to the view through setEventListenerStatic. Each result is routed to handleResult, which acts
 * only on SyneRelResult.PayResult. A success or an error first clears the view model's stored data
 * and refreshes the view. The result is then given to view.onResult, or kept through
 * setPendingResult when no onResult is set.
 */
package payment.widget

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import synerel.SyneRelContract
import synerel.SyneRelResult
import app.screen2.PayResultType
import androidx.activity.result.ActivityResultRegistryOwner

class ActivityResultObserver(private val context: Context, private val view: SyneRelView) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        // The lifecycle owner is tried first, then the context; if neither is an ActivityResultRegistryOwner, no result
        // listener is registered.
        val activity = (owner as? ActivityResultRegistryOwner) ?: (context as? ActivityResultRegistryOwner)

        activity?.let {
            // The registration is made under a fixed key with a SyneRelContract, and the callback
            // is passed to m on the registry.
            view.setEventListenerStatic(
                it.activityResultRegistry.m(
                    "mts-pay-sdk-mini-widget",
                    SyneRelContract()
                ) { result ->
                    handleResult(view, result)
                }
            )
        }
    }

    companion object {
        private fun handleResult(view: SyneRelView, result: SyneRelResult?) {
            if (result is SyneRelResult.PayResult) {
                val payResult = result
                val resultType = payResult.result.type

                // Any other result type skips the reset and refresh, but the result is still
                // delivered below.
                when (resultType) {
                    PayResultType.PAY_SUCCESS,
                    PayResultType.PAY_ERROR -> {
                        // После успешной или неудачной оплаты сбрасываем сохранённые данные
                        // и обновляем виджет
                        view.getViewModel()?.reset()
                        view.refresh()
                    }

                    else -> Unit
                }

                // When onResult is null, the result is kept with setPendingResult so that it is
                // not lost.
                view.onResult?.invoke(payResult.result)
                    ?: view.setPendingResult(payResult.result)
            }
        }
    }
}
