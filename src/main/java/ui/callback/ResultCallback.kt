/*
 * Empty default bodies let implementers override only the SMS code outcomes they need.
 */
package ui.callback

import auth.sms.SmsCodeState
interface ResultCallback {

    fun onSuccess(result: SmsCodeState) {

    }

    fun onPlaceholder(placeholder: SmsCodeState?) {

    }

    fun onError(error: SmsCodeState?) {

    }

}
