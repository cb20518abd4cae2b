/*
 * Builds and runs a form request on HttpClient2. The parameters go either into the URL query or
 * into a FormDataBody, then the URL is applied, the caller's block runs and the request is
 * executed.
 */
package app.http.form

import app.http.client.HttpClient2
import app.http.content.ContentTypes
import app.http.content.FormContent
import app.http.request.RequestBuilder
import app.http.request.RequestUrl
import app.http.response.HttpExecutor
import io.ktor.client.statement.HttpResponse

suspend fun HttpClient2.submitForm(
    url: String,
    formParameters: FormContent = FormContent.empty(),
    encodeInQuery: Boolean = false,
    block: (RequestBuilder) -> Unit = ::noopBlock
): HttpResponse {
    val builder = RequestBuilder()

    if (encodeInQuery) {
        builder.setContentType(ContentTypes.urlEncoded())
        builder.url().parametersBuilder().appendAll(formParameters)
    } else {
        builder.setContentType(ContentTypes.multipartFormData())
        builder.setBody(FormDataBody(formParameters))
        builder.setExtra(null)
    }

    RequestUrl.applyUrl(builder, url)
    // The block runs after the URL and body are set, so it can override them.
    block.invoke(builder)
    return HttpExecutor(builder, this).execute()
}

private fun noopBlock(requestBuilder: RequestBuilder) {}
