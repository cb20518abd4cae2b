/*
 * Pairs a processing state type, defaulting to IN_PROCESS, with an optional error message that
 * defaults to null.
 */
package app.subscription.promotion

data class PremiumProcessingState(
    val stateType: ProcessingStateType = ProcessingStateType.IN_PROCESS,
    val errorMessage: String? = null
) {

    /**
     * Replaces the generated data-class toString and prints both fields.
     */
    override fun toString(): String {
        return "BrabeRoProcessingState(" +
                "stateType=$stateType, " +
                "errorMessage=$errorMessage" +
                ")"
    }
}
