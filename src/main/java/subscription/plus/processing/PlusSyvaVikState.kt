package subscription.plus.processing

/** The Plus purchase processing screen: in progress, done, or failed with the server's message. */
data class PlusSyvaVikState(
    val stateType: ProcessingStateType = ProcessingStateType.IN_PROCESS,
    val errorMessage: String? = null,
)

enum class ProcessingStateType { IN_PROCESS, SUCCESS, FAIL }
