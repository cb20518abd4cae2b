package ru.telvolin.paysdk.presentation.widget

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.checkout.PaymentAnalyticsImpl
import app.checkout.RefillPaySheetCallbacks
import app.checkout.options.InternalInitOptions
import app.navigation4.AppRouter
import com.google.gson.Gson
import app.payment.resources.PaySdkViewModelFactory
import app.payment.resources.R
import app.payment.utils.setupContentView
import app.payment.utils.showFragment
import app.screen2.ObvoVikInitOptions
import app.screen2.ScreenMode
import pay.dialog.CustomToast
import ru.telvolin.paysdk.PaySdk
import ru.telvolin.paysdk.PaySdkNavigation
import ru.telvolin.paysdk.VpnCheckPresenter

/**
 * The pay SDK's host: the screen the app's 9.10 hand-off (PayResultContract) opens with the init options under
 * "payInitOptions". It takes the options' screen mode, lays out the sheet (setupContentView), makes the navigator over
 * its screen container (showFragment) and opens the flow's first screen through AppRouter: the simple-init screen,
 * whose view model loads the session the options name and moves on. The SDK's screens hand the result back themselves
 * (result code 399, the ObvoVikResult under "paySdkResultMessage") and finish it; closed without one, the app reads
 * the user cancelling (nothing paid).
 */
class ObvoVikSdkSyneRelActivity : FragmentActivity() {

    private lateinit var viewModel: VpnCheckPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        val options = intent.getSerializableExtra(EXTRA_INIT_OPTIONS) as? ObvoVikInitOptions
        PaySdk.screenMode = options?.screenMode ?: ScreenMode.DYNAMIC
        super.onCreate(savedInstanceState)
        setupContentView()
        // After a re-creation the navigator takes up the screen shown before; the fragment manager restores it.
        showFragment(savedInstanceState?.getString(KEY_CURRENT_TAG))
        viewModel = ViewModelProvider(this, PaySdkViewModelFactory()).get(VpnCheckPresenter::class.java)
        viewModel.badgeCount.observe(this) { textResId ->
            if (textResId != null) CustomToast.InfoToastBuilder(this).setMessage(getString(textResId)).build().show()
        }
        // The screens' navigation requests go to the screens through AppRouter over the navigator showFragment made.
        val router = AppRouter(checkNotNull(PaySdk.navigationController))
        PaySdk.navigation = PaySdkNavigation(router, this)
        if (savedInstanceState == null || !sdkStateBuilt) {
            // The screens' analytics (paySession) and metrics (apiService), PaySdk's settable members; the
            // session's shared data starts from the options the app handed over (ShareDataRepository's
            // internalInitOptions, the screens' getPayInitOptions()): the session the backend made, the SSO token.
            PaySdk.packageName = packageName
            PaySdk.apiService = PaymentAnalyticsImpl(Gson())
            PaySdk.paySession = RefillPaySheetCallbacks(null, PaySdk.sdkComponent)
            val sessionId = options?.sessionOptions?.sessionId
            PaySdk.sdkComponent.sessionId = sessionId.orEmpty()
            PaySdk.sdkComponent.internalInitOptions = InternalInitOptions(
                sessionId = sessionId, ssoTokenId = options?.ssoTokenId, sessionOptions = options?.sessionOptions,
            )
            sdkStateBuilt = true
        }
        if (savedInstanceState == null) {
            router.showSimpleInit()
            viewModel.showMessage(R.string.vpn_toast_message)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_CURRENT_TAG, PaySdk.navigationController?.getCurrentTag())
    }

    override fun onDestroy() {
        // The session ends with the host (not on a re-creation): its shared data goes back to the defaults.
        if (isFinishing) {
            viewModel.hideLoading()
            PaySdk.navigation = null
            PaySdk.navigationController = null
        }
        super.onDestroy()
    }

    private companion object {
        const val EXTRA_INIT_OPTIONS = "payInitOptions"
        const val KEY_CURRENT_TAG = "currentTag"
        var sdkStateBuilt = false
    }
}
