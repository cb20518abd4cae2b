/*
 * Registers nothing: registerAllExtensions has an empty body, and the private constructor keeps
 * other classes from creating instances.
 */
package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.ExtensionRegistryLite;

public final class ProtobufRequest {
    private ProtobufRequest() {

    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }
}
