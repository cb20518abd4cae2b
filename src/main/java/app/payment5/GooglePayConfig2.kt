package app.payment5

import android.app.Activity
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import data.payment.PaymentApi
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import payment.PaymentSettingsApi

class GooglePayConfig2(
    gatewayclientRepository: PaymentSettingsApi,
    paymentRepository: PaymentApi
) {

    // Repository
    private val gatewayRepository = gatewayclientRepository
    private val paymentRepository = paymentRepository

    // 결제 검증 관련 상수들을 미리 생성
    private val cardNetworks = listOf("MASTERCARD", "VISA")
    private val authMethods = listOf("PAN_ONLY", "CRYPTOGRAM_3DS")
    /**
     * Shared base request; it is copied through its string form before use, so callers never
     * mutate it.
     */
    private val baseRequest = JSONObject().apply {
        put("apiVersion", 2)
        put("apiVersionMinor", 0)
    }
    /**
     * These arrays are shared across every request that is built, so they must not be modified in
     * place.
     */
    private val allowedCardNetworksJson = JSONArray(cardNetworks)
    private val allowedAuthMethodsJson = JSONArray(authMethods)

    /**
     * Google Pay 지원 여부를 확인하기 위한 JSON 생성
     * @return 요청할 Google JSON
     */
    fun buildIsReadyToPayJson(): JSONObject? {
        return try {
            // Copying through toString gives each call its own object, leaving baseRequest
            // unchanged.
            JSONObject(baseRequest.toString()).apply {
                put("allowedPaymentMethods", JSONArray().put(buildCardPaymentMethod()))
            }
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * 신용카드 관련 json 생성
     * @return 신용카드에 대한 json
     */
    private fun buildCardPaymentMethod(): JSONObject {
        // A CARD method allowing both PAN_ONLY and CRYPTOGRAM_3DS on MASTERCARD and VISA.
        return JSONObject().apply {
            put("type", "CARD")
            put("parameters", JSONObject().apply {
                put("allowedAuthMethods", allowedAuthMethodsJson)
                put("allowedCardNetworks", allowedCardNetworksJson)
            })
        }
    }

    /**
     * Google Pay 결제를 위한 PaymentsClient 생성
     * @param activity The activity context
     * @return PaymentsClient instance
     */
    fun createPaymentsClient(activity: Activity): PaymentsClient {
        // Always the production environment, so calls made here go to the live Google Pay service.
        val walletOptions = Wallet.WalletOptions.Builder()
            .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
            .build()
        return Wallet.getPaymentsClient(activity, walletOptions)
    }

    companion object
}
