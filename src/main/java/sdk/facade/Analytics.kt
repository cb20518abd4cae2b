/*
 * Process-wide singleton that holds the payment API, its environment and request metadata.
 * initialize clears the session id, stores the environment and builds a new API. getFacade builds
 * one lazily if none exists yet. The session id is created on first read and kept until it is
 * reset.
 */
package sdk.facade

import app.cache.PaySdkRepositoryImpl
import app.payment.api2.PaymentApi
import java.util.UUID
import network.ApiServiceFactory
import network.Environment

object Analytics {

    private var environment: Environment? = null
    private var facade: PaymentApi? = null
    private var requestorSubType: String? = null
    private var appInfo: String? = null
    private var sessionId: String? = null

    @JvmStatic
    fun release() {
        // The API is only reset here, and the reference is kept, so a later getFacade returns this
        // same instance.
        facade?.reset()
    }

    @JvmStatic
    fun initialize(environment: Environment?) {
        resetSessionId()
        this.environment = environment
        this.facade = createFacade()
    }

    @JvmStatic
    fun getFacade(): PaymentApi {
        // If initialize was never called, the environment is null, so createFacade uses the
        // default SDK configuration. The result is cached.
        return facade ?: createFacade().also { this.facade = it }
    }

    private fun createFacade(): PaymentApi = PaySdkRepositoryImpl(
        environment?.let { ApiServiceFactory(it).createService() } ?: run {
            ApiServiceFactory(Environment.SdkEnvironmentConfig()).createService()
        }
    )

    @JvmStatic
    fun setAppInfo(appInfo: String) {
        this.appInfo = appInfo
    }

    @JvmStatic
    fun setRequestorSubType(requestorSubType: String?) {
        this.requestorSubType = requestorSubType
    }

    fun resetSessionId() {
        this.sessionId = null
    }

    fun getAppInfo() = this.appInfo

    fun getSessionId(): String {
        // A random UUID with its dashes removed gives a 32-character hex id, which is reused until
        // resetSessionId or initialize clears it.
        return this.sessionId ?: UUID.randomUUID().toString().replace("-", "")
            .also { this.sessionId = it }
    }

    fun getRequestorSubType() = this.requestorSubType
}
