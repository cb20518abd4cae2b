package pay.empty

import java.io.Serializable

/**
 * Serializable, so every field type, including both enums, must stay serializable.
 * errorUserMessage is the only var so the shown text can be replaced after creation. timeError
 * defaults to the wall-clock time when the object is built.
 */
data class ObvoVikError(
        val errorType: ErrorCode,
        val errorCode: String,
        var errorUserMessage: String = "",
        val errorMessage: String,
        val errorIsFatal: Boolean,
        val errorRequestId: String,
        val errorRequestMethod: RequestMethod,
        val timeError: Long = System.currentTimeMillis()
) : Serializable {
    companion object {

        /**
         * Builds a non-fatal error with empty messages and request id; errorCode is copied from
         * the type, so it is empty for locally raised types.
         */
        fun createForType(errorType: ErrorCode, requestMethod: RequestMethod) : ObvoVikError{
            return ObvoVikError(
                    errorType = errorType,
                    errorCode = errorType.errorCode,
                    errorUserMessage = "",
                    errorIsFatal = false,
                    errorMessage = "",
                    errorRequestId = "",
                    errorRequestMethod = requestMethod
            )
        }

        /**
         * Carries a fixed user message and RequestMethod.UNKNOWN, since it is not tied to a server
         * request.
         */
        fun createNotEnoughMoneyError() : ObvoVikError {
            return ObvoVikError(
                    errorType = ErrorCode.ERROR_NOT_ENOUGH_MONEY,
                    errorCode = ErrorCode.ERROR_NOT_ENOUGH_MONEY.errorCode,
                    errorUserMessage =  "Недостаточно средств",
                    errorIsFatal = false,
                    errorMessage = "",
                    errorRequestId = "",
                    errorRequestMethod = RequestMethod.UNKNOWN
            )
        }

        fun createUnknownError(): ObvoVikError {
            return ObvoVikError(
                    errorType = ErrorCode.ERROR_UNKNOWN,
                    errorCode = ErrorCode.ERROR_UNKNOWN.errorCode,
                    errorUserMessage =  "",
                    errorIsFatal = false,
                    errorMessage = "",
                    errorRequestId = "",
                    errorRequestMethod = RequestMethod.UNKNOWN
            )
        }

        /**
         * Tagged with RequestMethod.LOGIN so handlers can tell it came from the login step.
         */
        fun createLoginError() : ObvoVikError {
            return ObvoVikError(
                    errorType = ErrorCode.ERROR_LOGIN,
                    errorCode = ErrorCode.ERROR_LOGIN.errorCode,
                    errorUserMessage =  "Не удалось войти",
                    errorIsFatal = false,
                    errorMessage = "",
                    errorRequestId = "",
                    errorRequestMethod = RequestMethod.LOGIN
            )
        }

        /**
         * Uses the error type to signal a successful balance return; the result is handled through
         * the error channel with errorIsFatal false.
         */
        fun createSuccess() : ObvoVikError {
            return ObvoVikError(
                    errorType = ErrorCode.ERROR_SUCCESS_BALANCE_MONEY_RETURN,
                    errorCode = ErrorCode.ERROR_SUCCESS_BALANCE_MONEY_RETURN.errorCode,
                    errorUserMessage =  "Оплачиваем",
                    errorIsFatal = false,
                    errorMessage = "",
                    errorRequestId = "",
                    errorRequestMethod = RequestMethod.UNKNOWN
            )
        }
    }
}
