/*
 * Drives a sheet where the user types a station number by hand. Creation starts jobs that read
 * remote config: one picks a text or digit keyboard and requests focus, and the other logs that
 * the sheet opened. Each edit goes through onNumberInput. It rejects the whole text if any
 * character is bad; otherwise it stores the text uppercased, filtered and cut to 8 characters,
 * along with a button style. Submit reads the stored number, maps Cyrillic look-alike letters to
 * Latin and emits it as a power station or transport id.
 */
package app.manualinput

import androidx.lifecycle.viewModelScope

import app.ui.codefield.SheetStyle

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import qrscan.QrScanAnalytics
import qrscan.StationId

import androidx.compose.ui.text.toUpperCase

import ru.altavan.core_flagr.api.FlagrConfigRepository

import ui.base.MviViewModel

import androidx.compose.ui.text.input.KeyboardType

import androidx.compose.ui.text.intl.LocaleList

class NumberSearchViewModel(
    private val isSollaTraTabDefault: Boolean,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val loggingInteractor: QrScanAnalytics,
    private val dispatcherIO: CoroutineDispatcher = Dispatchers.IO,
) : MviViewModel<ManualInputState,ManualInputEvent2,ManualInputEvent>(initialState = ManualInputState()) {

    init {
        launchInit()
    }

    override fun onEvent(event: ManualInputEvent) {
        when (event) {
            is ManualInputEvent.OnNumberChanged -> onNumberInput(event.newNumber)
            ManualInputEvent.OnSubmitClicked -> onSearchClicked()
        }
    }

    // Replaces Cyrillic letters with their Latin look-alikes
    private fun cyrillicToLatin(number: String): String =
        number.map {
            when (it) {
                '\u0410' -> 'A'
                '\u0412' -> 'B'
                '\u0421' -> 'C'
                '\u0415' -> 'E'
                '\u041d' -> 'H'
                '\u041a' -> 'K'
                '\u041c' -> 'M'
                '\u041e' -> 'O'
                '\u0420' -> 'P'
                '\u0422' -> 'T'
                '\u0425' -> 'X'
                '\u0423' -> 'Y'
                else -> it
        } }.joinToString(separator = "")


    /**
     * Keeps the first 8 characters, so "ABCDEFGHIJ" becomes "ABCDEFGH"; shorter text is returned
     * unchanged.
     */
    private fun truncateNumber(number: String): String {
        return if (number.length > MAX_NUMBER_LENGTH) {
                number.substring(0, MAX_NUMBER_LENGTH)
            } else {
                number
            }
    }

    private fun filterAllowedChars(newNumber: String): String{
        // Uppercasing comes first because the check in onNumberInput ignores case while this
        // filter does not, so an allowed lowercase letter would otherwise be dropped here. A '-'
        // passes that check but survives only if allowedChars holds it.
        val upperCased = newNumber.toUpperCase(LocaleList.current)
        return upperCased.filter { it in currentState.allowedChars }.toString()
    }

    private fun launchInit() {
        viewModelScope.launch(dispatcherIO) {
            // These inner launches use viewModelScope's own context rather than dispatcherIO and
            // run independently, so the focus request does not wait for the analytics call.
            viewModelScope.launch {
                // A config with no allowLetters value counts as allowing letters, giving the text
                // keyboard.
                val allowLetters = flagrConfigRepository.getTargetSearchInputConfig().allowLetters ?: true
                val keyboardType = if (allowLetters) KeyboardType.Text else KeyboardType.Number
                updateState { copy(keyboardType = keyboardType) }
                emitSideEffect(ManualInputEvent2.RequestFocus)
            }

            viewModelScope.launch {
                val isPowerbankEnabled = flagrConfigRepository.getPowerbankConfig().isEnabled == true
                loggingInteractor.logManualInputSheetOpened(
                    isPowerbankEnabled,
                    isSollaTraTabDefault
                )
            }
        }
    }

    private fun onNumberInput(number: String) {
        val isInputValid = number.all { char -> char == '-' || currentState.allowedChars.contains(char, ignoreCase = true) }
        if (!isInputValid) {
            // Input holding a character that is neither '-' nor allowed is dropped whole, so
            // currentState.number keeps its previous value. The error is shown only while the raw text is
            // at most 8 characters, so an over-long paste is ignored silently.
            if (number.length <= MAX_NUMBER_LENGTH) {
                showErrorTemporarily()
            }
            return
        }

        val filteredNumber = filterAllowedChars(number)
        val truncatedNumber = truncateNumber(filteredNumber)
        // Four or more characters give the enabled style: "AB12" yields DEFAULT, "AB1" yields
        // MUTED.
        val buttonState = if (truncatedNumber.length >= MIN_NUMBER_LENGTH_FOR_ENABLED_BUTTON){
            SheetStyle.DEFAULT
        } else {
            SheetStyle.MUTED
        }
        viewModelScope.launch {
            updateState {
                copy(
                    number = truncatedNumber,
                    buttonState = buttonState,
                )
            }
        }
    }

    private fun onSearchClicked() {
        viewModelScope.launch(dispatcherIO) {

            // Only the last stored, already filtered and truncated number is sent; text from a
            // rejected edit never reaches here.
            val number = currentState.number
            val number_normalized = cyrillicToLatin(number)
            // Seven-character numbers belong to power stations
            val stationId: StationId =
                if (number_normalized.length == 7) {
                    StationId.PowerStation(number_normalized)
                } else {
                    StationId.Transport(number_normalized)
                }
            emitSideEffect(ManualInputEvent2.OnSubmitClicked(stationId))
            // Logging runs only after the side effect has been emitted.
            loggingInteractor.logManualInputEntered()
        }
    }

    private fun showErrorTemporarily(){
        viewModelScope.launch {
            // The flag blocks overlapping runs, so more bad input during the 4.5 s window neither
            // emits ShowInputError again nor extends the timer.
            if (currentState.isShowError) return@launch
            updateState { copy(isShowError = true) }
            emitSideEffect(ManualInputEvent2.ShowInputError)
            delay(ERROR_SHOW_DURATION_MS)
            updateState { copy(isShowError = false) }
        }
    }

    private companion object {
        /**
         * Caps the stored length and is also the raw length above which rejected input shows no
         * error.
         */
        private const val MAX_NUMBER_LENGTH = 8
        private const val MIN_NUMBER_LENGTH_FOR_ENABLED_BUTTON = 4
        private const val ERROR_SHOW_DURATION_MS = 4500L
    }
}
