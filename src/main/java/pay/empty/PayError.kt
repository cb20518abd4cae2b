/*
 * Describes one failed payment request as a serializable value, though createSuccess reuses the
 * same shape for a finished one. It holds the ErrorCode, the code string copied from that enum, a
 * user text, a log text, a fatal flag, the request id and the RequestMethod it came from. Every
 * companion factory builds a non-fatal error with empty errorMessage and errorRequestId, and
 * varies only the type, the method and the user text. The short-named factories at the end only
 * delegate to the longer ones, so changing a long factory also changes its alias.
 */
package pay.empty

import java.io.Serializable

/**
 * As a data class, equals and hashCode include timeError, which defaults to the creation time in
 * milliseconds. Two errors built by the same factory a millisecond apart therefore compare
 * unequal. errorUserMessage is the only var, so a caller can set the text after creation.
 */
data class PayError(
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
         * errorCode is always read from errorType, so the two cannot disagree, and the user
         * message is left empty.
         */
        fun createForType(errorType: ErrorCode, requestMethod: RequestMethod) : PayError{
            return PayError(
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
         * Fixed to ERROR_NOT_ENOUGH_MONEY with RequestMethod.UNKNOWN and a ready user message.
         */
        fun createNotEnoughMoneyError() : PayError {
            return PayError(
                    errorType = ErrorCode.ERROR_NOT_ENOUGH_MONEY,
                    errorCode = ErrorCode.ERROR_NOT_ENOUGH_MONEY.errorCode,
                    errorUserMessage =  "Недостаточно средств",
                    errorIsFatal = false,
                    errorMessage = "",
                    errorRequestId = "",
                    errorRequestMethod = RequestMethod.UNKNOWN
            )
        }

        /**
         * Gives the same fields as createForType(ERROR_UNKNOWN, RequestMethod.UNKNOWN); only
         * timeError can differ.
         */
        fun createUnknownError(): PayError {
            return PayError(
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
         * The only fixed factory tied to a real request, RequestMethod.LOGIN; the others use
         * UNKNOWN.
         */
        fun createLoginError() : PayError {
            return PayError(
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
         * Returns a PayError, not a separate success type: the outcome is marked only by
         * ERROR_SUCCESS_BALANCE_MONEY_RETURN and its user message.
         */
        fun createSuccess() : PayError {
            return PayError(
                    errorType = ErrorCode.ERROR_SUCCESS_BALANCE_MONEY_RETURN,
                    errorCode = ErrorCode.ERROR_SUCCESS_BALANCE_MONEY_RETURN.errorCode,
                    errorUserMessage =  "Оплачиваем",
                    errorIsFatal = false,
                    errorMessage = "",
                    errorRequestId = "",
                    errorRequestMethod = RequestMethod.UNKNOWN
            )
        }

        /**
         * Alias of createForType with the same two arguments.
         */
        fun create(errorType: ErrorCode, requestMethod: RequestMethod): PayError =
            createForType(errorType, requestMethod)

        /** No error to show: unknown type, no message. */
        fun empty(): PayError = createForType(ErrorCode.ERROR_UNKNOWN, RequestMethod.UNKNOWN)

        /**
         * Alias of createNotEnoughMoneyError; each call gives the same fields apart from
         * timeError.
         */
        fun notEnoughBalance(): PayError = createNotEnoughMoneyError()

        /** A request that got no answer in time, reported as a connection failure. */
        fun timeoutError(): PayError = createForType(ErrorCode.ERROR_NETWORK_CONNECTION, RequestMethod.UNKNOWN)

        /** The services request returned no services. */
        fun emptyServicesError(): PayError = createForType(ErrorCode.ERROR_UNKNOWN, RequestMethod.SERVICES)

        /** The services request returned a number of services the screen cannot use. */
        fun invalidServiceCount(): PayError = createForType(ErrorCode.ERROR_VALIDATION_DATA, RequestMethod.SERVICES)
    }
}
