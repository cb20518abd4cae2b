package soltetia.buy

/**
 * Both events end in the same Finish effect, so the screen closes the same way whether or not the
 * purchase succeeded.
 */
sealed class SolteTiaEvent {            // События экрана
    data object OnBackClicked : SolteTiaEvent()                 // Нажатие кнопки "назад"
    data object OnSuccessBtnClicked: SolteTiaEvent()            // Нажатие кнопки после успешной покупки
}
