package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.WireFormat;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;

public final class MapField extends
        GeneratedMessageLite<
                MapField, MapField.Builder> implements
        MapFieldOrBuilder {
    private MapField() {
    }

    public static final int MAP_OF_VALUES_FIELD_NUMBER = 1;

    public static final class MapOfValuesDefaultEntryHolder {
        static final MapEntryLite<
                String, Value> defaultEntry =
                MapEntryLite
                        .<String, Value>newDefaultInstance(
                                WireFormat.FieldType.STRING,
                                "",
                                WireFormat.FieldType.MESSAGE,
                                Value.getDefaultInstance());

        private MapOfValuesDefaultEntryHolder() {
        }
    }

    private MapFieldLite<
            String, Value> mapOfValues_ =
            MapFieldLite.emptyMapField();

    private MapFieldLite<String, Value>
    internalGetMapOfValues() {
        return mapOfValues_;
    }

    private MapFieldLite<String, Value>
    internalGetMutableMapOfValues() {
        if (!mapOfValues_.isMutable()) {
            mapOfValues_ = mapOfValues_.mutableCopy();
        }
        return mapOfValues_;
    }

    @Override
    public int getMapOfValuesCount() {
        return internalGetMapOfValues().size();
    }

    @Override
    public boolean containsMapOfValues(
            String key) {
        if (key == null) {
            throw new NullPointerException();
        }
        return internalGetMapOfValues().containsKey(key);
    }

    @Override
    @Deprecated
    public Map<String, Value> getMapOfValues() {
        return getMapOfValuesMap();
    }

    @Override
    public Map<String, Value> getMapOfValuesMap() {
        return Collections.unmodifiableMap(
                internalGetMapOfValues());
    }

    @Override
    public Value getMapOfValuesOrDefault(
            String key,
            Value defaultValue) {
        if (key == null) {
            throw new NullPointerException();
        }
        Map<String, Value> map =
                internalGetMapOfValues();
        return map.containsKey(key) ?
                map.get(key) : defaultValue;
    }

    @Override
    public Value getMapOfValuesOrThrow(
            String key) {
        if (key == null) {
            throw new NullPointerException();
        }
        Map<String, Value> map =
                internalGetMapOfValues();
        if (!map.containsKey(key)) {
            throw new IllegalArgumentException();
        }
        return map.get(key);
    }

    private Map<String, Value> getMutableMapOfValuesMap() {
        return internalGetMutableMapOfValues();
    }

    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new MapField();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                java.lang.Object[] objects = new java.lang.Object[] {
                        "mapOfValues_",
                        MapOfValuesDefaultEntryHolder.defaultEntry,
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0001" +
                                "\u0000\u0000\u00012";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<MapField> parser =
                        PARSER;
                if (parser == null) {
                    synchronized (MapField.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<MapField>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    MapField, Builder> implements
            MapFieldOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        @Override
        public int getMapOfValuesCount() {
            return instance.getMapOfValuesMap().size();
        }
        @Override
        public boolean containsMapOfValues(
                String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            return instance.getMapOfValuesMap().containsKey(key);
        }
        @Override
        @Deprecated
        public Map<String, Value> getMapOfValues() {
            return getMapOfValuesMap();
        }
        @Override
        public Map<String, Value> getMapOfValuesMap() {
            return Collections.unmodifiableMap(
                    instance.getMapOfValuesMap());
        }
        @Override
        public Value getMapOfValuesOrDefault(
                String key,
                Value defaultValue) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, Value> map =
                    instance.getMapOfValuesMap();
            return map.containsKey(key) ?
                    map.get(key) : defaultValue;
        }
        @Override
        public Value getMapOfValuesOrThrow(
                String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, Value> map =
                    instance.getMapOfValuesMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        public Builder clearMapOfValues() {
            copyOnWrite();
            instance.getMutableMapOfValuesMap().clear();
            return this;
        }
        public Builder removeMapOfValues(
                String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            copyOnWrite();
            instance.getMutableMapOfValuesMap().remove(key);
            return this;
        }
        public Builder putMapOfValues(
                String key,
                Value value) {
            if (key == null) {
                throw new NullPointerException();
            }
            if (value == null) {  throw new NullPointerException(); }
            copyOnWrite();
            instance.getMutableMapOfValuesMap()
                    .put(key, value);
            return this;
        }
        public Builder putAllMapOfValues(
                Map<String, Value> values) {
            copyOnWrite();
            instance.getMutableMapOfValuesMap()
                    .putAll(values);
            return this;
        }
    }

    public static MapField parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.<MapField>parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static MapField parseFrom(
            java.nio.ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.<MapField>parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MapField parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.<MapField>parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static MapField parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.<MapField>parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MapField parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.<MapField>parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static MapField parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.<MapField>parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MapField parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.<MapField>parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static MapField parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.<MapField>parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MapField parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MapField parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MapField parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.<MapField>parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static MapField parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.<MapField>parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(MapField prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    private static final MapField DEFAULT_INSTANCE;
    static {
        MapField defaultInstance = new MapField();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                MapField.class, defaultInstance);
    }

    public static MapField getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<MapField> PARSER;

    public static Parser<MapField> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
