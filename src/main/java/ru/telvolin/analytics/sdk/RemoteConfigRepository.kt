/*
 * Keeps a remote feature config per flow id and publishes it through two shared flows. applyConfig
 * fetches from the network unless the last fetch is younger than the configured interval, and
 * stores the fetch time, features and variants through the DAO. activate then marks that fetch as
 * active by recording an activation time. Both times come from the uptime clock and are stored as
 * strings under "fetchingTime" and "activationTime". Collectors started at construction
 * resubscribe to the default and active config sources whenever the event state changes.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.telvolin.analytics.sdk.publicapi.remoteconfig.MARemoteConfigCfg
import ru.telvolin.analytics.sdk.publicapi.remoteconfig.MARemoteConfigData
import ru.telvolin.analytics.sdk.publicapi.remoteconfig.MARemoteConfigResult

internal class RemoteConfigRepository(
	private val networkRepository: RemoteApi,
	private val dispatcherProvider: DispatcherProvider,
	private val autoDataCache: SdkDataSource,
	internal val configProvider: EventStateHolder,
	internal val remoteConfigDao: AnalyticsDao,
	private val upTimeSource: UptimeClock
) : RemoteConfigSource {
	
	private val scope = TimeUtils.createScope(dispatcherProvider.dispatcher)
	
	/**
	 * With no replay or buffer, a value emitted while nobody collects is dropped, and late
	 * subscribers see only later emissions.
	 */
	internal val activeConfigChannel = MutableSharedFlow<MARemoteConfigData>()
	override fun getActiveConfig() = activeConfigChannel
	internal val defaultConfigChannel = MutableSharedFlow<MARemoteConfigData>()
	override fun getDefaultConfig() = defaultConfigChannel
	private val jobs = JobRegistry

	// Read anew on every access, the current flow id may change between suspensions
	private val flowId: String
		get() = configProvider.stateFlow.value.flowId

	init {
		startCollectors()
	}
	
	/**
	 * Any exception thrown while reading or writing is returned as a Failure instead of
	 * propagating.
	 */
	override suspend fun activate(): MARemoteConfigResult = runCatching {
		val fetchTime = remoteConfigDao.fetchPageDetails(
			flowId,
			"fetchingTime"
		)?.value?.toLongOrNull()
		val activateTime = remoteConfigDao.fetchPageDetails(
			flowId,
			"activationTime"
		)?.value?.toLongOrNull()
		// Example: fetch 100 and activation 150 give Throttle, both at 150 give Failure, and fetch
		// 200 with activation 150 records a new activation.
		when {
			fetchTime == null -> {
				MARemoteConfigResult.Failure(IllegalStateException("Config isn't fetched"))
			}

			activateTime != null && fetchTime < activateTime -> {
				MARemoteConfigResult.Throttle()
			}

			// Only equal times reach this branch, because a fetch earlier than the activation is
			// already caught above.
			activateTime != null && fetchTime <= activateTime -> {
				MARemoteConfigResult.Failure(IllegalStateException("Unknown state"))
			}

			else -> {
				val activationTime = upTimeSource.time.toString()
				remoteConfigDao.processPage(
					flowId,
					FlowKeyValue2(flowId, "activationTime", activationTime)
				)
				MARemoteConfigResult.Success()
			}
		}
	}.getOrElse(MARemoteConfigResult::Failure)
	
	/**
	 * Example: with an interval of 3600, a last fetch at 1000 and the clock at 2000, the gap of
	 * 1000 is under 3600, so the call throttles without any network request.
	 */
	override suspend fun applyConfig(cfg: MARemoteConfigCfg): MARemoteConfigResult =
		withContext(dispatcherProvider.dispatcher) {
			runCatching {
				val successCfg = remoteConfigDao.fetchPageDetails(
					flowId,
					"fetchingTime"
				)?.value?.toLongOrNull()
				// A fetch younger than the configured interval is throttled
				if (successCfg == null ||
					upTimeSource.time - successCfg >= cfg.remoteConfigFetchInterval
				) {
					fetchRemoteConfig()
				} else {
					MARemoteConfigResult.Throttle()
				}
			}.getOrElse(MARemoteConfigResult::Failure)
		}
	
	override suspend fun applyValues(defaultParams: Map<String, String>): MARemoteConfigResult =
		withContext(dispatcherProvider.dispatcher, RemoteConfigSendLambda(defaultParams, this))
	
	private suspend fun fetchRemoteConfig(): MARemoteConfigResult {
		// Written before the request, so a failed request still restarts the interval that
		// applyConfig checks.
		val fetchingTime = upTimeSource.time.toString()
		remoteConfigDao.requestSync(
			FlowKeyValue2(flowId, "fetchingTime", fetchingTime)
		)
		val remoteConfig = networkRepository.fetchResponse(
			autoDataCache.getLastEventId(),
			flowId,
			checkNotNull(autoDataCache.getUserId()),
		)
		
		return if (remoteConfig != null) {
			// Taken again after the response arrives, overwriting the time stored before the
			// request.
			val fetchingTime = upTimeSource.time.toString()
			val updateTimeKeyValue =
				FlowKeyValue2(flowId, "fetchingTime", fetchingTime)
			val configParam = remoteConfig.features.map { FlowParam(flowId, it.key, it.value) }
			val variantsParam = ExperimentFlow(flowId, remoteConfig.variants)
			// The new fetch time, the features and the variants are handed to the DAO together in
			// one call.
			remoteConfigDao.processPages(updateTimeKeyValue, configParam, variantsParam)
			MARemoteConfigResult.Success()
		} else {
			MARemoteConfigResult.Failure(IllegalStateException("Config isn't fetched"))
		}
	}
	
	// Restarts both config collectors whenever a new state arrives
	private fun startCollectors() {
		configProvider.stateFlow.onEach { config ->
			val flowId = config.flowId
			// The previous collector is cancelled before a new one is registered, so at most one
			// default collector per key runs from here.
			jobs.find(defaultConfigId)?.cancel()
			flow(DefaultConfigSourceLambda(this, flowId))
				.onEach(RemoteConfigCollector(this)::collect)
				.launchIn(scope)
				.also { jobs.register(defaultConfigId, it) }
			jobs.find(activeConfigId)?.cancel()
			flow(ActiveConfigSourceLambda(this, flowId))
				.onEach(activeConfigChannel::emit)
				.launchIn(scope)
				.also { jobs.register(activeConfigId, it) }
		}.launchIn(scope)
	}
	
	companion object {
		/**
		 * These keys identify the two collector jobs in JobRegistry across state changes.
		 */
		private const val defaultConfigId = "coroutineIdForDefaultConfig"
		private const val activeConfigId = "coroutineIdForActiveConfig"
	}
}
