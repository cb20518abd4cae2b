package testutil

import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox

/**
 * Robolectric as a device starts an app: the content providers of the merged manifest
 * (target/merged/AndroidManifest.xml: FirebaseInitProvider, androidx.startup's initializers) are
 * created before Application.onCreate. Plain RobolectricTestRunner leaves them out. The JVM has no
 * Android keystore, which the app's encrypted preferences need: FakeAndroidKeyStore stands in.
 * The app runs as a debug build (the setting app.debug), which takes its backend host from its own
 * server setting, so a test points it at the backend stand-in; its classes get a sandbox of their
 * own, as the build's settings are read once per class loader.
 */
class AppStartRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotInstrumentClass(AppStartRunner::class.java.name)
            .build()

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        if (java.security.Security.getProvider("AndroidKeyStore") == null) {
            java.security.Security.addProvider(FakeAndroidKeyStore())
        }
        System.setProperty("app.debug", "true")
        // What App.onCreate builds before a test's backend stand-in is up reaches no outside host:
        // the analytics SDK's cookie matching goes to a loopback port nothing listens on (StartedApp
        // then points the settings at its stand-in).
        System.setProperty("app.analytics.cookieMatchingEndPoint", "https://127.0.0.1:9/cm/tech")
        System.setProperty("app.connectivityCheck.host", "127.0.0.1")
        System.setProperty("app.connectivityCheck.port", "9")
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
