/*
 * Binds a FragmentsConfiguration holding the given container id as the BuildInfo singleton.
 */
package app.configuration

import buildinfo.BuildInfo
import org.koin.dsl.module

class ConfigurationModule(private val fragmentsContainerId: Int) {

    val module = module { single { FragmentsConfiguration(fragmentsContainerId) as BuildInfo }}
}
