/*
 * Field-for-field copies: a payment page response becomes QrPaymentInfo, and SbpRedirectInfo
 * becomes SbpParams.
 */
package app.mapper

import payment4.QrPaymentInfo
import app.sbp.SbpParams
import payment4.SbpRedirectInfo
import nortadex.PaymentPageResponse

fun PaymentPageResponse.toFilterRequest() = QrPaymentInfo(
    paymentPageUrl = this.paymentPageUrl,
    qrcId = this.qrcId
)

fun SbpRedirectInfo.toFilterResult() = SbpParams(
    redirectUrl = this.redirectUrl,
    isSbpTokenCreate = this.isSbpTokenCreate
)
