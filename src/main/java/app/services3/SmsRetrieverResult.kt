/*
 * Holds the status code and message from an SMS retriever result.
 */
package app.services3

data class SmsRetrieverResult(val resultStatus: Int, val resultMessage: String)
