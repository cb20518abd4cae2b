/*
 * Hosts a card-binding web page in a layout built in code: a back button, a WebView and a centered
 * progress bar. A CardBindingViewModel comes from Koin with the arguments passed to newInstance,
 * and the view model's flows drive the screen. When postResultFlow delivers HTML, a new WebView
 * client is installed that compares each navigated URL with the success and error links from
 * settingsFlow and reports matches to the view model. Other flows then close the screen, open the
 * main screen or publish a fragment result. Observers start in onCreate, before onCreateView, so
 * every view access goes through a nullable reference.
 */
package app.weldaza

import android.content.res.ColorStateList
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import app.resources.DrawableResources
import app.resources.IdResources
import app.util3.hide
import app.util3.show
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui.base.FragmentTheme
import ui.base.ThemedFragment
import java.math.BigDecimal
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.altavan.core_logger.api.LoggableWebViewClient

/**
 * Экран привязки карты через weldaza-webview
 */
class EcompayPaymentFragment : ThemedFragment() {

    companion object {

        private const val CURRENCY_KEY = "CURRENCY_KEY"
        private const val AMOUNT_KEY = "AMOUNT_KEY"
        private const val PUBLIC_ID_KEY = "PUBLIC_ID_KEY"
        private const val IS_FROM_AUTH_ELRINIA_METHOD_KEY = "IS_FROM_AUTH_ELRINIA_METHOD_KEY"
        /**
         * Key under which an empty result bundle is published each time retryFlow emits.
         */
        private const val CARD_BOUND_RESULT_KEY = "CARD_BOUND_RESULT_KEY"

        /**
         * The flag is stored with putBoolean on every call, so fromAuthFlag can read it; the other
         * three values may be null and are read back as nullable.
         */
        fun newInstance(currency: String?, amount: BigDecimal?, publicId: String?, isFromAuthMelbeVelMethod: Boolean): EcompayPaymentFragment {
            return EcompayPaymentFragment().apply {
                arguments = Bundle().apply {
                    putString(CURRENCY_KEY, currency)
                    putSerializable(AMOUNT_KEY, amount)
                    putString(PUBLIC_ID_KEY, publicId)
                    putBoolean(IS_FROM_AUTH_ELRINIA_METHOD_KEY, isFromAuthMelbeVelMethod)
                }
            }
        }

        /**
         * Declared as a private extension in the companion so it can reach the fragment's private
         * members; it walks back through the WebView's history first and calls retry only when
         * there is no page to return to.
         */
        private fun EcompayPaymentFragment.onBackButtonClick(view: View) {
            if (webView?.canGoBack() == true) {
                webView?.goBack()
            } else {
                viewModel.retry()
            }
        }

        /**
         * Koin hands these to the view model by position, so this order (currency, amount,
         * publicId, flag) must match the order the view model definition reads them in.
         */
        private fun EcompayPaymentFragment.buildPaymentParams() = parametersOf(
            this.currency,
            this.amount,
            this.publicId,
            this.fromAuthFlag
        )
    }

    private val currency by lazy {
        arguments?.get(CURRENCY_KEY) as? String
    }

    private val amount by lazy {
        arguments?.get(AMOUNT_KEY) as? BigDecimal
    }

    private val publicId by lazy {
        arguments?.get(PUBLIC_ID_KEY) as? String
    }

    /**
     * Unlike the other arguments this one is required: a missing or non-Boolean value throws, and
     * since buildPaymentParams reads it, the throw happens on the first access to viewModel.
     */
    private val fromAuthFlag: Boolean by lazy {
        arguments?.get(IS_FROM_AUTH_ELRINIA_METHOD_KEY) as? Boolean
            ?: throw IllegalArgumentException(IS_FROM_AUTH_ELRINIA_METHOD_KEY)
    }

    /**
     * Получаем [CardBindingViewModel] через Koin с параметрами экрана
     */
    val viewModel: CardBindingViewModel by viewModel { buildPaymentParams() }

    /**
     * Assigned in onCreateView and cleared in onDestroy; the setter is private so only this
     * fragment swaps the instance.
     */
    var webView: WebView? = null
        private set

    var progressBar: ProgressBar? = null
        private set

    private fun createBackButton(): View {
        return ImageView(requireContext()).apply {
            // Converts 20dp to pixels, e.g. density 2.0 gives 40px of padding on each side.
            val padding = (20 * this@EcompayPaymentFragment.resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)

            setImageDrawable(ContextCompat.getDrawable(requireContext(), DrawableResources.backIcon))

            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            // Resolves the theme's borderless selectable background so the icon gets the
            // platform's touch feedback.
            val outValue = TypedValue()
            context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true)
            background = ContextCompat.getDrawable(context, outValue.resourceId)

            setOnClickListener { onBackButtonClick(it) }
        }
    }

    /**
     * Collectors run in lifecycleScope, the fragment's own scope, so they are cancelled only when
     * the fragment is destroyed.
     */
    private fun observeViewModel() {
        with(viewModel) {
            errorFlow
                .onEach { message ->
                    Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
                }
                .launchIn(lifecycleScope)

            // Every non-null HTML value replaces the WebView client and reloads the page; the
            // settings captured here are used by that client for all later navigations.
            postResultFlow
                .filterNotNull()
                .onEach { html ->
                    val settings = settingsFlow.value

                    webView?.webViewClient = object : LoggableWebViewClient(
                        webViewName = "ecompayWebView",
                    ) {

                        @Deprecated("Deprecated in Java")
                        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                            // The success check is separate from the error branch, so a URL equal
                            // to successLink both reports success and is loaded; only errorLink
                            // skips loading.
                            if (url == settings?.successLink) {
                                viewModel.onCardAddSuccess()
                            }
                            if (url == settings?.errorLink) {
                                viewModel.onCardAddError()
                            } else {
                                view.loadUrl(url)
                            }
                            // This legacy override returns false after calling loadUrl itself, so
                            // the WebView may also handle the URL.
                            return false
                        }

                        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                            if (request?.url.toString() == settings?.successLink) {
                                viewModel.onCardAddSuccess()
                            }
                            if (request?.url.toString() == settings?.errorLink) {
                                viewModel.onCardAddError()
                            } else {
                                view?.loadUrl(request?.url.toString())
                            }
                            // Returning true tells the WebView not to load the request on its own;
                            // loading happens only through the loadUrl call above.
                            return true
                        }

                        override fun onPageFinished(view: WebView?, url: String?) {
                            // Runs for every finished page, including redirects inside the payment
                            // form.
                            viewModel.hideLoading()
                        }
                    }

                    // settingsFlow is read again here rather than using the captured settings, so
                    // the base URL reflects its value at load time.
                    webView?.loadDataWithBaseURL(settingsFlow.value?.url ?: "", html, "text/html", "UTF-8", null)
                }
                .launchIn(lifecycleScope)

            // Only true values act: coming from the auth flow leads to the main screen, otherwise
            // the screen is popped off the back stack.
            cardAddSuccessFlow
                .filter { it }
                .onEach {
                    if (fromAuthFlag) {
                        viewModel.goToMainScreen(requireActivity().supportFragmentManager)
                    } else {
                        requireActivity().supportFragmentManager.popBackStack()
                    }
                }
                .launchIn(lifecycleScope)

            // A true value shows the progress bar and false hides it, whatever the lambda
            // parameter is called.
            isLoadingFlow
                .onEach { isCompleted ->
                    if (isCompleted) {
                        progressBar?.show()
                    } else {
                        progressBar?.hide()
                    }
                }
                .launchIn(lifecycleScope)

            // The WebView stays hidden until this flow emits true.
            readyToBindFlow
                .onEach { isLoading ->
                    if (isLoading) {
                        webView?.show()
                    } else {
                        webView?.hide()
                    }
                }
                .launchIn(lifecycleScope)

            // Any emission closes the screen, whatever value it carries.
            loadCompleteFlow
                .onEach {
                    requireActivity().supportFragmentManager.popBackStack()
                }
                .launchIn(lifecycleScope)

            retryFlow
                .onEach {
                    this@EcompayPaymentFragment.setFragmentResult(CARD_BOUND_RESULT_KEY, bundleOf())
                }
                .launchIn(lifecycleScope)

        }
    }

    /**
     * Logging and observing happen once per fragment instance, not per view, so a recreated view
     * keeps the same collectors.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.logCardBindingScreenView()
        observeViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FrameLayout(requireContext()).apply {
            // Lets the root take the system bar insets so the content is not drawn under the
            // status bar.
            fitsSystemWindows = true
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

            addView(
                LinearLayout(requireContext()).apply {
                    orientation = LinearLayout.VERTICAL
                    setBackgroundColor(ContextCompat.getColor(requireContext(), IdResources.screenBackground))
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )

                    // Built with FrameLayout params because it is added to the outer FrameLayout
                    // below, where gravity centers it; 40dp becomes 120px at density 3.0.
                    progressBar = ProgressBar(requireContext(), null, android.R.attr.progressBarStyle).apply {
                        layoutParams = FrameLayout.LayoutParams(
                            (40 * this@EcompayPaymentFragment.resources.displayMetrics.density).toInt(),
                            (40 * this@EcompayPaymentFragment.resources.displayMetrics.density).toInt()
                        ).also {
                            it.gravity = Gravity.CENTER
                        }

                        indeterminateTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), IdResources.progressTint))
                    }

                    webView = WebView(requireContext()).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT
                        )

                        settings.javaScriptEnabled = true
                    }

                    // The back button is added before the WebView, so it sits above the page in
                    // the vertical layout.
                    addView(createBackButton())
                    addView(webView)
                }
            )

            // Added after the LinearLayout, so the progress bar draws on top of the WebView.
            addView(progressBar)
        }
    }

    /**
     * Drops the view references so later flow emissions find null and do nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        webView = null
        progressBar = null
    }

    /**
     * Uses the screen background for both the window and the status bar, with dark status bar
     * icons.
     */
    override val fragmentTheme = FragmentTheme(
        windowBackgroundDrawableId = IdResources.screenBackground,
        statusBarColorResourceId = IdResources.screenBackground,
        isStatusBarIconsLight = false,
    )
}
