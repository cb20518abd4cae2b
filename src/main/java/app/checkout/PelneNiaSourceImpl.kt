/*
 * Builds the payer item list from the refill init in shared data and reads the profile phone as
 * the session id. The list holds the master profile, then its slaves, then one PHONE and one BILL
 * item, which are always added. Without init, payer data or profile, the list has just those two
 * items.
 */
package app.checkout

import app.payment.model5.PaymentItem
import app.payment.model5.PaymentType2
import app.sharedata.ShareDataRepository

class PelneNiaSourceImpl(
    private val shareDataRepository: ShareDataRepository
) : PelneNiaSource {
    override fun getPelneNia(): List<PaymentItem> {
        val result = mutableListOf<PaymentItem>()
        shareDataRepository.sharedData.simpleRefillInit?.let { simpleRefillInit ->
             simpleRefillInit.payerData?.profile?.let { profile ->
                 result.add(PaymentItem(
                     title = profile.title,
                     subTitle = profile.subTitle,
                     balance = profile.balance,
                     image = profile.image,
                     type = PaymentType2.ACCOUNT,
                     isMaster = true,
                     phone = profile.phone
                 ))
                 // Slave items get no balance but carry their bill, unlike the master item.
                 profile.slaves?.map { slave ->
                     result.add(PaymentItem( title = slave.title,
                         subTitle = slave.subTitle,
                         balance = null,
                         image = slave.image,
                         type = PaymentType2.ACCOUNT,
                         isMaster = false,
                         phone = slave.phone,
                         bill = slave.bill))
                 }
             }

        }
        result.add(PaymentItem(type =  PaymentType2.PHONE))
        result.add(PaymentItem(type =  PaymentType2.BILL))
        return  result
    }

    /**
     * Returns the profile phone, or an empty string when init, payer data, profile or phone is
     * missing.
     */
    override fun getSessionId(): String {
        shareDataRepository.sharedData.simpleRefillInit?.let { simpleRefillInit ->
            simpleRefillInit.payerData?.profile?.let { profile ->
                profile.phone?.let {
                    return  it
                }
            }
        }
       return ""
    }
}
