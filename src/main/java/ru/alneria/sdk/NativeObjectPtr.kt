package ru.alneria.sdk

/** Handle of a native object, as passed between Kotlin and native code. */
typealias NativeObjectPtr = Long
