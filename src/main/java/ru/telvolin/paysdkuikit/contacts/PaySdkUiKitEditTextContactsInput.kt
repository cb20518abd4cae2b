package ru.telvolin.paysdkuikit.contacts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import extensions.booleanize
import extensions.getColor
import extensions.getFocusWithKeyboard
import extensions.setVisible
import app.resources2.ColorIds
import app.resources2.DrawableIds
import app.resources2.LayoutIds
import app.resources2.ViewIds
import kotlin.jvm.JvmOverloads
import ru.telvolin.paysdkuikit.mask.PaySdkUIKitInputMaskEditText

/**
 *  [ConstraintLayout] кастомный экран поля для использования своего кастомного поля-ввода с маской
 *  [PaySdkUIKitInputMaskEditText] для телефона и ивидов а также его с разным статусами и
 *  с реакцией на действия пользователя
 */
class PaySdkUiKitEditTextContactsInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /** Флаг что сейчас поле в *:error* превью или реакции */
    private var hasError = false

    /** Флаг что сейчас поле в *:loading* превью или реакции */
    private var loading = false

    /** Флаг что изменена фокусировка с поля */
    private var focusLost: Boolean = false

    /** Флаг что используется режим для телефонного вида */
    private var isPhone: Boolean = false

    /** Вызывается после завершения ввода со значением поля */
    var onCompleteInput: ((input: String) -> Unit)? = null

    /** Флаг корректности заполнения поля для ввода */
    private var isValid: Boolean = true

    /** Текст по дефолту для нижнего поля [bottomText]*/
    private var bottomText: String = ""

    /** Поле верхнего текста ввода */
    private val topTextView: TextView

    /** Кастом-вью для отображения фона */
    private val backgroundView: View

    /** Поле для уточнения ввода телефона */
    private val phoneTextView: TextView

    /** Поле для ввода с маской телефона или обычное */
    private val contactsInputTextView: PaySdkUIKitInputMaskEditText

    /** Иконка очистки строки поля для ввода */
    private val clearIcon: ImageView

    /** Иконка отражения ошибки */
    private val errorIcon: ImageView

    /** Поле нижнего текста ввода */
    private val bottomTextView: TextView

    /**[ProgressBar] индикатора загрузки*/
    private val progress: ProgressBar

    /**
     * Views must be inflated before findViewById, and every lookup must come before setupListeners
     * and updateView, which read these fields.
     */
    init {

        inflate(
            context,
            LayoutIds.contactsInput,
            this
        )

        topTextView = findViewById(ViewIds.topText)
        backgroundView = findViewById(ViewIds.background)
        phoneTextView = findViewById(ViewIds.phoneText)
        contactsInputTextView = findViewById(ViewIds.editText)
        clearIcon = findViewById(ViewIds.clearIcon)
        errorIcon = findViewById(ViewIds.errorIcon)
        bottomTextView = findViewById(ViewIds.bottomText)
        progress = findViewById(ViewIds.progress)

        clearIcon.setOnClickListener {
            onClearClicked()
        }

        setupListeners()
        // The first updateView call sets the empty-field look (normal background, hidden icons)
        // before any text is entered.
        updateView()
    }

    /** Реализация обнуления текста поля */
    private fun onClearClicked() {
        contactsInputTextView.setText("")
    }

    /** Настройка слушателей */
    private fun setupListeners() {
        contactsInputTextView.setOnFocusChangeListener(::onFocusChanged)
        // The listener receives the extracted value and the raw text, and only the extracted value
        // is passed on to onCompleteInput.
        contactsInputTextView.setOnCompleteTextChanged(CompleteInputListener())
    }

    /** Установка слушателя для когда завершилось вводи входной информации */
    private inner class CompleteInputListener : (String, String) -> Unit {

        override fun invoke(extractedValue: String, s: String) {
            onInputCompleted(extractedValue, s)
        }

        private fun onInputCompleted(extractedValue: String, s: String) {
            // Finished input clears error, loading and lost focus, so an earlier setError
            // disappears once the user completes a new value.
            isPhone = extractedValue.booleanize()
            loading = false
            hasError = false
            focusLost = false
            // The callback runs before updateView, so a setError or setLoading called inside it is
            // applied, then updateView redraws with the resulting flags.
            onCompleteInput?.invoke(extractedValue)
            updateView()
        }
    }

    /** Обработка изменения фокуса */
    private fun onFocusChanged(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            // focusLost only turns true here; it is cleared only when input is completed, so an
            // invalid value stays red after the field is focused again.
            focusLost = true
        }
        updateView()
    }

    /** Обновление видимости и стилей элементов */
    private fun updateView() {
        val hasText =
            contactsInputTextView.text?.isNotEmpty() == true // Проверяем, есть ли текст в поле
        if (hasText) {
            // The clear icon is hidden while loading so the text cannot be cleared during a
            // request.
            clearIcon.setVisible(contactsInputTextView.isFocused && !loading)
            errorIcon.setVisible(hasError && !contactsInputTextView.isFocused)
            progress.setVisible(loading)
            phoneTextView.setVisible(isPhone)
            // While the field is focused, the normal background is shown even if there is an error
            // or the value is invalid.
            backgroundView.setBackgroundResource(
                if ((!hasError && isValid) || contactsInputTextView.isFocused) DrawableIds.inputBackground else DrawableIds.inputErrorBackground
            )
            bottomTextView.setTextColor(
                getColor(
                    if (hasError || (!isValid && (!contactsInputTextView.isFocused || focusLost))) ColorIds.textError else ColorIds.textNormal
                )
            )
            topTextView.setTextColor(
                getColor(
                    if (hasError || (!isValid && (!contactsInputTextView.isFocused || focusLost))) ColorIds.textError else ColorIds.textNormal
                )
            )
        } else {
            // With no text, error and invalid states are ignored for colours and background. The
            // error icon is hidden here.
            backgroundView.setBackgroundResource(DrawableIds.inputBackground)
            clearIcon.setVisible(false)
            errorIcon.setVisible(false)
            progress.setVisible(false)
            phoneTextView.setVisible(isPhone)
            bottomTextView.setTextColor(getColor(ColorIds.textNormal))
            topTextView.setTextColor(getColor(ColorIds.textNormal))
        }
        // The default text is written only when there is no error, so it does not replace the
        // message set by setError.
        if (!hasError) {
            bottomTextView.text = bottomText
        }
        // The bottom text is visible while there is an error or while a non-empty default text set
        // by setDefaultBottomText is present.
        bottomTextView.setVisible(hasError || bottomText.isNotEmpty())
    }

    /**
     *  Установка блокировку дочерних элементов
     *  @param isBlock блокировать ли поле ввода и иконку очистки
     */
    fun setInputEnabled(isBlock: Boolean) {
        contactsInputTextView.isEnabled = !isBlock
        clearIcon.isEnabled = !isBlock
    }

    /**
     * Установка фона для уточнения режима телефона
     * @param isPhone [Boolean] - true для телефона, в другом случае обычное поле ввода
     */
    fun setPhone(isPhone: Boolean) {
        this.isPhone = isPhone
        updateView()
    }

    /**
     * Установка нижнего текста не зависимо от того система берёт или сам пользователь
     * @param text [String] - заготовленный или сгенерированный текст нижней части поля
     */
    fun setDefaultBottomText(text: String) {
        bottomText = text
        updateView()
    }

    /**
     *  Установка пользовательской или получанного из системы ошибки
     *  @param text [String] для ошибки
     */
    fun setError(text: String) {
        // The error text is written directly; the updateView call that follows keeps it because
        // hasError is already true.
        hasError = true
        bottomTextView.setText(text)
        updateView()
    }

    /**
     *  Установка хинта в поле ввода: пользовательского или получанного из системы
     *  @param text [String] для хинта
     */
    fun setHint(text: String?) {
        contactsInputTextView.setHint(text)
        updateView()
    }

    /**
     *  Установка состояния загрузки
     *  @param inProgress [Boolean] идёт ли загрузка
     */
    fun setLoading(inProgress: Boolean) {
        this.loading = inProgress
        updateView()
    }

    /**
     *  Установка начального текста поля
     *  @param input [String] значение для поля
     */
    fun setText(input: String) {
        // Phone mode is taken from the input before it is set, and it replaces any value given
        // earlier with setPhone.
        this.isPhone = input.booleanize()
        contactsInputTextView.setText(input)
        val length = contactsInputTextView.text?.length ?: 0
        if (length > 0) {
            // Puts the cursor after the text; the length is read back from the field because it
            // may differ from input.length.
            contactsInputTextView.setSelection(length)
        }
        updateView() // Обновляем внешний вид после установки текста
    }

    /**
     *  Установка поля для верхней надписи, скрывается при пустом тексте
     *  @param text [String] своё значение для поля
     */
    fun setTopText(text: String?) {
        // No updateView call here; the colour of the top text is set on the next updateView.
        topTextView.setVisible(!text.isNullOrEmpty())
        topTextView.setText(text)
    }

    /**
     *  @param isValid [Boolean] корректно ли заполнено поле ввода
     */
    fun setValid(isValid: Boolean) {
        this.isValid = isValid
        updateView()
    }

    /**
     *  Установка фокуса на пользовательское поле ввода для пользователя
     */
    fun setInputFocus() {
        contactsInputTextView.getFocusWithKeyboard()
        contactsInputTextView.requestFocus()
    }
}
