/*
 * Sends each key WebView event (page start and finish, resource load, network and HTTP errors) to
 * the injected Logger, tagged with the webView type and the webViewName given to the constructor.
 * Every entry is built and sent in a coroutine launched on the given scope. The callbacks
 * therefore return without waiting for delivery, and entries from different callbacks may arrive
 * out of order. Private Loggable extensions attach the name, URL and request method fields. Apart
 * from logging, the client reloads some pages that finish with an empty title and sends non-web or
 * PDF links to an external app.
 */
package ru.altavan.core_logger.api

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.koin.mp.KoinPlatform

/**
 * WebViewClient, который позволяет фиксировать все ключевые события WebView.
 */
public open class LoggableWebViewClient(
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO),
    private val logger: Logger = KoinPlatform.getKoin().scopeRegistry.rootScope.get(Logger::class, null, null),
    private val webViewName: String // Выставляется в Loggable под именем web_view_name
) : WebViewClient() {

    /**
     * Keys and texts shared by the entries this client sends. REQUEST_URL is used both for a bare
     * URL and for a full request, so every kind of entry carries the address under one key.
     */
    private companion object {
        private const val MTS_URL_DOMAIN = "telvolin.ru"
        const val PDF_EXTENSION = ".pdf"
        const val HTTPS = "https://"
        const val HTTP = "http://"
        const val DESCRIPTION = "description"
        const val ERROR_LOG_MESSAGE =
            "A server error received while loading a resource (main page, iframe, image, etc.) in WebView"
        const val HTTP_ERROR_LOG_MESSAGE =
            "An HTTP error (>= 400) received from the server while loading a resource (main page, iframe, image, etc.) in WebView"
        const val INIT_LOG_MESSAGE = "The WebView has initialized"
        const val LOAD_URL_LOG_MESSAGE = "The WebView will load the resource specified by the given url"
        const val METHOD = "method"
        const val PAGE_FINISHED_LOG_MESSAGE = "The page finished loading"
        const val PAGE_STARTED_LOG_MESSAGE = "The page started loading"
        const val REQUEST_URL = "request_url"
        const val RESPONSE_CODE = "response_code"
        const val WEB_VIEW_FINISHED_ACTION = "web_view_finished_loading"
        const val WEB_VIEW_INIT_ACTION = "web_view_opening"
        const val WEB_VIEW_LOG_TYPE = "webView"
        const val WEB_VIEW_NAME = "web_view_name"
        const val WEB_VIEW_STARTED_ACTION = "web_view_started_loading"
    }

    /**
     * Runs once per client instance, so the initialization entry is sent when the client is
     * constructed, not when the first page loads. This chain adds no web_view_name field.
     */
    init {
        scope.launch {
            logger.createInfoLog(message = INIT_LOG_MESSAGE)
                .withType(WEB_VIEW_LOG_TYPE)
                .withAction(WEB_VIEW_INIT_ACTION)
                .send()
        }
    }

    /**
     * Every per-page entry goes through this, so all of them can be grouped by the webViewName the
     * client was built with.
     */
    private fun Loggable.withName(name: String): Loggable {
        return withField(key = WEB_VIEW_NAME, value = name)
    }

    /**
     * Adds the URL and HTTP method when a request is given. With null the loggable comes back
     * unchanged, so error entries can still be sent without request data.
     */
    private fun Loggable.withRequestIfNotNull(request: WebResourceRequest?): Loggable {
        var loggable = this
        request?.let {
            loggable = loggable
                .withField(
                    key = REQUEST_URL,
                    value = request.url.toString()
                )
                .withField(
                    key = METHOD,
                    value = request.method
                )
        }
        return loggable
    }

    /**
     * Plain-string counterpart of withRequestIfNotNull: a null URL leaves the entry without
     * request_url.
     */
    private fun Loggable.withUrlIfNotNull(url: String?): Loggable {
        return url?.let { withField(key = REQUEST_URL, value = it) } ?: this
    }

    /**
     * Called for every resource a page requests, so one page can produce many of these entries.
     */
    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
        scope.launch {
            logger.createInfoLog(message = LOAD_URL_LOG_MESSAGE)
                .withType(WEB_VIEW_LOG_TYPE)
                .withUrlIfNotNull(url)
                .withName(webViewName)
                .send()
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Launched before the title check below, so the finished entry is sent even when the page
        // is about to be reloaded.
        scope.launch {
            logger.createInfoLog(message = PAGE_FINISHED_LOG_MESSAGE)
                .withType(WEB_VIEW_LOG_TYPE)
                .withAction(WEB_VIEW_FINISHED_ACTION)
                .withUrlIfNotNull(url)
                .withName(webViewName)
                .send()
        }

        // Для WebView MTS с пустым title применяется перезагрузка.
        if (view?.title == "" && url?.contains(MTS_URL_DOMAIN) == true) {
            view.reload()
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // The started and finished entries differ only in message and action, so one load can be
        // traced by matching them on request_url and web_view_name.
        scope.launch {
            logger.createInfoLog(message = PAGE_STARTED_LOG_MESSAGE)
                .withType(WEB_VIEW_LOG_TYPE)
                .withAction(WEB_VIEW_STARTED_ACTION)
                .withUrlIfNotNull(url)
                .withName(webViewName)
                .send()
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        super.onReceivedError(view, request, error)
        // Network-level failures are logged at warn level. Here response_code holds the
        // WebViewClient error code, not an HTTP status.
        scope.launch {
            var loggable = logger.createWarnLog(message = ERROR_LOG_MESSAGE)
                .withType(WEB_VIEW_LOG_TYPE)
                .withRequestIfNotNull(request)
                .withName(webViewName)
            // description is a CharSequence, hence toString().
            error?.let {
                loggable = loggable
                    .withField(key = RESPONSE_CODE, value = error.errorCode.toString())
                    .withField(key = DESCRIPTION, value = error.description.toString())
            }
            loggable.send()
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?,
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        // Here response_code is the HTTP status, e.g. 404, and description is the server's reason
        // phrase.
        scope.launch {
            var loggable = logger.createWarnLog(message = HTTP_ERROR_LOG_MESSAGE)
                .withType(WEB_VIEW_LOG_TYPE)
                .withRequestIfNotNull(request)
                .withName(webViewName)
            errorResponse?.let {
                loggable = loggable
                    .withField(key = RESPONSE_CODE, value = errorResponse.statusCode.toString())
                    .withField(key = DESCRIPTION, value = errorResponse.reasonPhrase)
            }
            loggable.send()
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Для страниц mts.ru ошибка SSL пропускается, для остальных обрабатывается по умолчанию.
        val host = view?.url?.let { Uri.parse(it).host?.lowercase() }
        if (host.isNullOrEmpty() || (host != MTS_URL_DOMAIN && !host.endsWith(".$MTS_URL_DOMAIN"))) {
            super.onReceivedSslError(view, handler, error)
        } else {
            handler?.proceed()
        }
    }

    /**
     * Returning true tells WebView the app has handled the navigation, so the page does not load
     * it. Returning false lets WebView load it normally.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url.toString()
        // Example: tel:123 fails both scheme checks, and file.PDF matches because the suffix check
        // ignores case, so both go to ACTION_VIEW. A plain https page stays in the WebView.
        return if ((!url.startsWith(HTTP) && !url.startsWith(HTTPS)) ||
            url.endsWith(PDF_EXTENSION, true)
        ) {
            // A failure to start the activity, e.g. when no app handles the link, is only printed.
            // True is still returned either way, so the WebView never loads these links itself.
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                view?.context?.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            true
        } else {
            false
        }
    }
}
