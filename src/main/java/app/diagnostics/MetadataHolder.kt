/*
 * Holds a UserMetadata and exposes it through the MetadataProvider type.
 */
package app.diagnostics

import app.metadata.UserMetadata
import app.provider.MetadataProvider

internal class MetadataHolder(private val userMetadata: UserMetadata) : MetadataProvider
