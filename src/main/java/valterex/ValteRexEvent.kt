package valterex

/**
 * Events handled by ValteRexViewModel.handleEvent, such as OnResume sent from the fragment.
 */
internal sealed class ValteRexEvent {
    data object OnFinish : ValteRexEvent()
    data object OnResume : ValteRexEvent()
        data object OnVerifyClick: ValteRexEvent()
        data object OnWriteToSupportClick: ValteRexEvent()
    }
