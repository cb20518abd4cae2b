/*
 * Launches the SyneRel activity with the init options and turns its result into a SyneRelResult.
 * The result code extra is 799 when payment methods are set and 399 otherwise. parseResult maps
 * 799 to ChoosePaymentTool and otherwise unwraps the returned ResultMessage.
 */
package synerel

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.checkout.options.InternalInitOptions
import app.screen2.PayResultType
import payresult.ResultMessage
import ru.telvolin.paysdk.presentation.widget.ObvoVikSdkSyneRelActivity

internal class SyneRelContract : ActivityResultContract<InternalInitOptions, SyneRelResult>() {
    override fun createIntent(context: Context, input: InternalInitOptions): Intent =
        Intent(context, ObvoVikSdkSyneRelActivity::class.java).apply {
            // An already running instance is brought to the front instead of a second one being
            // stacked.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            putExtra("paySyneRelOptions", input)
            // 799 comes back as ChoosePaymentTool in parseResult
            putExtra(
                "result_code",
                if (input.pelneNiaOptions?.paymentMethods != null) 799 else 399
            )
        }

    override fun parseResult(resultCode: Int, intent: Intent?): SyneRelResult {
        // This check comes before reading the intent, so a 799 result needs no extras.
        if (resultCode == 799) {
            return SyneRelResult.ChoosePaymentTool
        }
        // A null intent, a missing extra or one of another type all become PAY_USER_CANCEL.
        val resultMessage = intent?.getSerializableExtra("paySdkResultMessage")
        return SyneRelResult.PayResult(
            (resultMessage as? ResultMessage)
                ?: ResultMessage(resultType = PayResultType.PAY_USER_CANCEL)
        )
    }
}
