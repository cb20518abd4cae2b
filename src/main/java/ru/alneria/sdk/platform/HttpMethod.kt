/*
 * Lists HTTP request methods, each with a fixed integer code in value.
 */
package ru.alneria.sdk.platform

enum class HttpMethod(val value: Int){
    GET(0),
    POST(1);

    companion object
}
