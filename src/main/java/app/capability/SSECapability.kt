/*
 * A Ktor engine capability marker whose configuration type is Unit.
 */
package app.capability

import io.ktor.client.engine.HttpClientEngineCapability

internal data object SSECapability : HttpClientEngineCapability<Unit>
