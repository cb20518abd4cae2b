/*
 * A native-backed handle whose changed call passes a new locale list to native code.
 */
package ru.alneria.sdk.platform

import ru.alneria.sdk.NativeObject

internal class LocaleChangeNotifier internal constructor(nativePtr: Long): NativeObject(nativePtr) {
    external fun changed(locales: List<Locale>)
    companion object {}
}
