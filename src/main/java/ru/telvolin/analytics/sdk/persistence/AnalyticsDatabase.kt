/*
 * Room database base type through which the SDK reaches its storage: nine abstract accessors, each
 * returning one DAO or store type, covering event storage, key-value and preference stores, config
 * loading and holding, fetched config and active variants.
 */
package ru.telvolin.analytics.sdk.persistence

import androidx.room.RoomDatabase
import ru.telvolin.analytics.sdk.ActiveVariantsDao
import ru.telvolin.analytics.sdk.AnalyticsDao
import ru.telvolin.analytics.sdk.ConfigHolder
import ru.telvolin.analytics.sdk.ConfigLoader
import ru.telvolin.analytics.sdk.ConfigStorage
import ru.telvolin.analytics.sdk.EventStorage2
import ru.telvolin.analytics.sdk.FetchedConfigDao
import ru.telvolin.analytics.sdk.KeyValueStore
import ru.telvolin.analytics.sdk.PreferenceStore

/**
 * Internal, so code outside this module cannot obtain the database or its accessors.
 */
internal abstract class AnalyticsDatabase : RoomDatabase() {

    abstract fun keyValueStore(): KeyValueStore

    abstract fun eventStorage2(): EventStorage2

    abstract fun preferenceStore(): PreferenceStore

    abstract fun configStorage(): ConfigStorage

    abstract fun configHolder(): ConfigHolder

    abstract fun analyticsDao(): AnalyticsDao

    abstract fun configLoader(): ConfigLoader

    abstract fun fetchedConfigDao(): FetchedConfigDao

    abstract fun activeVariantsDao(): ActiveVariantsDao
}
