/*
 * Gives Gson a decoder for socket messages shaped as an object with a "method" string and a "data"
 * payload, picking the payload class from the method value. create hands out the adapter only for
 * SocketResponse types and returns null otherwise. The adapter makes one pass over the stream: if
 * "method" precedes "data", the payload is read straight from the stream into its class; if "data"
 * comes first, it is buffered as a JsonElement tree and converted once "method" is known. Messages
 * that match no known method still yield a SocketResponse, with a bare Object payload, and
 * encoding writes nothing.
 */
package ru.altavan.data_socket.impl

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import app.logging.CrashLogger
import ru.altavan.data_socket.api.entity.ActivityPbResponse
import ru.altavan.data_socket.api.entity.ActivityResponse
import ru.altavan.data_socket.api.entity.ApsPaymentConfirmResponse
import ru.altavan.data_socket.api.entity.BankProcessingPendingResponse
import ru.altavan.data_socket.api.entity.WelviRexResponse
import ru.altavan.data_socket.api.entity.ObvoVikBindingResponse
import ru.altavan.data_socket.api.entity.SocketChargeResponse
import ru.altavan.data_socket.api.entity.SocketPbWithdrawnResponse
import ru.altavan.data_socket.api.entity.SocketResponse
import ru.altavan.data_socket.api.entity.SocketVehicleLocationResponse
import ru.altavan.data_socket.api.entity.SocketWithdrawnResponse
import ru.altavan.data_socket.api.entity.Vehicle

class DataTypeAdapterFactory : TypeAdapterFactory {

    /**
     * Values of the "method" field; each one picks the class that the "data" field is decoded
     * into, in both dispatch blocks of read. Scooter and bike states share the Vehicle class.
     */
    companion object {
        const val SCOOTER_STATE = "scooter.state"
        const val BIKE_STATE = "bike.state"
        const val ACTIVITY = "activity"
        const val ACTIVITY_POWERBANK = "activity.powerbank"
        const val ACTIVITY_CHARGE = "activity.charge"
        const val ACTIVITY_LOCATION = "activity.location"
        const val ACTIVITY_WITHDRAWN = "activity.withdrawn"
        const val ACTIVITY_POWERBANK_WITHDRAWN = "activity.powerbank.withdrawn"
        const val MTS_CASHBACK_CHARGED = "mts.cashback.charged"
        const val PAYMENT_MTS_RESULT = "payment.mts.result"
        const val PAYMENT_APS_SUCCESS = "payment.aps.success"
        const val PAYMENT_PENDING_RESULT = "payment.pending.result"
    }

    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // The suppression sits on this if so that it covers the unchecked cast of the anonymous
        // adapter to TypeAdapter<T> at its end; the check admits SocketResponse and any of its
        // subtypes.
        @Suppress("UNCHECKED_CAST")
        if (SocketResponse::class.java.isAssignableFrom(type.rawType)) {
            return object : TypeAdapter<SocketResponse>() {
                /**
                 * Serialization is a no-op: nothing is written for a SocketResponse, so this
                 * adapter only decodes.
                 */
                override fun write(out: JsonWriter?, value: SocketResponse?) = Unit

                //read json fields
                override fun read(inReader: JsonReader): SocketResponse {
                    inReader.beginObject()
                    // event holds the "data" payload as a tree when it cannot be decoded at the
                    // moment it is read; method holds the last "method" value seen.
                    var event: JsonElement? = null
                    var method: String? = null
                    // Each pass reads one field name; the loop runs to the end of the object
                    // unless the payload of a known method returns first.
                    while (inReader.hasNext()) {
                        val jsonName = inReader.nextName()
                        // Only the "method" and "data" names are handled here; each of these
                        // branches consumes the value that follows the name.
                        if (jsonName == "method") {
                            method = inReader.nextString()
                        } else if (jsonName == "data") {
                            // When method was already read, the payload class is known, so the
                            // typed adapter reads straight from the stream and the function
                            // returns without building a tree.
                            if (method != null) {
                                // Logged through CrashLogger once per message whose method arrived
                                // before its data, before the payload is decoded.
                                CrashLogger.log("Received data type - $method")
                                // For {"method":"activity.charge","data":{...}} the loop reads the
                                // method, reaches data, and returns at once with a
                                // SocketChargeResponse from the matching case below.
                                when (method) {
                                    PAYMENT_PENDING_RESULT -> {
                                        return SocketResponse(
                                            method,
                                            gson.getAdapter(BankProcessingPendingResponse::class.java).read(inReader)
                                        )
                                    }

                                    ACTIVITY -> return SocketResponse(
                                        method,
                                        gson.getAdapter(ActivityResponse::class.java).read(inReader)
                                    )

                                    // Both vehicle kinds decode into the same Vehicle class; the
                                    // method string kept in the response is what tells them apart.
                                    SCOOTER_STATE, BIKE_STATE -> {
                                        return SocketResponse(
                                            method,
                                            gson.getAdapter(Vehicle::class.java).read(inReader)
                                        )
                                    }
                                    ACTIVITY_LOCATION -> {
                                        return SocketResponse(
                                            method,
                                            gson.getAdapter(SocketVehicleLocationResponse::class.java).read(inReader)
                                        )
                                    }
                                    ACTIVITY_CHARGE -> {
                                        return SocketResponse(
                                            method,
                                            gson.getAdapter(SocketChargeResponse::class.java).read(inReader)
                                        )
                                    }
                                    ACTIVITY_POWERBANK -> {
                                        return SocketResponse(
                                            method,
                                            gson.getAdapter(ActivityPbResponse::class.java).read(inReader)
                                        )
                                    }
                                    ACTIVITY_WITHDRAWN -> {
                                        return SocketResponse(
                                            method,
                                            gson.getAdapter(SocketWithdrawnResponse::class.java).read(inReader)
                                        )
                                    }
                                    MTS_CASHBACK_CHARGED -> {
                                        return SocketResponse(
                                            method,
                                            gson.getAdapter(WelviRexResponse::class.java).read(inReader)
                                        )
                                    }
                                    PAYMENT_MTS_RESULT -> {
                                        return SocketResponse(
                                            method,
                                            gson.getAdapter(ObvoVikBindingResponse::class.java).read(inReader)
                                        )
                                    }
                                    PAYMENT_APS_SUCCESS -> {
                                        return SocketResponse(
                                            method,
                                            gson.getAdapter(ApsPaymentConfirmResponse::class.java).read(inReader)
                                        )
                                    }
                                    ACTIVITY_POWERBANK_WITHDRAWN -> {
                                        return SocketResponse(
                                            method,
                                            gson.getAdapter(SocketPbWithdrawnResponse::class.java).read(inReader)
                                        )
                                    }
                                    else -> {
                                        // A method with no case here still has its payload read,
                                        // as a tree, so the reader moves past the value; because
                                        // the block after the loop has no case for that method
                                        // either, the message ends in the fallback response.
                                        event = gson.getAdapter(JsonElement::class.java).read(inReader)
                                        CrashLogger.log("Data - $event")
                                    }
                                }
                            } else {
                                // method not known yet: keep the raw data until it arrives
                                event = gson.getAdapter(JsonElement::class.java).read(inReader)
                                CrashLogger.log("Data - $event")
                            }
                        }
                    }
                    // Reached when the object ended without an early return: "data" came before
                    // "method", either one was absent, or the method has no case. The cases here
                    // cover the same methods as the streaming block but convert the buffered tree
                    // with fromJsonTree. For {"data":{...},"method":"activity.location"} the data
                    // is buffered by the else branch above, the method is set on the next pass,
                    // and a SocketVehicleLocationResponse is returned here.
                    if (event != null && method != null) {
                        when (method) {
                            SCOOTER_STATE, BIKE_STATE -> {
                                return SocketResponse(
                                    method,
                                    gson.getAdapter(Vehicle::class.java).fromJsonTree(event)
                                )
                            }

                            ACTIVITY_LOCATION -> {
                                return SocketResponse(
                                    method,
                                    gson.getAdapter(SocketVehicleLocationResponse::class.java).fromJsonTree(event)
                                )
                            }

                            ACTIVITY_CHARGE -> {
                                return SocketResponse(
                                    method,
                                    gson.getAdapter(SocketChargeResponse::class.java).fromJsonTree(event)
                                )
                            }

                            ACTIVITY_POWERBANK -> {
                                return SocketResponse(
                                    method,
                                    gson.getAdapter(ActivityPbResponse::class.java).fromJsonTree(event)
                                )
                            }

                            ACTIVITY -> {
                                return SocketResponse(
                                    method,
                                    gson.getAdapter(ActivityResponse::class.java).fromJsonTree(event)
                                )
                            }

                            ACTIVITY_WITHDRAWN -> {
                                return SocketResponse(
                                    method,
                                    gson.getAdapter(SocketWithdrawnResponse::class.java).fromJsonTree(event)
                                )
                            }

                            ACTIVITY_POWERBANK_WITHDRAWN -> {
                                return SocketResponse(
                                    method,
                                    gson.getAdapter(SocketPbWithdrawnResponse::class.java).fromJsonTree(event)
                                )
                            }

                            MTS_CASHBACK_CHARGED -> {
                                return SocketResponse(
                                    method,
                                    gson.getAdapter(WelviRexResponse::class.java).fromJsonTree(event)
                                )
                            }

                            PAYMENT_MTS_RESULT -> {
                                return SocketResponse(
                                    method,
                                    gson.getAdapter(ObvoVikBindingResponse::class.java).fromJsonTree(event)
                                )
                            }

                            PAYMENT_PENDING_RESULT -> {
                                return SocketResponse(
                                    method,
                                    gson.getAdapter(BankProcessingPendingResponse::class.java).fromJsonTree(event)
                                )
                            }

                            PAYMENT_APS_SUCCESS -> {
                                return SocketResponse(
                                    method,
                                    gson.getAdapter(ApsPaymentConfirmResponse::class.java).fromJsonTree(event)
                                )
                            }
                        }
                    }
                    // Fallback for a message with no method, no data or an unrecognized method:
                    // the response carries the method string, or an empty string when none
                    // appeared, and a plain Object as payload, so callers get a response rather
                    // than an exception.
                    return SocketResponse("${method ?: ""}", Object())
                }
            } as TypeAdapter<T>
        }
        // Returning null tells Gson this factory does not handle the type, so Gson asks the next
        // registered factory.
        return null
    }
}
