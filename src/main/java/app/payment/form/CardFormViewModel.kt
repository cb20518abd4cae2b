/*
 * Declares the contract between a card payment screen and its view model. The screen pushes user
 * actions and raw input through the command methods and renders state by observing the LiveData
 * getters. Card fields arrive as strings and the amount as a BigDecimal, while validity comes back
 * per field through Boolean streams.
 */
package app.payment.form

import androidx.lifecycle.LiveData
import app.checkout.options.AutoPaymentParams
import app.checkout.options.CardDetails
import app.checkout.options.FiscalData
import app.checkout.options.PelneNiaState
import app.checkout.options.ProfileIdentity
import app.offer.OfferData
import app.payment.ui2.BalanceState
import app.payment.ui2.BnplStatus
import app.payment.ui2.MandatoryInfoHolder
import app.payment.ui2.PaymentItem
import app.payment.ui2.ProfileDescription
import app.payment.ui2.ServiceState2
import app.payment.ui2.PayTextLinksState
import app.payment.ui2.TopUpState
import app.screen2.ObvoVikResult
import app.services.AmountHint
import app.resources2.CardFormType
import java.math.BigDecimal
import pay.empty.PayError
import payment.model.PaymentMethodTool
import commissioninfo.CardInfo

interface CardFormViewModel {

    fun onStart()

    fun onRetryClicked()

    fun refreshData()

    /**
     * observeAmount exposes the same BigDecimal type; when comparing amounts, note that 10 and
     * 10.00 are not equal under BigDecimal equals.
     */
    fun setAmount(amount: BigDecimal)

    fun setEditable(isChecked: Boolean)

    fun selectItem(item: PaymentMethodTool)

    fun setSwitchOn(isOn: Boolean)

    fun applyOffer(offerData: OfferData)

    /**
     * Takes every card field as an unparsed String, with expiry month and year passed separately;
     * the signature enforces no format.
     */
    fun fillCardDetails(
        cardDisplayName: String,
        cardNumber: String,
        cardDateMonth: String,
        cardDateYear: String,
        cardCvc: String
    )

    fun setCardNumberFocused(isFocused: Boolean)

    fun setInputFormType(inputFormCardFormType: CardFormType)

    /**
     * Validity is reported per CardFormType, so a caller signals each form type separately instead
     * of one flag for the whole form.
     */
    fun setInputFormValid(inputFormCardFormType: CardFormType, isValid: Boolean)

    fun checkBin(bin: String)

    fun showBnplSheet()

    fun openBnplDetails()

    fun openTermsScreen()

    fun showCvcHint()

    fun toggleCvcVisibility()

    /**
     * Takes an Int resource id rather than message text.
     */
    fun showErrorMessage(resId: Int)

    fun dismissError()

    fun showPaymentSuccess()

    fun cancelRequest()

    fun navigateBack()

    fun setCvcVisible(isOn: Boolean)

    fun setSaveCardChecked(isChecked: Boolean)

    /**
     * The installment amount arrives as a String alongside an Int position.
     */
    fun onInstallmentSelected(
        amount: String,
        position: Int
    )

    fun hideKeyboard()

    fun clearCardFields()

    fun submitPayment()

    fun openCardScanner()

    fun onOfferAccepted(offerData: OfferData)

    fun onOfferDeclined(offerData: OfferData)

    fun onCloseClicked()

    fun onConfirmClicked()

    /**
     * Synchronous, unlike the observe methods: it returns validity at the moment of the call.
     */
    fun isFormValid(): Boolean

    fun clearInput()

    fun observeCardNumber(): LiveData<String>

    fun observeCvcVisible(): LiveData<Boolean>

    fun observeTitleRes(): LiveData<Int>

    fun observeSubtitle(): LiveData<String>

    fun observeErrorState(): LiveData<ObvoVikResult>

    fun observeBnplState(): LiveData<CardDetails>

    fun observeCardFormConfig(): LiveData<BnplStatus>

    fun observePaymentMethods(): LiveData<TopUpState>

    fun observeAmount(): LiveData<BigDecimal>

    fun observeOffers(): LiveData<PayTextLinksState>

    fun observeDiscount(): LiveData<PaymentItem>

    fun observeDetails(): LiveData<ProfileIdentity>

    fun observePaymentOptions(): LiveData<ServiceState2>

    fun observeCardList(): LiveData<PelneNiaState>

    fun observeInstallments(): LiveData<AutoPaymentParams>

    fun observeConfirmation(): LiveData<FiscalData>

    fun observeScreenState(): LiveData<ProfileDescription>

    /**
     * Shares the PayError type with observeBnplInfo, so the compiler will not catch an observer
     * attached to the wrong one of the two.
     */
    fun observeScreenParams(): LiveData<PayError>

    fun observeCardOptions(): LiveData<BalanceState>

    fun observeErrorVisible(): LiveData<Boolean>

    fun observeLoadingVisible(): LiveData<Boolean>

    fun observeCardVisible(): LiveData<Boolean>

    fun observeEditable(): LiveData<Boolean>

    /**
     * The only stream carrying a list; its items are PaymentMethodTool, the type selectItem
     * accepts.
     */
    fun observeCartItems(): LiveData<List<PaymentMethodTool>>

    fun observeBnplInfo(): LiveData<PayError>

    fun observeBnplAvailable(): LiveData<Boolean>

    fun observeProgress(): LiveData<Boolean>

    fun observeCardNumberValid(): LiveData<Boolean>

    fun observeExpiryValid(): LiveData<Boolean>

    fun observeNameValid(): LiveData<Boolean>

    fun observeCvcValid(): LiveData<Boolean>

    fun observeCvcEnabled(): LiveData<Boolean>

    fun observeCardSaveEnabled(): LiveData<Boolean>

    fun observeCardSaved(): LiveData<Boolean>

    fun observeSaveCardEnabled(): LiveData<Boolean>

    fun observeSaveCardVisible(): LiveData<Boolean>

    fun observeNavigation(): LiveData<AmountHint>

    fun observeCardFormState(): LiveData<MandatoryInfoHolder>

    fun observeCardBrand(): LiveData<CardInfo>

    fun observeDateValid(): LiveData<Boolean>

    /**
     * Pushes updates, whereas isFormValid must be polled.
     */
    fun observeButtonEnabled(): LiveData<Boolean>
}
