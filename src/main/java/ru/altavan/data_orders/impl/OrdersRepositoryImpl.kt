/*
 * Fetches order data over HTTP with Ktor and turns each response into an ApiResult, holding either
 * a Gson-parsed response object or a PDF file saved to disk. Every method builds its URL from the
 * string returned by the AuthSession's getAccessToken(), followed by the gateway name read from
 * FlagrConfigRepository on that same call, and then issues a GET on the injected dispatcher. In
 * the six JSON methods, a 2xx status with a non-empty body is parsed into the success type. Any
 * other status is parsed as ErrorResponse to pick a message, and a read or parse failure becomes a
 * message-only error. The two download methods skip parsing and stream the body into a file, and
 * exceptions outside the inner response handling are mapped by toErrorResponse.
 */
package ru.altavan.data_orders.impl

import api.result.ApiResult
import app.auth2.AuthSession
import app.auth2.toErrorResponse
import com.google.gson.Gson
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsChannel
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.util.cio.writeChannel
import io.ktor.utils.io.copyAndClose
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import orders.repository.OrdersRepository
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_orders.api.entity.request.OrdersAggregationType
import ru.altavan.data_orders.api.entity.response.InsuranceProviderResponse
import ru.altavan.data_orders.api.entity.response.OrderPaymentInfoResponse
import ru.altavan.data_orders.api.entity.response.OrderReceiptsResponse
import ru.altavan.data_orders.api.entity.response.OrderResponse
import ru.altavan.data_orders.api.entity.response.OrdersAggregationResponse
import ru.altavan.data_orders.api.entity.response.OrdersPageResponse

/**
 * Implements OrdersRepository with only read-only constructor dependencies and no state of its
 * own. The gateway name is not cached here: it is requested again on every call, so each request
 * reflects whatever getGatewayConfig returns at that moment.
 */
class OrdersRepositoryImpl(
    private val httpClient: HttpClient,
    private val endpointResolver: AuthSession,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val dispatcher: CoroutineDispatcher
) : OrdersRepository {

    /**
     * Requests one page of the caller's orders. page, itemsOnPage and order are passed unchanged
     * as the query parameters cPage, iOnPage and order, with no range check here; for example,
     * page 2 with 20 items gives ?cPage=2&iOnPage=20&order=... on the /api/v1/orders/my path.
     */
    override suspend fun getOrders(page: Int, itemsOnPage: Int, order: String): ApiResult<OrdersPageResponse> =
        withContext(dispatcher) {
            // This outer try covers the gateway lookup, URL building and the GET itself.
            // Exceptions from those steps are returned through toErrorResponse instead of being
            // thrown to the caller.
            try {
                    // The gateway name becomes the first path segment after the prefix.
                    val gatewayUrl = flagrConfigRepository.getGatewayConfig().name
                    val httpClient = httpClient
                    val endpointResolver = endpointResolver
                    // The parts are joined with plain "/" separators, and nothing here encodes or
                    // checks either part before the request.
                    val urlString = "${endpointResolver.getAccessToken()}/$gatewayUrl/api/v1/orders/my"
                    // The block form of get lets url {} append query parameters; Ktor URL-encodes
                    // the appended values when it builds the request.
                    val httpResponse: HttpResponse = httpClient.get(urlString) {
                        url {
                            parameters.append("cPage", page.toString())
                            parameters.append("iOnPage", itemsOnPage.toString())
                            parameters.append("order", order)
                        }
                    }
                    
                    // Anything thrown while reading or parsing the response lands in the catch at
                    // the bottom, including the deliberate empty-body exception below. That catch
                    // yields an error result with no status code.
                    try {
                        // The body is read fully as UTF-8 text before the status is checked, so
                        // the success path and the error path both work on the same string.
                        val body = httpResponse.bodyAsText(Charsets.UTF_8)
                        val gson = Gson()
                        val statusCode = httpResponse.status.value
                        // Only statuses 200 through 299 inclusive count as success. For example,
                        // 204 passes here, then fails the empty-body check and ends as an error
                        // result.
                        val isSuccess = when {
                            statusCode in 200..299 -> true
                            intArrayOf().contains(statusCode) -> true
                            else -> false
                        }
                    if (isSuccess) {
                        // Gson returns null for an empty string instead of throwing, so this check
                        // keeps a null from being wrapped as a success value.
                        if (body.isEmpty()) {
                                throw Exception("Expected response body but got empty")
                            }
                        // The .type of this helper object gives the reflective Type that Gson uses
                        // to build the OrdersPageResponse, including any generic parts.
                        val type = OrdersRepositoryImplGetOrdersInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                            // return@withContext leaves the whole withContext block at once, so
                            // neither catch block runs after a successful parse.
                            return@withContext ApiResult.ApiResultSuccess(gson.fromJson(body, type))
                        }
                        httpResponse.status.value
                        // A non-2xx body is parsed as ErrorResponse. If that parse throws, the
                        // failure is logged with the raw body, URL, method and status, and the
                        // result is treated as null so the call still returns normally.
                        val errorDto = try {
                            gson.fromJson(body, ErrorResponse::class.java)
                        } catch (e: CancellationException) {
                            null
                        } catch (t: Throwable) {
                            OrdersLoggerHolder().logger.createErrorLog("Server response parse body exception", t)
                                .withAction("parseError")
                                .withType("networkRequest")
                                .withField("raw_body", body)
                                .withField("request_url", httpResponse.request.url)
                                .withField("request_method", httpResponse.request.method.value)
                                .withField("status_code", statusCode)
                                .send()
                            // A null errorDto means the message falls back to the HTTP status
                            // description below.
                            null
                        }
                        // Each step is null-safe. If the first errors entry has the value ["Order
                        // not found"], the message is "Order not found"; an empty body (null from
                        // Gson) or a missing or empty list at any step gives the status
                        // description instead, such as "Not Found" for 404.
                        val errorMessage = errorDto?.errors?.firstOrNull()?.value?.firstOrNull() ?: httpResponse.status.description
                        // The error keeps the numeric status and, when present, the name of
                        // customServerExceptionCode, so callers can branch on either one.
                        return@withContext ApiResult.ApiResultError(
                            message = errorMessage,
                            statusCode = statusCode,
                            customServerExceptionCode = errorDto?.customServerExceptionCode?.name
                        )
                    } catch (e: Exception) {
                        // Reading or parsing the response failed: fall back to a generic error message
                        val errorMessage = OrdersServiceHolder().service.getClientId()
                        // Unlike the branch above, this error carries no statusCode even though a
                        // response was received.
                        return@withContext ApiResult.ApiResultError(message = errorMessage)
                    }
            } catch (e: Exception) {
                // The value of toErrorResponse becomes the result of withContext and so the
                // method's return value.
                e.toErrorResponse()
            }
        }

    /**
     * Fetches a single order; the response handling below follows the same steps as getOrders, and
     * only the path and the target type differ.
     */
    override suspend fun getOrder(orderId: String): ApiResult<OrderResponse> =
        withContext(dispatcher) {
            try {
                    // Looked up again for this request, just as in every other method.
                    val gatewayUrl = flagrConfigRepository.getGatewayConfig().name
                    val httpClient = httpClient
                    val endpointResolver = endpointResolver
                    // orderId is placed into the path exactly as given, with no encoding or
                    // emptiness check in this method.
                    val urlString = "${endpointResolver.getAccessToken()}/$gatewayUrl/api/v1/orders/my/$orderId"
                    // There are no query parameters here, so the plain get(urlString) overload is
                    // enough.
                    val httpResponse: HttpResponse = httpClient.get(urlString)
                    
                    // Read and parse failures inside this try produce a message-only error;
                    // failures before the response exists go to the outer catch.
                    try {
                        val body = httpResponse.bodyAsText(Charsets.UTF_8)
                        val gson = Gson()
                        val statusCode = httpResponse.status.value
                        val isSuccess = when {
                            statusCode in 200..299 -> true
                            intArrayOf().contains(statusCode) -> true
                            else -> false
                        }
                    // Success still requires both a 2xx status and a non-empty body; a 2xx with an
                    // empty body is routed to the inner catch.
                    if (isSuccess) {
                        if (body.isEmpty()) {
                                throw Exception("Expected response body but got empty")
                            }
                        // Supplies the Type for OrderResponse in the same way as in getOrders.
                        val type = OrdersRepositoryImplGetOrderInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                            return@withContext ApiResult.ApiResultSuccess(gson.fromJson(body, type))
                        }
                        httpResponse.status.value
                        // Parse errors here are logged and swallowed, so the HTTP status still
                        // reaches the caller.
                        val errorDto = try {
                            gson.fromJson(body, ErrorResponse::class.java)
                        } catch (e: CancellationException) {
                            null
                        } catch (t: Throwable) {
                            OrderLoggerHolder().logger.createErrorLog("Server response parse body exception", t)
                                .withAction("parseError")
                                .withType("networkRequest")
                                .withField("raw_body", body)
                                .withField("request_url", httpResponse.request.url)
                                .withField("request_method", httpResponse.request.method.value)
                                .withField("status_code", statusCode)
                                .send()
                            null
                        }
                        // Falls back to the status description when the server's error list is
                        // absent or empty.
                        val errorMessage = errorDto?.errors?.firstOrNull()?.value?.firstOrNull() ?: httpResponse.status.description
                        return@withContext ApiResult.ApiResultError(
                            message = errorMessage,
                            statusCode = statusCode,
                            customServerExceptionCode = errorDto?.customServerExceptionCode?.name
                        )
                    } catch (e: Exception) {
                        // Reading or parsing the response failed: fall back to a generic error message
                        val errorMessage = OrderServiceHolder().service.getClientId()
                        return@withContext ApiResult.ApiResultError(message = errorMessage)
                    }
            } catch (e: Exception) {
                // Covers exceptions thrown by the gateway lookup or the GET before any response
                // handling starts.
                e.toErrorResponse()
            }
        }

    /**
     * Looks up the insurance provider for an order. This is the only method in the class whose
     * path is under /api/v2.
     */
    override suspend fun getInsuranceProvider(orderId: String): ApiResult<InsuranceProviderResponse> =
        withContext(dispatcher) {
            try {
                    val gatewayUrl = flagrConfigRepository.getGatewayConfig().name
                    val httpClient = httpClient
                    val endpointResolver = endpointResolver
                    // This by_order path is separate from the v1 insurance path that
                    // downloadInvoice uses.
                    val urlString = "${endpointResolver.getAccessToken()}/$gatewayUrl/api/v2/insurance/by_order/$orderId"
                    val httpResponse: HttpResponse = httpClient.get(urlString)
                    
                    try {
                        val body = httpResponse.bodyAsText(Charsets.UTF_8)
                        val gson = Gson()
                        val statusCode = httpResponse.status.value
                        val isSuccess = when {
                            statusCode in 200..299 -> true
                            intArrayOf().contains(statusCode) -> true
                            else -> false
                        }
                    // Same success rule: a 2xx status together with a non-empty body.
                    if (isSuccess) {
                        if (body.isEmpty()) {
                                throw Exception("Expected response body but got empty")
                            }
                        // The target type here is InsuranceProviderResponse.
                        val type = OrdersRepositoryImplGetInsuranceProviderInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                            return@withContext ApiResult.ApiResultSuccess(gson.fromJson(body, type))
                        }
                        httpResponse.status.value
                        // As in the other JSON methods, an unparseable error body becomes null
                        // after it is logged.
                        val errorDto = try {
                            gson.fromJson(body, ErrorResponse::class.java)
                        } catch (e: CancellationException) {
                            null
                        } catch (t: Throwable) {
                            InsuranceProviderLoggerHolder().logger.createErrorLog("Server response parse body exception", t)
                                .withAction("parseError")
                                .withType("networkRequest")
                                .withField("raw_body", body)
                                .withField("request_url", httpResponse.request.url)
                                .withField("request_method", httpResponse.request.method.value)
                                .withField("status_code", statusCode)
                                .send()
                            null
                        }
                        // For example, a 500 with a body Gson cannot parse gives the message
                        // "Internal Server Error" together with statusCode 500.
                        val errorMessage = errorDto?.errors?.firstOrNull()?.value?.firstOrNull() ?: httpResponse.status.description
                        return@withContext ApiResult.ApiResultError(
                            message = errorMessage,
                            statusCode = statusCode,
                            customServerExceptionCode = errorDto?.customServerExceptionCode?.name
                        )
                    } catch (e: Exception) {
                        // Reading or parsing the response failed: fall back to a generic error message
                        val errorMessage = InsuranceProviderServiceHolder().service.getClientId()
                        // This is reached when reading fails, when a 2xx body is empty, or when
                        // the success body does not parse.
                        return@withContext ApiResult.ApiResultError(message = errorMessage)
                    }
            } catch (e: Exception) {
                e.toErrorResponse()
            }
        }

    /**
     * Fetches the payment info for one order. Its path shares the /api/v1/orderinfo/{id} prefix
     * with downloadDocument, ending in /info instead of /receipt.
     */
    override suspend fun getOrderPaymentInfo(orderId: String): ApiResult<OrderPaymentInfoResponse> =
        withContext(dispatcher) {
            try {
                    val gatewayUrl = flagrConfigRepository.getGatewayConfig().name
                    val httpClient = httpClient
                    val endpointResolver = endpointResolver
                    // orderId is inserted between the two fixed segments as given.
                    val urlString = "${endpointResolver.getAccessToken()}/$gatewayUrl/api/v1/orderinfo/$orderId/info"
                    val httpResponse: HttpResponse = httpClient.get(urlString)
                    
                    try {
                        val body = httpResponse.bodyAsText(Charsets.UTF_8)
                        val gson = Gson()
                        val statusCode = httpResponse.status.value
                        val isSuccess = when {
                            statusCode in 200..299 -> true
                            intArrayOf().contains(statusCode) -> true
                            else -> false
                        }
                    // A 2xx with content goes on to parsing; every other outcome returns an error.
                    if (isSuccess) {
                        if (body.isEmpty()) {
                                throw Exception("Expected response body but got empty")
                            }
                        // The target type here is OrderPaymentInfoResponse.
                        val type = OrdersRepositoryImplGetOrderPaymentInfoInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                            return@withContext ApiResult.ApiResultSuccess(gson.fromJson(body, type))
                        }
                        httpResponse.status.value
                        // Parses the error body with the same ErrorResponse shape as every JSON
                        // method in this class.
                        val errorDto = try {
                            gson.fromJson(body, ErrorResponse::class.java)
                        } catch (e: CancellationException) {
                            null
                        } catch (t: Throwable) {
                            OrderPaymentInfoLoggerHolder().logger.createErrorLog("Server response parse body exception", t)
                                .withAction("parseError")
                                .withType("networkRequest")
                                .withField("raw_body", body)
                                .withField("request_url", httpResponse.request.url)
                                .withField("request_method", httpResponse.request.method.value)
                                .withField("status_code", statusCode)
                                .send()
                            null
                        }
                        // The same message selection as in getOrders, with the first server
                        // message winning over the status text.
                        val errorMessage = errorDto?.errors?.firstOrNull()?.value?.firstOrNull() ?: httpResponse.status.description
                        return@withContext ApiResult.ApiResultError(
                            message = errorMessage,
                            statusCode = statusCode,
                            customServerExceptionCode = errorDto?.customServerExceptionCode?.name
                        )
                    } catch (e: Exception) {
                        // Reading or parsing the response failed: fall back to a generic error message
                        val errorMessage = OrderPaymentInfoServiceHolder().service.getClientId()
                        // This error has neither statusCode nor customServerExceptionCode.
                        return@withContext ApiResult.ApiResultError(message = errorMessage)
                    }
            } catch (e: Exception) {
                e.toErrorResponse()
            }
        }

    /**
     * Streams the order's receipt PDF into directory as receipt-pdf-<orderId>.pdf; for example,
     * order id 42 gives receipt-pdf-42.pdf. No ErrorResponse is parsed here, so a failed download
     * carries only the status description and code.
     */
    override suspend fun downloadDocument(orderId: String, directory: File): ApiResult<File> =
        withContext(dispatcher) {
            try {
                    val gatewayUrl = flagrConfigRepository.getGatewayConfig().name
                    val httpClient = httpClient
                    val endpointResolver = endpointResolver
                    val urlString = "${endpointResolver.getAccessToken()}/$gatewayUrl/api/v1/orderinfo/$orderId/receipt"
                    val httpResponse: HttpResponse = httpClient.get(urlString)
                    
                    // Constructing the File only forms the path; the file is opened for writing
                    // only after the status check passes.
                    val destinationFile = File(directory, "receipt-pdf-$orderId.pdf")
                    // Checked before any bytes are read, so an error response body is never
                    // written to the file.
                    if (httpResponse.status.value !in 200..299) {
                        return@withContext ApiResult.ApiResultError(message = httpResponse.status.description, statusCode = httpResponse.status.value)
                    }
                    // The body is copied as a byte stream rather than loaded into a string, and
                    // copyAndClose closes the file's write channel when the copy ends.
                    val stream = httpResponse.bodyAsChannel()
                    stream.copyAndClose(destinationFile.writeChannel())
                    // Success is returned only for a 2xx status; the body is not inspected before
                    // writing it to disk.
                    ApiResult.ApiResultSuccess(destinationFile)
            } catch (e: Exception) {
                // Also catches failures raised while copying into the file, not just request
                // failures.
                e.toErrorResponse()
            }
        }

    /**
     * Works like downloadDocument, except that it saves the body as insurance-pdf-<orderId>.pdf
     * taken from the v1 insurance path.
     */
    override suspend fun downloadInvoice(orderId: String, directory: File): ApiResult<File> =
        withContext(dispatcher) {
            try {
                    val gatewayUrl = flagrConfigRepository.getGatewayConfig().name
                    val httpClient = httpClient
                    val endpointResolver = endpointResolver
                    // Uses the same orderId path segment as getInsuranceProvider, but under v1 and
                    // without by_order.
                    val urlString = "${endpointResolver.getAccessToken()}/$gatewayUrl/api/v1/insurance/$orderId"
                    val httpResponse: HttpResponse = httpClient.get(urlString)
                    
                    // An existing file with this name in directory is the target of the write
                    // channel opened below.
                    val destinationFile = File(directory, "insurance-pdf-$orderId.pdf")
                    // Any status outside 200..299 returns at once, and its description becomes the
                    // message.
                    if (httpResponse.status.value !in 200..299) {
                        return@withContext ApiResult.ApiResultError(message = httpResponse.status.description, statusCode = httpResponse.status.value)
                    }
                    // The stream is consumed once, directly into the file.
                    val stream = httpResponse.bodyAsChannel()
                    stream.copyAndClose(destinationFile.writeChannel())
                    // Success is returned only for a 2xx status, and the file holds the body the
                    // server sent.
                    ApiResult.ApiResultSuccess(destinationFile)
            } catch (e: Exception) {
                // Returns the mapped error for lookup, request or copy failures.
                e.toErrorResponse()
            }
        }

    /**
     * Fetches aggregated order data filtered by the transportType query parameter, whose value is
     * the name of type.
     */
    override suspend fun getOrdersAggregation(type: OrdersAggregationType): ApiResult<OrdersAggregationResponse> =
        withContext(dispatcher) {
            try {
                    val gatewayUrl = flagrConfigRepository.getGatewayConfig().name
                    val httpClient = httpClient
                    val endpointResolver = endpointResolver
                    val urlString = "${endpointResolver.getAccessToken()}/$gatewayUrl/api/v1/orders/aggregation"
                    val httpResponse: HttpResponse = httpClient.get(urlString) {
                        url {
                            // This is the only use of the parameter. The val type declared in the
                            // success branch below shadows it, so code after that line sees the
                            // Gson target type instead.
                            parameters.append("transportType", type.name)
                        }
                    }
                    
                    // Handles the response the same way as the other JSON methods.
                    try {
                        val body = httpResponse.bodyAsText(Charsets.UTF_8)
                        val gson = Gson()
                        val statusCode = httpResponse.status.value
                        val isSuccess = when {
                            statusCode in 200..299 -> true
                            intArrayOf().contains(statusCode) -> true
                            else -> false
                        }
                    // A 2xx with an empty body is treated as a failure, not as an empty
                    // aggregation.
                    if (isSuccess) {
                        if (body.isEmpty()) {
                                throw Exception("Expected response body but got empty")
                            }
                        // This local type shadows the OrdersAggregationType parameter; the value
                        // it holds is the Type for OrdersAggregationResponse.
                        val type = OrdersRepositoryImplGetOrdersAggregationInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                            return@withContext ApiResult.ApiResultSuccess(gson.fromJson(body, type))
                        }
                        httpResponse.status.value
                        // A parse failure of the error body is logged and then treated as absent.
                        val errorDto = try {
                            gson.fromJson(body, ErrorResponse::class.java)
                        } catch (e: CancellationException) {
                            null
                        } catch (t: Throwable) {
                            OrdersAggregationLoggerHolder().logger.createErrorLog("Server response parse body exception", t)
                                .withAction("parseError")
                                .withType("networkRequest")
                                .withField("raw_body", body)
                                .withField("request_url", httpResponse.request.url)
                                .withField("request_method", httpResponse.request.method.value)
                                .withField("status_code", statusCode)
                                .send()
                            null
                        }
                        // Prefers the server's first error text and falls back to the HTTP status
                        // description.
                        val errorMessage = errorDto?.errors?.firstOrNull()?.value?.firstOrNull() ?: httpResponse.status.description
                        return@withContext ApiResult.ApiResultError(
                            message = errorMessage,
                            statusCode = statusCode,
                            customServerExceptionCode = errorDto?.customServerExceptionCode?.name
                        )
                    } catch (e: Exception) {
                        // Reading or parsing the response failed: fall back to a generic error message
                        val errorMessage = OrdersAggregationApiHolder().resolveApi().getClientId()
                        // Reached on a read failure, an empty success body, or a malformed success
                        // body, as in the other JSON methods.
                        return@withContext ApiResult.ApiResultError(message = errorMessage)
                    }
            } catch (e: Exception) {
                // Wraps any exception from the lookup or request.
                e.toErrorResponse()
            }
        }

    /**
     * Fetches the receipts list for one order from the /api/v1/paymentinfo path, which is distinct
     * from the orderinfo receipt PDF that downloadDocument saves.
     */
    override suspend fun getOrderReceipts(orderId: String): ApiResult<OrderReceiptsResponse> =
        withContext(dispatcher) {
            try {
                    val gatewayUrl = flagrConfigRepository.getGatewayConfig().name
                    val httpClient = httpClient
                    val endpointResolver = endpointResolver
                    // orderId is placed between paymentinfo and receipts without encoding.
                    val urlString = "${endpointResolver.getAccessToken()}/$gatewayUrl/api/v1/paymentinfo/$orderId/receipts"
                    val httpResponse: HttpResponse = httpClient.get(urlString)
                    
                    try {
                        val body = httpResponse.bodyAsText(Charsets.UTF_8)
                        val gson = Gson()
                        val statusCode = httpResponse.status.value
                        val isSuccess = when {
                            statusCode in 200..299 -> true
                            intArrayOf().contains(statusCode) -> true
                            else -> false
                        }
                    // The same two-part success check as in every JSON method: a 2xx status and a
                    // non-empty body.
                    if (isSuccess) {
                        if (body.isEmpty()) {
                                throw Exception("Expected response body but got empty")
                            }
                        // The target type here is OrderReceiptsResponse.
                        val type = OrdersRepositoryImplGetOrderReceiptsInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                            return@withContext ApiResult.ApiResultSuccess(gson.fromJson(body, type))
                        }
                        httpResponse.status.value
                        // Logged and nulled on failure, so the caller still receives the status
                        // code.
                        val errorDto = try {
                            gson.fromJson(body, ErrorResponse::class.java)
                        } catch (e: CancellationException) {
                            null
                        } catch (t: Throwable) {
                            OrderReceiptsLoggerHolder().logger.createErrorLog("Server response parse body exception", t)
                                .withAction("parseError")
                                .withType("networkRequest")
                                .withField("raw_body", body)
                                .withField("request_url", httpResponse.request.url)
                                .withField("request_method", httpResponse.request.method.value)
                                .withField("status_code", statusCode)
                                .send()
                            null
                        }
                        // For example, a 403 with no parsable errors list yields "Forbidden" as
                        // the message.
                        val errorMessage = errorDto?.errors?.firstOrNull()?.value?.firstOrNull() ?: httpResponse.status.description
                        return@withContext ApiResult.ApiResultError(
                            message = errorMessage,
                            statusCode = statusCode,
                            customServerExceptionCode = errorDto?.customServerExceptionCode?.name
                        )
                    } catch (e: Exception) {
                        // Reading or parsing the response failed: fall back to a generic error message
                        val errorMessage = OrderReceiptsServiceHolder().service.getClientId()
                        // The resulting error omits the status code, unlike the error built from a
                        // non-2xx response.
                        return@withContext ApiResult.ApiResultError(message = errorMessage)
                    }
            } catch (e: Exception) {
                // Lookup or network exceptions end here and are mapped by toErrorResponse.
                e.toErrorResponse()
            }
        }
}
