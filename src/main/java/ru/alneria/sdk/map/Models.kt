package ru.alneria.sdk.map

import ru.alneria.sdk.Context
import ru.alneria.sdk.globalApplicationContext

/**
 * Creates model data from [data] with the provided [context]
 *
 * @param context you want your model to be used with. For more information read
 * [ModelData] description
 * @param data model data
 *
 * @see [ModelData]
 */
fun createModelData(context: Context, data: ByteArray) =
    createModelData(context = context, loader = object : ModelDataLoader {
        // Returns the same array captured at creation on every call, so later changes to that
        // array are seen by each load.
        override fun load() = data
    })

// Reads the whole asset file into memory
private fun loadFromAsset(assetName: String): ByteArray =
    globalApplicationContext.assets.open(assetName).use { it.readBytes() }

/**
 * Creates model data from asset with the provided [context]
 *
 * @param context you want your model to be used with. For more information read
 * [ModelData] description
 * @param assetName file with model data in android assets
 *
 * @see [ModelData]
 */
fun modelDataFromAsset(context: Context, assetName: String) = createModelData(
    context = context,
    loader = {
        loadFromAsset(assetName)
    }
)

/**
 * Creates model data from [loader] with the provided [context] and lazy evaluates model data from loader.
 * Euquivalent to:
 * ```kotlin
 * createModelData(
 *     context = context,
 *     loader = object : ModelDataLoader {
 *         override fun load() = loader()
 *     }
 * )
 * ```
 *
 * @param context you want your model to be used with. For more information read
 * [ModelData] description
 * @param loader lambda that loads model data on demand
 *
 * @see [ModelData]
 */
fun createModelData(context: Context, loader: () -> ByteArray) =
    createModelData(context = context, loader = object : ModelDataLoader {
        // The lambda runs on each load call, not when the model data is created, so file reads
        // happen on demand.
        override fun load() = loader()
    })
