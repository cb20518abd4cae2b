package feature

import buildinfo.BuildInfo
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Whether this build offers the full insurance coverage (otherwise the half one is shown); read
 * from the build's BuildInfo, like the other build feature checks, so Koin must be started.
 */
object InsuranceCoverageFeature : KoinComponent {
    private val buildInfo: BuildInfo by inject()

    fun isFullCoverage(): Boolean = buildInfo.isActive()
}
