/*
 * Search field built from an edit text, a search icon and a cancel label, all inflated into this
 * ConstraintLayout. Every text change is reported through onCompleteTextChanged. The keyboard's
 * search action hides the keyboard and reports the current text through onIconSearchClick. Focus
 * shows or hides the icon and the cancel label together; tapping the icon clears the text and
 * tapping cancel hides the keyboard. setEnabled is passed on to the edit text and the icon but not
 * to the cancel label.
 */
package ru.telvolin.paysdkuikit

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import extensions.dimenPx
import ru.telvolin.paysdkuikit.ext.hideKeyboard
import extensions.setClickListener
import uikit.R

class PaySdkUiKitSearch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val editText: AppCompatEditText
    private val searchIcon: ImageView
    private val cancelView: TextView
    var onCompleteTextChanged: ((text: String) -> Unit)? = null
    var onIconSearchClick: ((text: String) -> Unit)? = null

    init {
        View.inflate(context, R.layout.mts_pay_sdk_ui_kit_search, this)
        updatePadding(top = dimenPx(R.dimen.mts_pay_sdk_ui_kit_search_vertical_padding),
            bottom = dimenPx(R.dimen.mts_pay_sdk_ui_kit_search_vertical_padding))
        editText = findViewById(R.id.obvoVikSdkUiKitSearch_editText)
        searchIcon = findViewById(R.id.obvoVikSdkUiKitSearch_icon)
        cancelView = findViewById(R.id.obvoVikSdkUiKitSearch_cancel)

        setupListeners()
        searchIcon.setClickListener(::clearText)
        cancelView.setClickListener(::hideEditTextKeyboard)
    }

    private fun clearText(view: View) {
        // Clearing goes through setText, so the TextWatcher fires and onCompleteTextChanged
        // receives an empty string.
        editText.setText("")
    }

    private fun hideEditTextKeyboard(view: View) {
        editText.hideKeyboard()
    }

    private fun setupListeners() {
        editText.apply {
            onFocusChangeListener = View.OnFocusChangeListener(::onFocusChanged)
            // Inside apply, this is the edit text, and it is passed as the editor whose keyboard
            // gets hidden.
            setOnEditorActionListener { v, actionId, event -> onEditorAction(this, v, actionId, event) }
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // A null Editable is reported as an empty string, so listeners always get
                    // non-null text.
                    onCompleteTextChanged?.invoke(s?.toString() ?: "")
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        editText.isEnabled = enabled
        searchIcon.isEnabled = enabled
    }

    private fun onFocusChanged(view: View, hasFocus: Boolean) {
        // The icon and the cancel label are visible only while the edit text has focus.
        searchIcon.isVisible = hasFocus
        cancelView.isVisible = hasFocus
    }

    private fun onEditorAction(editor: AppCompatEditText, v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Other actions return false, so the default IME handling still runs for them.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            editor.hideKeyboard()
            onIconSearchClick?.invoke(editText.text?.toString() ?: "")
            return true
        }
        return false
    }

    /**
     * The TextWatcher also fires here, so setting text programmatically reports it through
     * onCompleteTextChanged as well.
     */
    fun setText(text: String) {
        editText.setText(text)
        val editable = editText.text
        // The cursor is moved to the end, so after setText("abc") the selection sits at 3; for
        // empty text there is nothing to move.
        if (!editable.isNullOrEmpty()) {
            editText.setSelection(editable.length)
        }
    }

}
