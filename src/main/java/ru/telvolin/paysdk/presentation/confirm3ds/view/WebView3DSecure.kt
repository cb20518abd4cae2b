/*
 * Hosts the browser step of card payment confirmation. Once a step is set with
 * setConfirmationInfo, submitConfirmation does one of three things by step type: it posts the 3-D
 * Secure PaReq form, posts 3DS method data and runs a fingerprint script, or loads an external
 * auth URL. The inner web client reports page starts, finishes and errors through the map
 * callbacks. On page finish it hides the loader and calls finish3DS when the page matches the
 * step's completion URL. A JavaScript bridge named opener separately checks the last started URL
 * and calls onSuccess with a matching payment input.
 */
package ru.telvolin.paysdk.presentation.confirm3ds.view

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import payment.auth.AuthorizationStep
import payment.auth.Card3dsStep
import payment.auth.ExternalAuthStep
import payment.auth.ThreeDsMethodStep
import app.bridge.ThreeDsBridge
import app.payment.input.AuthUrlInput
import app.payment.input.PaymentInput
import app.payment.input.Secure3Ds2Input
import app.payment.input.Secure3DsInput
import app.payment.resources.IntIdsSetSeven
import ssl.SslErrorChecker
import views.ViewUtils
import android.webkit.WebResourceError
import java.net.URLEncoder

class WebView3DSecure @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    WebView(context, attrs, defStyleAttr) {

    /**
     * Selects the branch in submitConfirmation, onPageFinished and the bridge redirect check;
     * while it is null or of another type, those do nothing beyond toggling the loader.
     */
    private var confirmationInfo: AuthorizationStep? = null// по сути AuthorizationStep
    var onSuccess: ((PaymentInput) -> Unit)? = null
    var loadingState: ((Boolean) -> Unit)? = null
    var onThreeDS2ParamsResult: ((String) -> Unit)? = null
    var onAcsUrlSend: (() -> Unit)? = null
    var finish3DS: (() -> Unit)? = null

    /**
     * Each of these callbacks gets a small string map describing one event, with keys such as
     * errorCode, startLoadUrl or fingerPrintFetch, as built below.
     */
    var onWebViewError: ((Map<String, String>) -> Unit)? = null
    var onStart3DSLoadUrl: ((Map<String, String>) -> Unit)? = null
    var onFinish3DSLoadUrl: ((Map<String, String>) -> Unit)? = null
    var onStart3DSFingerPrint: ((Map<String, String>) -> Unit)? = null
    var onFinish3DSFingerPrint: ((Map<String, String>) -> Unit)? = null

    /**
     * Overwritten at every page start, so the bridge check compares against the most recently
     * started URL, not the last finished one.
     */
    var redirectedUrl: String? = null

    /**
     * Set only by submitCReq and cleared by submitConfirmation; its host decides when a finished
     * 3DS2 page hides the loader.
     */
    private var acsUrl: String? = null
    private var sslErrorChecker: SslErrorChecker? = null

    init {
        configureWebView()
        // If SslErrorChecker cannot be built the field stays null, and every SSL error is then
        // cancelled in onReceivedSslError.
        try {
            sslErrorChecker = SslErrorChecker(context)
        } catch (e: Throwable) {
        }
    }

    fun setConfirmationInfo(confirmInfoData: AuthorizationStep) {
        confirmationInfo = confirmInfoData
    }

    /**
     * Настраивает [WebView]:
     * Устанавливаются объекты для контроля загрузки страниц внутри WebView
     *
     *
     * Настраивается возможность масштабировать содержимое [WebView]
     *
     */
    private fun configureWebView() {
        // Pages are always loaded from the network, so a page already in cache is not shown
        // again.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.builtInZoomControls = true
        // JavaScript must be on for evaluateJavascript and for page scripts to reach the bridge
        // added below.
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        redirectedUrl = null

        // Hides the loader and reports success only when redirectedUrl matches the step: exact
        // equality with termUrl for Card3dsStep, a 3ds2/confirm substring for ThreeDsMethodStep,
        // and a payment/confirm substring for ExternalAuthStep, which also passes its authUrl on;
        // a non-matching URL reports nothing.
        val checkRedirect = {
            loadingState?.invoke(false)
            when (val result = confirmationInfo) {
                is Card3dsStep -> {
                    val isSuccess = result.termUrl == redirectedUrl
                    if (isSuccess) {
                        onSuccess?.invoke(Secure3DsInput(""))
                    }
                }

                is ThreeDsMethodStep -> {
                    val isSuccess = redirectedUrl?.contains("3ds2/confirm") == true
                    if (isSuccess) {
                        onSuccess?.invoke(Secure3Ds2Input(""))
                    }
                }

                is ExternalAuthStep -> {
                    val isSuccess = redirectedUrl?.contains("payment/confirm") == true
                    if (isSuccess) {
                        onSuccess?.invoke(AuthUrlInput(result.authUrl))
                    }
                }

                else -> {
                }
            }
            Unit
        }
        // Posting to the main looper runs checkRedirect and the callbacks it fires on the main
        // thread, whatever thread the bridge invokes it from.
        val checkRedirectWithDelay: () -> Unit = {
            Handler(Looper.getMainLooper()).post { checkRedirect() }
        }
        // Page scripts see the bridge as the global object opener; its message callback starts the
        // redirect check.
        addJavascriptInterface(ThreeDsBridge(onPostMessage = checkRedirectWithDelay), "opener")

        webViewClient = ThreeDSWebViewClient()
        webChromeClient = WebChromeClient()

        isVerticalScrollBarEnabled = true
        isHorizontalScrollBarEnabled = true
    }

    /**
     * Отправляет POST-запрос по URL ACS-сервера, в котором передаются значения
     * параметров авторизации PaReq и TermUrl
     *
     */
    private fun postPaReq(confirmInfoData: Card3dsStep) {
        // Builds a form-encoded body; for example, paReq a+b and termUrl x give
        // PaReq=a%2Bb&TermUrl=x, since URLEncoder turns plus into %2B and spaces into plus.
        val postData = "PaReq=${
            URLEncoder.encode(
                confirmInfoData.paReq,
                "UTF-8"
            )
        }&TermUrl=${URLEncoder.encode(confirmInfoData.termUrl, "UTF-8")}"
        postUrl(
            confirmInfoData.acsUrl,
            postData.toByteArray()
        )
        // Fires as soon as the POST is queued, before the ACS page has loaded.
        onAcsUrlSend?.invoke()
    }

    /**
     * Отправляет POST-запрос по URL threeDSMethod, в котором передаётся значение
     * параметра threeDSMethodData, после чего запускает получение fingerprint
     */
    private fun postThreeDSMethodData(confirmInfoData: ThreeDsMethodStep) {
        val threeDSMethodData = confirmInfoData.threeDsMethodData
        val threeDSMethodUrl = confirmInfoData.threeDsMethodUrl
        // When either value is null or empty nothing is posted, but the fingerprint script still
        // runs.
        if (!threeDSMethodData.isNullOrEmpty() && !threeDSMethodUrl.isNullOrEmpty()) {
            var postData = ""
            postData += "threeDSMethodData=" + URLEncoder.encode(threeDSMethodData, "UTF-8")
            postUrl(
                threeDSMethodUrl,
                postData.toByteArray()
            )
        }
        // Runs without waiting for the posted page, so the script executes in whatever page the
        // view holds at that moment.
        startFingerPrint()
    }

    /**
     * Загружает URL внешней авторизации
     */
    private fun loadExtAuthUrl(extAuth: ExternalAuthStep) {
        loadUrl(extAuth.authUrl)
    }

    /**
     * Выполняет JavaScript из ресурсов с помощью evaluateJavascript
     * и передаёт результат в [onThreeDS2ParamsResult]
     */
    private fun startFingerPrint() {
        onStart3DSFingerPrint?.invoke(mapOf("fingerPrintFetch" to "start"))

        // The script comes from a string resource; the WebView hands its result to
        // onFingerPrintResult as a JSON-encoded value, the string null when there is none.
        evaluateJavascript(context.getString(IntIdsSetSeven.fingerprintScript), this::onFingerPrintResult)
    }

    private fun onFingerPrintResult(data: String) {
        onFinish3DSFingerPrint?.invoke(mapOf("fingerPrintFetch" to "finish"))
        onThreeDS2ParamsResult?.invoke(data)
    }

    /**
     * Отправляет POST-запрос с параметром creq по адресу ACS-сервера
     * @param acsUrl - ссылка для запроса аутентификации
     * @param cReq - значение параметра creq
     *
     */
    fun submitCReq(acsUrl: String, cReq: String) {
        // Remembered so handleThreeDS2Page can hide the loader once a page on the ACS host
        // finishes.
        this.acsUrl = acsUrl
        val data = ("creq=" + URLEncoder.encode(cReq, "UTF-8")).toByteArray()
        postUrl(acsUrl, data)
        onAcsUrlSend?.invoke()
    }

    /**
     * Вызывает необходимый метод подтверждения 3ds в зависимости от версии
     */
    fun submitConfirmation() {
        // The loader is shown before dispatch and stays on for an unknown step type, since no
        // handler hides it then.
        loadingState?.invoke(true)

        // Clearing the ACS URL keeps a host from an earlier submitCReq from hiding the loader
        // during this attempt.
        acsUrl = null
        when (val result = confirmationInfo) {
            is Card3dsStep -> {
                postPaReq(result)
            }

            is ThreeDsMethodStep -> {
                postThreeDSMethodData(result)
            }

            is ExternalAuthStep -> {
                loadExtAuthUrl(result)
            }

            else -> {
            }
        }
    }

    /**
     * Расширение класса WebViewClient,
     * для обработки событий при загрузке веб-страниц
     *
     */
    private inner class ThreeDSWebViewClient : WebViewClient() {

        /**
         * Не перехватывает загрузку URL: страница всегда загружается в [WebView].
         *
         * @return false
         */
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            return false
        }

        /**
         * Скрывает индикатор загрузки на страницах ACS-сервера
         * и завершает 3DS2 на странице 3ds2/confirm
         */
        private fun handleThreeDS2Page(url: String) {
            // The finished URL is matched by substring against the ACS host; if the host cannot be
            // parsed it becomes an empty string, which every URL contains, so any finished page
            // hides the loader.
            if (!acsUrl.isNullOrEmpty() && url.contains(Uri.parse(acsUrl).host ?: "")) {
                loadingState?.invoke(false)
            }

            if (url.contains("3ds2/confirm")) {
                finish3DS?.invoke()
            }
        }

        /**
         * Скрывает индикатор загрузки и завершает 3-D Secure,
         * если загружен TermUrl
         */
        private fun handle3DSPage(paymentProcessCard3DS: Card3dsStep, url: String) {
            // Unlike the 3DS2 case, every finished page hides the loader here.
            loadingState?.invoke(false)

            // Exact match: a termUrl reached with an extra query string or trailing slash does not
            // finish.
            if (url == paymentProcessCard3DS.termUrl) {
                finish3DS?.invoke()
            }
        }

        /**
         * Скрывает индикатор загрузки и завершает внешнюю авторизацию
         * на странице payment/confirm
         */
        private fun handlePaymentConfirmPage(url: String) {
            loadingState?.invoke(false)

            if (url.contains("payment/confirm")) {
                finish3DS?.invoke()
            }
        }

        /**
         * Вывод ошибки при неудачном запросе
         */
        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            // Reports transport-level failures with the error code, request method, description
            // and URL; super then applies the default handling.
            val result = mapOf(
                "errorCode" to error.errorCode.toString(),
                "method" to request.method,
                "errorDescription" to error.description.toString(),
                "url" to request.url.toString()
            )
            onWebViewError?.invoke(result)

            super.onReceivedError(view, request, error)
        }

        /**
         * Вывод ошибки при неудачном запросе
         */
        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse
        ) {
            // Reports HTTP error responses with status code, method, reason phrase and URL through
            // the same onWebViewError callback as network errors.
            val result = mapOf(
                "statusCode" to errorResponse.statusCode.toString(),
                "method" to request.method.toString(),
                "reason" to errorResponse.reasonPhrase,
                "url" to request.url.toString()
            )
            onWebViewError?.invoke(result)

            super.onReceivedHttpError(view, request, errorResponse)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            if (url != null)
                onStart3DSLoadUrl?.invoke(mapOf("startLoadUrl" to url))
            view?.let { ViewUtils.prepare(it) }
            redirectedUrl = url
        }

        /**
         * Сообщает об окончании загрузки страницы и обрабатывает её
         * в зависимости от типа подтверждения
         */
        override fun onPageFinished(view: WebView, url: String) {
            onFinish3DSLoadUrl?.invoke(mapOf("finishLoadUrl" to url))
            when (val result = confirmationInfo) {
                is Card3dsStep -> {
                    handle3DSPage(result, url)
                }

                is ThreeDsMethodStep -> {
                    handleThreeDS2Page(url)
                }

                is ExternalAuthStep -> {
                    handlePaymentConfirmPage(url)
                }

                else -> {
                }
            }
            super.onPageFinished(view, url)
        }

        /**
         * Продолжает загрузку при недоверенном сертификате, только если
         * его принимает [sslErrorChecker]; иначе отменяет загрузку
         */
        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            // Only SSL_UNTRUSTED errors can proceed; expired, mismatched or other errors, a null
            // error and a missing checker all cancel the load.
            if (error?.primaryError == SslError.SSL_UNTRUSTED &&
                sslErrorChecker?.isTrusted(error) == true
            ) {
                handler?.proceed();
            } else {
                handler?.cancel();
            }
        }
    }

    companion object
}
