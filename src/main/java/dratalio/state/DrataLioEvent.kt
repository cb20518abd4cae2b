package dratalio.state

sealed class DrataLioEvent {
    data object OnRetryClicked : DrataLioEvent()

    data object OnFetchData : DrataLioEvent()
    data object OnNameClicked : DrataLioEvent()
    data object OnLastNameClicked : DrataLioEvent()
    data object OnEmailClicked : DrataLioEvent()
    /**
     * CPF and RUT events exist separately; which one applies depends on the isCpfShown and
     * isRutShown flags in the state.
     */
    data object OnCpfClicked : DrataLioEvent()
    data object OnRutClicked : DrataLioEvent()

    /**
     * Sent once all fields are entered; the screen closes through the Finish effect.
     */
    data object OnSaveClicked : DrataLioEvent()
}
