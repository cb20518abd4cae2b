/*
 * Callback that receives either a JWS string or an exception.
 */
package app.services3

interface JwsServiceCallback {

    fun onSuccess(jws: String)

    fun onFailure(exp: Exception)
}
