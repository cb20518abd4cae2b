// Stand-in for the map SDK's native engine (libdgismap, a renderer not rebuilt here) under Robolectric:
// only the natives whose default value (0/null) would break the Kotlin side at a call the start makes.
package testutil

import java.util.concurrent.atomic.AtomicLong
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import ru.alneria.sdk.Context
import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.PersonalDataCollectionConsent
import ru.alneria.sdk.VendorAppInfo
import ru.alneria.sdk.map.GlobalMapOptions
import ru.alneria.sdk.platform.AudioDriver
import ru.alneria.sdk.platform.HttpClient
import ru.alneria.sdk.platform.HttpOptions
import ru.alneria.sdk.platform.KeySource
import ru.alneria.sdk.platform.LogOptions
import ru.alneria.sdk.platform.VendorConfig

/**
 * robolectric.properties instruments ru.alneria.sdk, so its other natives return 0/null/false.
 * The engine's handles are plain numbers handed out in turn, so no two objects share one.
 */
@Implements(className = "ru.alneria.sdk.Global")
class ShadowMapGlobal {
    companion object {
        private val handles = AtomicLong()

        /** A fresh engine handle (never 0, which the SDK reads as a closed object). */
        fun nextHandle(): Long = handles.incrementAndGet()

        @JvmStatic
        @JvmName("\$createContext")
        @Implementation
        fun createContext(
            applicationContext: Any?,
            appInfo: VendorAppInfo,
            httpClient: HttpClient?,
            audioDriver: AudioDriver?,
            httpOptions: HttpOptions,
            logOptions: LogOptions,
            vendorConfig: VendorConfig,
            keySource: KeySource,
            dataCollectionConsent: PersonalDataCollectionConsent,
            globalMapOptions: GlobalMapOptions,
        ): Context {
            // The engine, as it loads, sets up the cleaner that releases its objects.
            val cleaner = NativeObject::class.java.getDeclaredField("cleaner").apply { isAccessible = true }
            if (cleaner.get(null) == null) {
                NativeObject::class.java.getDeclaredMethod("initCleaner").apply { isAccessible = true }.invoke(null)
            }
            return Context::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType)
                .apply { isAccessible = true }.newInstance(nextHandle())
        }
    }
}

/** A clone is a new handle to the same engine object; equality compares the objects. */
@Implements(NativeObject::class)
class ShadowMapNativeObject {
    companion object {
        private val objects = java.util.concurrent.ConcurrentHashMap<Long, Long>()

        @JvmStatic
        @Implementation
        fun clone(nativePtr: Long): Long =
            ShadowMapGlobal.nextHandle().also { objects[it] = getValue(nativePtr) }

        /** A fresh handle to the object [value] (as the engine hands out for an object it already holds). */
        fun handleTo(value: Long): Long = ShadowMapGlobal.nextHandle().also { objects[it] = value }

        @JvmStatic
        @Implementation
        fun close(nativePtr: Long) {
            objects.remove(nativePtr)
        }

        @JvmStatic
        @Implementation
        fun getValue(nativePtr: Long): Long = objects[nativePtr] ?: nativePtr
    }
}
