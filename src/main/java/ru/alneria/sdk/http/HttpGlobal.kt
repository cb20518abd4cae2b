/*
 * Declares a native function that downloads the data at a URL as bytes and returns them
 * asynchronously as a Future.
 */
@file:JvmName("HttpGlobal")

package ru.alneria.sdk.http

import ru.alneria.sdk.Context
import ru.alneria.sdk.Future

@JvmName("\$downloadData")
internal external fun downloadData(
    context: Context,
    url: String
): Future<ByteArray>
