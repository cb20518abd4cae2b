/*
 * Sends form content as a fixed byte body. The form is URL-encoded and turned into bytes once,
 * when the object is built, and that same array gives both the content length and every bytes()
 * result.
 */
package app.http.form

import io.ktor.http.content.OutgoingContent
import app.http.content.AuthProvider
import app.http.content.ContentCharset
import app.http.content.FormContent
import app.http.content.FormUrlEncoding
import app.http.util.StringBytes
import kotlin.text.Charsets

class FormDataBody(private val formData: FormContent) :
    OutgoingContent.ByteArrayContent() {
    private val bytes: ByteArray = StringBytes.toBytes(
        FormUrlEncoding.encode(formData)
    )

    override val contentLength: Long = bytes.size.toLong()
    override val contentType: AuthProvider = ContentCharset.withCharset(
        AuthProvider.Application.formUrlEncoded(),
        Charsets.UTF_8
    )

    override fun bytes(): ByteArray = bytes
}
