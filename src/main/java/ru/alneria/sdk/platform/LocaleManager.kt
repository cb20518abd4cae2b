/*
 * Exposes locale lists that are held in native code. Each property getter calls its private
 * external function on every read, so nothing is cached on the Kotlin side. The two channels give
 * stateful streams of the system list and the locales list. overrideLocales passes a replacement
 * list to native code.
 */
package ru.alneria.sdk.platform

import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.StatefulChannel

class LocaleManager internal constructor(nativePtr: Long): NativeObject(nativePtr) {
    private external fun _systemLocales(): List<Locale>

    private external fun _locales(): List<Locale>

    private external fun _systemLocalesChannel(): StatefulChannel<List<Locale>>

    private external fun _localesChannel(): StatefulChannel<List<Locale>>

    external fun overrideLocales(locales: List<Locale>)

    val systemLocales: List<Locale>
        get() = _systemLocales()
    val locales: List<Locale>
        get() = _locales()
    val systemLocalesChannel: StatefulChannel<List<Locale>>
        get() = _systemLocalesChannel()
    val localesChannel: StatefulChannel<List<Locale>>
        get() = _localesChannel()
    companion object {}
}
