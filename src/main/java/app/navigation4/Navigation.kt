package app.navigation4

/**
 * Navigation between the pay SDK's screens, as [AppRouter] implements it: each call shows one
 * screen (a screen that takes isCanBack gets it as its "arg_is_can_back" argument when not null).
 */
interface Navigation {
    fun getCurrentTag(): String?
    fun showServicePhone()
    fun showCanBackFragmentA(isCanBack: Boolean?)
    fun showContacts()
    fun showCanBackFragmentB(isCanBack: Boolean?)
    fun showAuth()
    fun showBrowser()
    fun showSimpleRootService()
    fun showCanBackFragmentD(isCanBack: Boolean?)
    fun showSbpStatusPay()
    fun showTopUpLewisStatusPay()
    fun showStatusPay()
    fun showCanBackFragmentE(isCanBack: Boolean?)
    fun showWidgetInit()
    fun showCheck()
    fun showLewisRefill()
    fun showAutoPayment()
    fun showResultPay()
    fun showServiceBill()
    fun showBnplDetail()
    fun showBnplOnboarding()
    fun showCanBackFragmentC(isCanBack: Boolean?)
    fun showScanCardRoot()
    fun showSimpleInit()
}
