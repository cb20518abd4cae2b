/*
 * Builds the scan-card view-model factory from the shared PaySdk instance's SDK component and pay
 * session.
 */
package ui.scancard

import usecase.ScanCardFragmentUseCaseImpl
import ru.telvolin.paysdk.PaySdk

object ScanCardFactoryProvider {

    fun createFactory(): ScanCardViewModelFactory {
        return ScanCardViewModelFactory(
            ScanCardFragmentUseCaseImpl(PaySdk.getInstance().sdkComponent),
            PaySdk.getInstance().paySession
        )
    }
}
