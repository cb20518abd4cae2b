package app.resources

/**
 * Each subtype fixes its color; only red and grey ones let callers make the message infinite.
 */
sealed class StatusMessage(
    open val message: String,
    open val isInfinite: Boolean = false,
    open val color: Int,
) {

    /**
     * Green messages can never be infinite.
     */
    data class GreenMessage(override val message: String) : StatusMessage(message, false, StatusColors.green)
    data class RedMessage(override val message: String, override val isInfinite: Boolean = false) : StatusMessage(message, isInfinite, StatusColors.red)
    data class GreyMessage(override val message: String, override val isInfinite: Boolean = false) : StatusMessage(message, isInfinite, StatusColors.grey)
}
