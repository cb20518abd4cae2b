/*
 * A BuildInfo whose priority carries the fragment container id, which
 * ConfigurationFragmentLauncher uses as the view to add fragments into.
 */
package app.configuration

import buildinfo.BuildInfo

class FragmentsConfiguration(private val fragmentsContainerId: Int) : BuildInfo {

    override fun isEnabled(): Boolean = true

    override fun getName(): String = "REPLACE_WITH_ID_1"

    /**
     * Active only in debug builds.
     */
    override fun isActive(): Boolean = buildconfigs.BuildConfigs.buildConfig.debug

    override fun getDescription(): String = "REPLACE_WITH_ID_2"

    override fun getCode(): String = "REPLACE_WITH_KEY"

    override fun getPriority(): Int = fragmentsContainerId
}
