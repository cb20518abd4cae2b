package app.capability

import capabilities.Capability

/**
 * Unit payload: the capability only signals presence, carrying no value.
 */
internal data object SSECapability : Capability<Unit>
