/*
 * Wraps a search text field with cancel and voice buttons and forwards user input to a
 * SearchViewModel. Each text change passes through one TextWatcher, which pushes the query to the
 * view model unless a suggestion set it with updating turned off, then refreshes which button is
 * visible. The search IME action, the voice result and focus gain all call the view model. The
 * view model must be assigned, and setupSpeechRecognition called to enable voice input, before the
 * user interacts.
 */
package ru.alneria.sdk.directory

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import ru.alneria.sdk.Logger
import ru.alneria.sdk.databinding.DgisSearchInputControlBinding

/**
 * The [SearchInputView] class represents a search input view.
 */
class SearchInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = DgisSearchInputControlBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * When false, text changes skip setQuery. updateQueryTextFromSuggest always sets it back to
     * true.
     */
    private var shouldUpdateQuery = true
    private var speechRecognizer: SpeechRecognizer? = null
    private var isVoiceInputEnabledField = false

    internal lateinit var viewModel: SearchViewModel

    internal var isVoiceInputEnabled
        get() = isVoiceInputEnabledField
        set(value) {
            // Button visibility is recomputed only on a real change.
            if (isVoiceInputEnabledField != value) {
                isVoiceInputEnabledField = value
                setupButtonsVisibility()
            }
        }

    init {
        // The field starts empty, so only the voice button can appear here, and only if voice
        // input is enabled.
        setupButtonsVisibility()

        // Setup text field
        binding.searchEditText.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    if (shouldUpdateQuery) {
                        updateQueryText(text.toString())
                    }
                    // This runs on every change, including ones where setQuery was skipped, so the
                    // buttons always match the current text.
                    setupButtonsVisibility()
                }
            }
        )
        binding.searchEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The viewModel property must already be assigned, or this throws.
                viewModel.performSearch()
                true
            } else false
        }
        binding.searchEditText.setOnFocusChangeListener { _, hasFocus: Boolean ->
            if (hasFocus) viewModel.showSearchResults()
        }

        // Setup buttons
        binding.voiceButtonImageButton.setOnClickListener { runSpeechRecognition() }
        // Clearing runs through the TextWatcher, so the view model gets "" and the buttons swap.
        binding.cancelButtonImageView.setOnClickListener { binding.searchEditText.setText("") }
    }

    private fun runSpeechRecognition() {
        // If no recognizer was set, the button does nothing.
        speechRecognizer?.recognize(
            onResult = {
                binding.searchEditText.setText(it)
                viewModel.performSearch()
            },
            onError = { Logger.w("SearchLayout: Failed to process speech recognizer result:\n${it.message}") }
        )
    }

    private fun setupButtonsVisibility() {
        // Whitespace counts as text, so " " shows the cancel button.
        val isTextBlank = binding.searchEditText.text.isNullOrEmpty()
        binding.cancelButtonImageView.isVisible = !isTextBlank
        binding.voiceButtonImageButton.isVisible = isTextBlank && isVoiceInputEnabled
    }

    private fun updateQueryText(newQuery: String) {
        // This guard is needed because text can change before viewModel is assigned.
        if (::viewModel.isInitialized) {
            viewModel.setQuery(newQuery)
        }
    }

    internal fun setupSpeechRecognition(speechRecognizer: SpeechRecognizer?) {
        this.speechRecognizer = speechRecognizer
        // A null recognizer disables and hides the voice button.
        isVoiceInputEnabled = speechRecognizer != null
    }

    fun updateQueryTextFromSuggest(newQuery: String, shouldUpdateQuery: Boolean) {
        this.shouldUpdateQuery = shouldUpdateQuery
        // setText fires onTextChanged synchronously, so the flag set just before applies to this
        // change only.
        binding.searchEditText.setText(newQuery)
        // This puts the cursor at the end, e.g. offset 4 for "cafe".
        binding.searchEditText.setSelection(newQuery.length)
        this.shouldUpdateQuery = true
    }
}
