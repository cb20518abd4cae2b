/*
 * Passes every request unchanged through the OkHttp chain and returns the response it gets. The
 * public constructor wraps the given Context in a ContextHolder.
 */
package app.wallet.interceptor

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

class ContextInterceptor private constructor(builder: ContextHolder) : Interceptor {

    constructor(context: Context) : this(ContextHolder(context))

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }

    class ContextHolder(private val context: Context)
}
