package activation

/**
 * Events of the power-bank activation sheet, sent by its view and handled by
 * PowerbankActivationStore.dispatchEvent.
 */
sealed class PbActivationEvent {
    data object ApsConfirmationEvent : PbActivationEvent()

    data object ResetEvent : PbActivationEvent()

    data object PeriodSelectedEffect : PbActivationEvent()
}
