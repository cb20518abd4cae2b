package app.checkout

import app.checkout.options.ContactMethod
import app.checkout.options.FiscalData
import app.sharedata.ShareDataRepository

/**
 * Implementation of [FiscalDataStore]
 */
class FiscalDataStoreImpl(

    /**
     * Shared data repository
     */
    private val shareDataRepository: ShareDataRepository

) : FiscalDataStore {

    /**
     * Get current fiscal data
     *
     * @return [FiscalData]
     */
    override fun getFiscalData(): FiscalData {
        // The stored fiscal data wins; server values are used only until the first save.
        return shareDataRepository
            .sharedData
            .fiscalData
            ?: run {
                // Если пользователь еще не выбирал отправку чеков, вытаскиваем то что пришло с сервера
                // и создаем fiscalData
                val phoneTool = shareDataRepository.sharedData.paymentInfo?.payerData?.fiscalTools?.phone
                val emailTool = shareDataRepository.sharedData.paymentInfo?.payerData?.fiscalTools?.email

                // A selected phone beats a selected email; with tools present but none selected,
                // the method is NONE.
                val checkOptions = when {
                    phoneTool?.isSelected == true -> ContactMethod.PHONE
                    emailTool?.isSelected == true -> ContactMethod.EMAIL
                    // Null fiscal type means the server offered no receipt channel at all.
                    phoneTool == null && emailTool == null -> null // Нет вариантов отправки чеков
                    else -> ContactMethod.NONE
                }

                // A tool that exists but has no value yields an empty string, while a missing tool
                // stays null.
                FiscalData(
                    phone = phoneTool?.let { it.value.orEmpty() },
                    email = emailTool?.let { it.value.orEmpty() },
                    fiscalType = checkOptions
                ).also { shareDataRepository.sharedData.fiscalData = it }
            }
    }

    /**
     * Set current fiscal data
     *
     * @param fiscalData Fiscal data
     */
    override fun setFiscalData(fiscalData: FiscalData) {
        // Replaces the stored value, so later getFiscalData calls no longer read server defaults.
        shareDataRepository
            .sharedData
            .fiscalData = fiscalData
    }

    /**
     * Set contact options
     *
     * @param checkType Check type: email, phone or none. [ContactMethod]
     */
    override fun setCheckType(checkType: ContactMethod) {
        // Builds on getFiscalData, so the first change also captures the server defaults for the
        // other fields.
        setFiscalData(getFiscalData().copy(fiscalType = checkType))
    }

    /**
     * Set phone for checks
     *
     * @param phone Phone number for sending checks
     */
    override fun setPhone(phone: String) {
        setFiscalData(getFiscalData().copy(phone = phone))
    }

    /**
     * Set email for checks
     *
     * @param email Email for sending checks
     */
    override fun setEmail(email: String) {
        setFiscalData(getFiscalData().copy(email = email))
    }
}
