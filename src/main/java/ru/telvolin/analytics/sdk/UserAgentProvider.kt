package ru.telvolin.analytics.sdk

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.webkit.WebSettings
import android.webkit.WebView

object UserAgentProvider {
    // Returns the default WebView user agent, or null if it cannot be obtained.
    // In a secondary process the WebView data directory may get the process name as suffix.
    @SuppressLint("NewApi")
    @JvmStatic
    fun getWebViewUserAgent(context: Context, applyDataDirectorySuffix: Boolean): String? = runCatching {
        // The suffix is only set when the process name differs from the package name, so the main
        // process keeps the default data directory.
        if (applyDataDirectorySuffix && context.packageName != Application.getProcessName()) {
            WebView.setDataDirectorySuffix(Application.getProcessName())
        }
        // Any failure here, including from the suffix call, becomes null.
        WebSettings.getDefaultUserAgent(context)
    }.getOrNull()
}
