/*
 * Declares five internal typed attribute keys: two hold RequestBuilder values, two hold
 * HttpResponse values and one holds a CardItem.
 */
package content

import attributes.AttributeKey
import request.RequestBuilder
import io.ktor.client.statement.HttpResponse

internal val serverAttributes = AttributeKey<RequestBuilder>()
internal val clientAttributes = AttributeKey<RequestBuilder>()
internal val contentLengthKey = AttributeKey<HttpResponse>()
internal val contentTypeKey = AttributeKey<CardItem>()
internal val partKey = AttributeKey<HttpResponse>()
