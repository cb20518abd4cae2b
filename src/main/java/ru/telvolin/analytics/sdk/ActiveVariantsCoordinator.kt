package ru.telvolin.analytics.sdk

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class ActiveVariantsCoordinator(
    dispatcherProvider: DispatcherProvider,
    private val configProvider: ConfigProvider,
    internal val remoteConfigDao: AnalyticsDao
) : EventStreamSource {
    /**
     * The scope runs on the provider's dispatcher; every collection this class starts is launched
     * in it.
     */
    private val scope = TimeUtils.createScope(dispatcherProvider.dispatcher)
    /**
     * Starts as null, so collectors see null until the first variants list for a flow arrives.
     */
    private val variantsFlow = MutableStateFlow<ExperimentVariants?>(null)

    override fun getStream(): MutableStateFlow<ExperimentVariants?> = variantsFlow

    private val jobRegistry = JobRegistry

    init {
        startVariantSync()
    }

    private fun startVariantSync() {
        // Each new config restarts observation for its flowId, so variants from an earlier flow
        // stop being published.
        configProvider.stateFlow.onEach { config ->
            val flowId = config.flowId

            // Only one variants observer runs at a time: stop the previous one first
            jobRegistry
                .find(ACTIVE_VARIANTS_JOB_ID)
                ?.cancel()

            // Wrapping in flow defers calling observeVariants until the job is launched.
            val job = flow {
                ConfigObserverLambda(this@ActiveVariantsCoordinator, flowId)(this)
            }
                .onEach { allVariants ->

                    // Only state-machine variants are published; an empty match still replaces the
                    // previous value with an empty ExperimentVariants.
                    variantsFlow.value = allVariants
                }
                .launchIn(scope)

            // Registered under a fixed id so the next config change can find and cancel this job.
            jobRegistry.register(ACTIVE_VARIANTS_JOB_ID, job)
        }.launchIn(scope)
    }

    companion object {
        const val ACTIVE_VARIANTS_JOB_ID = "coroutineIdForActiveVariants"
    }
}
