package testutil

import org.junit.Assert.assertTrue
import ru.telvolin.paysdk.PaySdk
import sdk.facade.Analytics

/**
 * The pay SDK's SSO sign-in the tests start from (after app.start()): the app's analytics session signed in on
 * the SDK's server (the backend stand-in) through the PaymentApi the app's Koin graph holds (PaySdk.config),
 * the payer then counting as signed in. Answers the session id.
 */
internal fun paySdkSsoSession(): String = Analytics.getSessionId().also { session ->
    assertTrue(PaySdk.config.authorizeSso("sso-token", session, "profile-1").blockingGet().isAuthUser)
}
