/*
 * Events for a bank processing screen: start data collection or a timeout countdown, retry, close
 * with a binding result, and report a card update.
 */
package app.acquiring3

sealed class ProcessingEvent {
  data object SetProcessingState : ProcessingEvent()
  data object StartDataCollecting : ProcessingEvent()
  data object CheckNewCard : ProcessingEvent()
  data object TryBankProcessingAgain : ProcessingEvent()
  data class CloseScreen(val isSuccessBinding: Boolean) : ProcessingEvent()
  data object StartTimeoutCountdown : ProcessingEvent()
  data class ProcessCardUpdate(val isSuccess: Boolean, val cardType: String, val isTimeOutReached: Boolean) : ProcessingEvent()
}
