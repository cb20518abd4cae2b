/*
 * Shortens event parameters, titles and event names to configured lengths, and records in a shared
 * map the original length of each value it shortens, keyed by parameter name or by
 * "ma_title"/"ma_event". Flat stage parameters are sorted with keyComparator and cropped in
 * chunks. Nested maps and lists are walked recursively with one limit.
 */
package ru.telvolin.analytics.sdk

import java.util.Locale

@Suppress("UNCHECKED_CAST")
internal fun cropStageParams(
    rawParams: Map<String, Any?>,
    croppedMap: HashMap<String, Int>,
    stageCfg: ShrinkStageConfig,
    ignoredParams: List<String>?
): HashMap<String, Any?> {
    val paramsToBeCropped = HashMap<String, Any?>()

    if (ignoredParams != null) {
        // The cast makes removal change the caller's map, so ignored entries skip cropping and are
        // copied over at full length; if the map cannot be changed, nothing is copied and those
        // keys are cropped like the rest.
        runCatching { (rawParams as MutableMap<String, Any?>).removeKeysIgnoreCase(ignoredParams) }.getOrNull()?.let {
            paramsToBeCropped.putAll(it)
        }
    }

    val sortedList = rawParams.toList().sortedWith(keyComparator)
    // chunked needs longLengthIndex to be positive; with longLengthIndex 2 and five params the
    // chunks hold 2, 2 and 1 pairs, so only the first two sorted pairs get longLength.
    val sortedMaps = sortedList.chunked(stageCfg.longLengthIndex)

    sortedMaps.forEachIndexed { index, keyValueList ->
        // Only the first chunk of sorted params may keep the longer values
        val len =
            if (index == 0) stageCfg.longLength else stageCfg.length
        keyValueList.forEach {
            val key = it.first.toString()
            var value = it.second
            val stringValue = value.toString()
            val valueLength = stringValue.length
            // Every value, null included, is measured by its toString; with len 5 the value
            // "abcdefgh" is stored as "abcde" and croppedMap gets 8 under its key.
            if (valueLength > len) {
                croppedMap[key] = valueLength
                value = stringValue.take(len)
            }
            paramsToBeCropped[key] = value
        }
    }
    return paramsToBeCropped
}

@Suppress("NestedBlockDepth")
internal fun cropTitle(
    originalTitle: String,
    croppedData: HashMap<String, Int>,
    shrinkerCfg: ShrinkerConfig,
): String {
    // With eventTitleLength 20 and a 30-character title, croppedData["ma_title"] becomes 30 and
    // the first 20 characters are returned; shorter titles pass through unrecorded.
    if (originalTitle.length - shrinkerCfg.eventTitleLength > 0) {
        croppedData["ma_title"] = originalTitle.length
    }
    return originalTitle.take(shrinkerCfg.eventTitleLength)
}

@Suppress("NestedBlockDepth")
internal fun cropEventName(
    originalName: String,
    croppedData: HashMap<String, Int>,
    shrinkerCfg: ShrinkerConfig,
): String {
    if (originalName.length - shrinkerCfg.stacktraceLength > 0) {
        croppedData["ma_event"] = originalName.length
    }
    return originalName.take(shrinkerCfg.stacktraceLength)
}

private val keyComparator =
    PairSecondComparator<String, Any?>()

@Suppress("UNCHECKED_CAST", "NestedBlockDepth")
internal fun cropNestedParams(
    nestedMap: Map<String, Any?>,
    croppedMap: HashMap<String, Int>,
    len: Int,
): HashMap<String, Any?> {
    val paramsToBeCropped = HashMap<String, Any?>()
    nestedMap.forEach {
        val key = it.key
        var value = it.value
        val stringKey = key.toString()
        when (value) {
            is Map<*, *> -> value = cropNestedParams(
                value as Map<String, Any?>,
                croppedMap,
                len
            )

            is List<*> -> value = value.map { item ->
                var itemValue = item
                when (itemValue) {
                    is Map<*, *> -> itemValue = cropNestedParams(
                        itemValue as Map<String, Any?>,
                        croppedMap,
                        len
                    )

                    else -> {
                        val stringValue = itemValue.toString()
                        val valueLength = stringValue.length
                        if (valueLength > len) {
                            // The length is recorded under the key that holds the list, so when
                            // several items are cropped only the last one's length remains.
                            croppedMap[stringKey] = valueLength
                            itemValue = stringValue.take(len)
                        }
                    }
                }
                itemValue
            }
            else -> {
                val stringValue = value.toString()
                val valueLength = stringValue.length
                if (valueLength > len) {
                    croppedMap[stringKey] = valueLength
                    value = stringValue.take(len)
                }
            }
        }
        paramsToBeCropped[stringKey] = value
    }
    return paramsToBeCropped
}

private fun MutableMap<String, Any?>.removeKeysIgnoreCase(keysToRemove: List<String>): HashMap<String, Any?> {
    val toDelete = HashMap<String, Any?>()
    // Map keys and keysToRemove are both lowercased before the check, so case does not matter.
    keys.filter { key -> keysToRemove.any { it.lowercase(Locale.ROOT) == key.lowercase(Locale.ROOT) } }
        .forEach {
            // Keys are collected into a list first so the key set is not changed while it is
            // iterated; an entry with a null value is removed but not added to toDelete.
            remove(it)?.let { p -> toDelete[it] = p }
        }
    return toDelete
}
