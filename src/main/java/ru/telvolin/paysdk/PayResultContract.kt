package ru.telvolin.paysdk

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.screen2.ObvoVikInitOptions
import app.screen2.ObvoVikResult
import app.screen2.PayResultType
import ru.telvolin.paysdk.presentation.widget.ObvoVikSdkSyneRelActivity

/**
 * Opens the pay SDK's screen with the init options and reads its result back. A missing intent,
 * a missing extra or a value of another type all count as the user cancelling: nothing was paid.
 */
class PayResultContract : ActivityResultContract<ObvoVikInitOptions, ObvoVikResult>() {
    override fun createIntent(context: Context, input: ObvoVikInitOptions): Intent =
        Intent(context, ObvoVikSdkSyneRelActivity::class.java).apply {
            putExtra("payInitOptions", input)
        }

    override fun parseResult(resultCode: Int, intent: Intent?): ObvoVikResult =
        intent?.getSerializableExtra("paySdkResultMessage") as? ObvoVikResult
            ?: ObvoVikResult(resultMessageType = PayResultType.PAY_USER_CANCEL)
}
