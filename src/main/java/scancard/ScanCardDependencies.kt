/*
 * Builds the view model factory from the SDK singleton's component and session, read again on each
 * call.
 */
package scancard

import ru.telvolin.paysdk.PaySdk
import usecase.ScanCardFragmentUseCaseImpl

internal object ScanCardDependencies {

    fun createFactory(): ScanCardViewModelFactory {
        return ScanCardViewModelFactory(
            ScanCardFragmentUseCaseImpl(PaySdk.getInstance().sdkComponent),
            PaySdk.getInstance().paySession,
        )
    }
}
