/*
 * Wraps Google Pay for one screen: initialize keeps a weak reference to the activity and creates a
 * PaymentsClient, createIsReadyToPayRequest parses the JSON built by GooglePayConfig2,
 * checkReadyToPay reports availability through a Boolean callback, and handleActivityResult pulls
 * the payment token out of the Wallet result. The client is mutable state set only by initialize,
 * so checkReadyToPay silently never calls back until initialize has run.
 */
package app.payment5

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentsClient
import data.payment.PaymentApi
import org.json.JSONException
import org.json.JSONObject
import payment.PaymentSettingsApi
import java.lang.ref.WeakReference

class GooglePayHelper(
    paymentRepository: PaymentApi,
    gatewayclientRepository: PaymentSettingsApi
) {
    // 결제 관련 Config 클래스
    private val paymentConfig: GooglePayConfig2 = GooglePayConfig2(gatewayclientRepository, paymentRepository)

    // PaymentsClient을 저장하기 위한 변수
    private var paymentsClient: PaymentsClient? = null

    // PaymentsClient 생성에 사용한 activity
    private var activityRef: WeakReference<FragmentActivity>? = null

    // activity를 저장하고 PaymentsClient를 생성하는 메서드
    fun initialize(activity: FragmentActivity) {
        // 해당 activity를 저장
        activityRef = WeakReference(activity)

        // 클라이언트 생성
        paymentsClient = paymentConfig.createPaymentsClient(activity)
    }

    // Google Pay 지원이 가능한지 요청을 String -> IsReadyToPayRequest 객체로 변환
    fun createIsReadyToPayRequest(): IsReadyToPayRequest? {
        return try {
            // A null JSON from the config becomes the string "null" here, and any throwable while
            // parsing is caught and yields null.
            IsReadyToPayRequest.fromJson(paymentConfig.buildIsReadyToPayJson().toString())
        } catch (e: Throwable) {
            null
        }
    }

    // 사용자의 화면에서 Google Pay 지원 가능한지 판단하고 , 결과를 콜백
    fun checkReadyToPay(request: IsReadyToPayRequest, onLoad: (Boolean) -> Unit) {
        paymentsClient?.let {
            val task = it.isReadyToPay(request)
            // The listener fires once the task finishes, whether it succeeded or failed, and hands
            // it to handleReadyToPayResult.
            task?.addOnCompleteListener { completedTask ->
                handleReadyToPayResult(onLoad, completedTask)
            }
        }
    }

    // Google Pay Wallet을 실행하고 결과를 처리
    fun handleActivityResult(
        data: Intent?,           // 인텐트
        resultCode: Int,         // 실행한 결과 코드
        onLoad: (String) -> Unit, // 콜백
        onError: (String?) -> Unit // 에러 콜백
    ) {
        // A null intent, or a result code other than RESULT_OK or RESULT_ERROR such as a cancel,
        // calls neither callback.
        data?.let {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val paymentData = PaymentData.getFromIntent(it)
                    paymentData?.let {
                        // If the token cannot be extracted, onLoad is not called and no error is
                        // reported either.
                        extractToken(it)?.let { token ->
                            onLoad(token)
                        }
                    }
                }
                AutoResolveHelper.RESULT_ERROR -> {
                    val status = AutoResolveHelper.getStatusFromIntent(it)
                    status?.let {
                        // statusMessage may be null, which onError accepts.
                        onError(it.statusMessage)
                    }
                }
            }
        }
    }

    // PaymentData에서 토큰 추출
    private fun extractToken(paymentData: PaymentData): String? {
        val paymentJson = paymentData.toJson()
        return try {
            val jsonObject = JSONObject(paymentJson)
            // The token is read from paymentMethodData.tokenizationData.token; a missing key or
            // malformed JSON throws JSONException and yields null.
            val paymentMethodData = jsonObject.getJSONObject("paymentMethodData")
            val tokenizationData = paymentMethodData.getJSONObject("tokenizationData")
            tokenizationData.getString("token")
        } catch (e: JSONException) {
            null
        }
    }

    companion object {
        // 검증 결과 처리
        private fun handleReadyToPayResult(
            onLoad: (Boolean) -> Unit,
            completedTask: Task<Boolean>
        ) {
            // getResult rethrows a failed task's ApiException; runCatching captures it, and any
            // failure or null result becomes false.
            val result = runCatching {
                completedTask.getResult(ApiException::class.java)
            }
            val value = result.getOrNull()
            onLoad(value ?: false)
        }
    }
}
