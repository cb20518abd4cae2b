/*
 * Wraps suspend calls in OpenTelemetry spans that are exported over OTLP HTTP. Each entry point
 * first checks the remote APM flag and falls back to a plain call when it is off. initTracer must
 * run before any span is made; until then tracer stays null and every method just runs its block.
 * A flow span opened by traceFlow or startFlow is kept in flowContext and becomes the parent of
 * later traceSuspend spans. traceSuspendBlock instead takes its parent from the caller's coroutine
 * context.
 */
package ru.altavan.apm

import android.app.Application
import apm.ApmRepository
import apm.TraceFlow
import device.DeviceInfo
import io.opentelemetry.api.common.AttributeKey
import io.opentelemetry.api.common.Attributes
import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.Tracer
import io.opentelemetry.api.trace.propagation.W3CTraceContextPropagator
import io.opentelemetry.context.propagation.ContextPropagators
import io.opentelemetry.exporter.otlp.http.trace.OtlpHttpSpanExporter
import io.opentelemetry.extension.kotlin.asContextElement
import io.opentelemetry.extension.kotlin.getOpenTelemetryContext
import io.opentelemetry.sdk.OpenTelemetrySdk
import io.opentelemetry.sdk.resources.Resource
import io.opentelemetry.sdk.trace.SdkTracerProvider
import io.opentelemetry.sdk.trace.export.BatchSpanProcessor
import io.opentelemetry.semconv.ResourceAttributes
import kotlinx.coroutines.withContext
import ru.altavan.core_flagr.api.FlagrConfigRepository
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

internal class ApmTracer(
    private val moduleConfig: ModuleConfig,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val application: Application,
) : ApmRepository {

    /**
     * Null until initTracer runs with APM enabled; each method copies it into a local once.
     */
    private var tracer: Tracer? = null

    /**
     * The flow span that traceSuspend uses as parent; null means no flow is open, and startFlow
     * won't open another while it is set.
     */
    private var flowContext: CoroutineContext? = null

    /**
     * Spans opened by startFlow, keyed by flow name; endFlow leaves a null value, which it treats
     * like a missing key.
     */
    private val activeSpans = HashMap<String, Span?>()

    override suspend fun <T> traceSuspendBlock(name: String, call: suspend () -> T): T {
        // The flag is read on every call, so switching APM off takes effect without rebuilding the
        // tracer.
        if (flagrConfigRepository.getApmConfig().isApmEnabled.not()) {
            return call.invoke()
        }
        val tracer = tracer
        if (tracer == null) {
            return call.invoke()
        }

        // The parent comes from the caller's coroutine context, so traceFlow nests this span under
        // its flow span. The span is ended even if the block throws.
        val span = tracer.spanBuilder(name)
            .setParent(coroutineContext.getOpenTelemetryContext())
            .startSpan()

        try {
            return call.invoke()
        } finally {
            span.end()
        }
    }

    override fun initTracer() {
        val apmConfig = flagrConfigRepository.getApmConfig()
        // The tracer == null check turns repeat calls into no-ops, so this instance builds and
        // registers the SDK at most once.
        if (apmConfig.isApmEnabled && tracer == null) {
            // Default resource attributes are merged with app and device ones; for example,
            // buildType release and versionName 1.2 give service.version "release / 1.2".
            val resource = Resource.getDefault()
                .merge(
                    Resource.create(
                        Attributes.of(
                            ResourceAttributes.SERVICE_NAME, moduleConfig.clientId,
                            ResourceAttributes.SERVICE_VERSION, moduleConfig.buildType + " / " + moduleConfig.versionName,
                            AttributeKey.stringKey("device.network"), DeviceInfo.networkType(application),
                            AttributeKey.stringKey("service.runtime.version"), DeviceInfo.runtimeVersion(),
                            AttributeKey.stringKey("device.brand"), DeviceInfo.brand(),
                            AttributeKey.stringKey("device.model"), DeviceInfo.model(),
                        )
                    )
                )
                .merge(
                    Resource.create(
                        Attributes.of(
                            AttributeKey.stringKey("device.vpn"), DeviceInfo.isVpn(application).toString(),
                        )
                    )
                )
            // Spans are posted to the configured endpoint with the key in an ApiKey header, and
            // each export waits at most one second.
            val spanExporter = OtlpHttpSpanExporter
                .builder()
                .setEndpoint(apmConfig.apmExportEndpoint)
                .addHeader("ApiKey", apmConfig.apiKey)
                .setTimeout(1, TimeUnit.SECONDS)
                .build()
            val spanProcessor = BatchSpanProcessor.builder(spanExporter).build()
            val sdkTracerProvider = SdkTracerProvider.builder()
                .addSpanProcessor(spanProcessor)
                .setResource(resource)
                .build()
            val openTelemetry = OpenTelemetrySdk.builder()
                .setTracerProvider(sdkTracerProvider)
                .setPropagators(ContextPropagators.create(W3CTraceContextPropagator.getInstance()))
                .buildAndRegisterGlobal()
            this.tracer = openTelemetry.getTracer("Application")
        }
    }

    override suspend fun <T> traceFlow(apmFlow: TraceFlow, call: suspend () -> T): T {
        if (flagrConfigRepository.getApmConfig().isApmEnabled.not()) {
            return call.invoke()
        }
        val tracer = tracer
        if (tracer == null) {
            return call.invoke()
        }

        val span = tracer.spanBuilder(apmFlow.name)
            .startSpan()
        val flowContext = span.asContextElement()
        // Saved so that a nested traceFlow can hand the parent role back when it finishes.
        val previousFlowContext = this.flowContext
        this.flowContext = flowContext

        // withContext makes the span current for the block, which is how traceSuspendBlock inside
        // it finds its parent.
        return withContext(flowContext) {
            try {
                call.invoke()
            } finally {
                span.end()
                // Runs whether call returns or throws. The flow that was active before this block,
                // if any, becomes the parent again.
                if (this@ApmTracer.flowContext === flowContext) this@ApmTracer.flowContext = previousFlowContext
            }
        }
    }

    override suspend fun startFlow(apmFlow: TraceFlow) {
        if (flagrConfigRepository.getApmConfig().isApmEnabled.not()) return
        // An open flow from either startFlow or traceFlow blocks a new one; the skipped flow gets
        // no activeSpans entry, so its endFlow does nothing.
        if (flowContext != null) return
        val tracer = tracer ?: return

        val span = tracer.spanBuilder(apmFlow.name)
            .startSpan()
        val flowContext = span.asContextElement()
        this.flowContext = flowContext
        activeSpans[apmFlow.name] = span
    }

    override suspend fun endFlow(apmFlow: TraceFlow) {
        if (flagrConfigRepository.getApmConfig().isApmEnabled.not()) return
        // A name that was never started or is already ended returns here and leaves flowContext as
        // it is.
        if (activeSpans[apmFlow.name] == null) return
        activeSpans[apmFlow.name]?.end()
        activeSpans[apmFlow.name] = null
        // Cleared whichever flow set it.
        flowContext = null
    }

    override suspend fun <T> traceSuspend(
        name: String,
        call: suspend (traceContext: String?) -> T,
    ): T {
        if (flagrConfigRepository.getApmConfig().isApmEnabled.not()) {
            return call.invoke(null)
        }
        // With no open flow, no span is made and the block gets null instead of a traceparent.
        val flowContext = flowContext ?: return call.invoke(null)
        val tracer = tracer ?: return call.invoke(null)

        // The parent is the stored flow span, not the coroutine context, so this works from code
        // run outside traceFlow.
        val span = tracer.spanBuilder(name)
            .setParent(flowContext.getOpenTelemetryContext())
            .startSpan()

        // W3C traceparent: version-traceId-spanId-traceFlags
        try {
            return call.invoke("00-${span.spanContext.traceId}-${span.spanContext.spanId}-${span.spanContext.traceFlags}")
        } finally {
            span.end()
        }
    }

    private companion object
}
