/*
 * Cache metadata holding a package name, resource id and density; only density is exposed.
 */
package app.diskcache

public class CacheMetadata(
    private val packageName: String,
    private val resId: Int,
    private val density: Int
) : CacheSource.Metadata() {
    public fun getDensity(): Int = density
}
