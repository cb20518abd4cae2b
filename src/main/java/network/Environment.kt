package network

import buildconfigs.BuildConfigs

/**
 * Where the pay SDK's server is (sdk.facade.Analytics builds its PaymentApi over it). The SDK's own
 * configuration takes its base URL from the app.paySdk.baseUrl setting (BuildConfigs), so a run or a
 * test points it at this machine.
 */
sealed class Environment(val baseUrl: String) {

    class SdkEnvironmentConfig : Environment(BuildConfigs.paySdkBaseUrl("https://localhost/paysdk/"))
}
