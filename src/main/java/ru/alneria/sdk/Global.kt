/*
 * Declares natively implemented entry points: createContext builds a Context from app info, an
 * optional HTTP client and audio driver, and option objects, and getSystemMemoryManager obtains a
 * memory manager for a given Context.
 */
@file:JvmName("Global")

package ru.alneria.sdk

import ru.alneria.sdk.map.GlobalMapOptions
import ru.alneria.sdk.platform.AudioDriver
import ru.alneria.sdk.platform.HttpClient
import ru.alneria.sdk.platform.HttpOptions
import ru.alneria.sdk.platform.KeySource
import ru.alneria.sdk.platform.LogOptions
import ru.alneria.sdk.platform.VendorConfig

/**
 * Seen from Java under a name that starts with a dollar sign.
 */
@JvmName("\$createContext")
external fun createContext(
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
): Context

external fun getSystemMemoryManager(context: Context): SystemMemoryManager
