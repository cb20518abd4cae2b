package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Value extends GeneratedMessageLite<Value, Value.Builder> implements ValueOrBuilder {
    public static final int BOOL_VALUE_FIELD_NUMBER = 5;
    private static final Value DEFAULT_INSTANCE;
    public static final int DOUBLE_VALUE_FIELD_NUMBER = 4;
    public static final int LONG_VALUE_FIELD_NUMBER = 3;
    public static final int MAP_OF_VALUES_FIELD_NUMBER = 6;
    public static final int MAP_OF_VALUES_LIST_FIELD_NUMBER = 7;
    public static final int NULL_VALUE_FIELD_NUMBER = 1;
    private static volatile Parser<Value> PARSER = null;
    public static final int STRING_VALUE_FIELD_NUMBER = 2;
    private Object kind_;
    private int kindCase_ = 0;

    public static final class Builder extends GeneratedMessageLite.Builder<Value, Builder> implements ValueOrBuilder {
        public Builder clearBoolValue() {
            copyOnWrite();
            Value.bridgeClearBoolValue((Value) this.instance);
            return this;
        }

        public Builder clearDoubleValue() {
            copyOnWrite();
            Value.bridgeClearDoubleValue((Value) this.instance);
            return this;
        }

        public Builder clearKind() {
            copyOnWrite();
            Value.bridgeClearKind((Value) this.instance);
            return this;
        }

        public Builder clearLongValue() {
            copyOnWrite();
            Value.bridgeClearLongValue((Value) this.instance);
            return this;
        }

        public Builder clearMapOfValues() {
            copyOnWrite();
            Value.bridgeClearMapOfValues((Value) this.instance);
            return this;
        }

        public Builder clearMapOfValuesList() {
            copyOnWrite();
            Value.bridgeClearMapOfValuesList((Value) this.instance);
            return this;
        }

        public Builder clearNullValue() {
            copyOnWrite();
            Value.bridgeClearNullValue((Value) this.instance);
            return this;
        }

        public Builder clearStringValue() {
            copyOnWrite();
            Value.bridgeClearStringValue((Value) this.instance);
            return this;
        }

        @Override
        public boolean getBoolValue() {
            return ((Value) this.instance).getBoolValue();
        }

        @Override
        public double getDoubleValue() {
            return ((Value) this.instance).getDoubleValue();
        }

        @Override
        public KindCase getKindCase() {
            return ((Value) this.instance).getKindCase();
        }

        @Override
        public long getLongValue() {
            return ((Value) this.instance).getLongValue();
        }

        @Override
        public MapField getMapOfValues() {
            return ((Value) this.instance).getMapOfValues();
        }

        @Override
        public ListMapsField getMapOfValuesList() {
            return ((Value) this.instance).getMapOfValuesList();
        }

        @Override
        public NullValue getNullValue() {
            return ((Value) this.instance).getNullValue();
        }

        @Override
        public int getNullValueValue() {
            return ((Value) this.instance).getNullValueValue();
        }

        @Override
        public String getStringValue() {
            return ((Value) this.instance).getStringValue();
        }

        @Override
        public ByteString getStringValueBytes() {
            return ((Value) this.instance).getStringValueBytes();
        }

        @Override
        public boolean hasBoolValue() {
            return ((Value) this.instance).hasBoolValue();
        }

        @Override
        public boolean hasDoubleValue() {
            return ((Value) this.instance).hasDoubleValue();
        }

        @Override
        public boolean hasLongValue() {
            return ((Value) this.instance).hasLongValue();
        }

        @Override
        public boolean hasMapOfValues() {
            return ((Value) this.instance).hasMapOfValues();
        }

        @Override
        public boolean hasMapOfValuesList() {
            return ((Value) this.instance).hasMapOfValuesList();
        }

        @Override
        public boolean hasNullValue() {
            return ((Value) this.instance).hasNullValue();
        }

        @Override
        public boolean hasStringValue() {
            return ((Value) this.instance).hasStringValue();
        }

        public Builder mergeMapOfValues(MapField mapField) {
            copyOnWrite();
            Value.bridgeMergeMapOfValues((Value) this.instance, mapField);
            return this;
        }

        public Builder mergeMapOfValuesList(ListMapsField listMapsField) {
            copyOnWrite();
            Value.bridgeMergeMapOfValuesList((Value) this.instance, listMapsField);
            return this;
        }

        public Builder setBoolValue(boolean z) {
            copyOnWrite();
            Value.bridgeSetBoolValue((Value) this.instance, z);
            return this;
        }

        public Builder setDoubleValue(double d) {
            copyOnWrite();
            Value.bridgeSetDoubleValue((Value) this.instance, d);
            return this;
        }

        public Builder setLongValue(long j) {
            copyOnWrite();
            Value.bridgeSetLongValue((Value) this.instance, j);
            return this;
        }

        public Builder setMapOfValues(MapField mapField) {
            copyOnWrite();
            Value.bridgeSetMapOfValues((Value) this.instance, mapField);
            return this;
        }

        public Builder setMapOfValues(MapField.Builder builder) {
            copyOnWrite();
            Value.bridgeSetMapOfValues((Value) this.instance, builder.build());
            return this;
        }

        public Builder setMapOfValuesList(ListMapsField listMapsField) {
            copyOnWrite();
            Value.bridgeSetMapOfValuesList((Value) this.instance, listMapsField);
            return this;
        }

        public Builder setMapOfValuesList(ListMapsField.Builder builder) {
            copyOnWrite();
            Value.bridgeSetMapOfValuesList((Value) this.instance, builder.build());
            return this;
        }

        public Builder setNullValue(NullValue nullValue) {
            copyOnWrite();
            Value.bridgeSetNullValue((Value) this.instance, nullValue);
            return this;
        }

        public Builder setNullValueValue(int i) {
            copyOnWrite();
            Value.bridgeSetNullValueValue((Value) this.instance, i);
            return this;
        }

        public Builder setStringValue(String str) {
            copyOnWrite();
            Value.bridgeSetStringValue((Value) this.instance, str);
            return this;
        }

        public Builder setStringValueBytes(ByteString bytes) {
            copyOnWrite();
            Value.bridgeSetStringValueBytes((Value) this.instance, bytes);
            return this;
        }

        private Builder() {
            super(Value.defaultInstanceRef());
        }
    }

    public enum KindCase {
        NULL_VALUE(1),
        STRING_VALUE(2),
        LONG_VALUE(3),
        DOUBLE_VALUE(4),
        BOOL_VALUE(5),
        MAP_OF_VALUES(6),
        MAP_OF_VALUES_LIST(7),
        KIND_NOT_SET(0);
        
        private final int value;

        private KindCase(int i) {
            this.value = i;
        }

        public static KindCase forNumber(int i) {
            switch (i) {
                case 0:
                    return KIND_NOT_SET;
                case 1:
                    return NULL_VALUE;
                case 2:
                    return STRING_VALUE;
                case 3:
                    return LONG_VALUE;
                case 4:
                    return DOUBLE_VALUE;
                case 5:
                    return BOOL_VALUE;
                case 6:
                    return MAP_OF_VALUES;
                case 7:
                    return MAP_OF_VALUES_LIST;
                default:
                    return null;
            }
        }

        @Deprecated
        public static KindCase valueOf(int i) {
            return forNumber(i);
        }

        public int getNumber() {
            return this.value;
        }
    }

    static {
        Value value = new Value();
        DEFAULT_INSTANCE = value;
        GeneratedMessageLite.registerDefaultInstance(Value.class, value);
    }

    private Value() {
    }

    static void bridgeClearBoolValue(Value value) {
        value.clearBoolValue();
    }

    static void bridgeClearDoubleValue(Value value) {
        value.clearDoubleValue();
    }

    static void bridgeClearKind(Value value) {
        value.clearKind();
    }

    static void bridgeClearLongValue(Value value) {
        value.clearLongValue();
    }

    static void bridgeClearMapOfValues(Value value) {
        value.clearMapOfValues();
    }

    static void bridgeClearMapOfValuesList(Value value) {
        value.clearMapOfValuesList();
    }

    static void bridgeClearNullValue(Value value) {
        value.clearNullValue();
    }

    static void bridgeClearStringValue(Value value) {
        value.clearStringValue();
    }

    static void bridgeMergeMapOfValues(Value value, MapField mapField) {
        value.mergeMapOfValues(mapField);
    }

    static void bridgeMergeMapOfValuesList(Value value, ListMapsField listMapsField) {
        value.mergeMapOfValuesList(listMapsField);
    }

    static void bridgeSetBoolValue(Value value, boolean z) {
        value.setBoolValue(z);
    }

    static void bridgeSetDoubleValue(Value value, double d) {
        value.setDoubleValue(d);
    }

    static void bridgeSetLongValue(Value value, long j) {
        value.setLongValue(j);
    }

    static void bridgeSetMapOfValues(Value value, MapField mapField) {
        value.setMapOfValues(mapField);
    }

    static void bridgeSetMapOfValuesList(Value value, ListMapsField listMapsField) {
        value.setMapOfValuesList(listMapsField);
    }

    static void bridgeSetNullValue(Value value, NullValue nullValue) {
        value.setNullValue(nullValue);
    }

    static void bridgeSetNullValueValue(Value value, int i) {
        value.setNullValueValue(i);
    }

    static void bridgeSetStringValue(Value value, String str) {
        value.setStringValue(str);
    }

    static void bridgeSetStringValueBytes(Value value, ByteString bytes) {
        value.setStringValueBytes(bytes);
    }

    private void clearBoolValue() {
        if (this.kindCase_ == 5) {
            this.kindCase_ = 0;
            this.kind_ = null;
        }
    }

    private void clearDoubleValue() {
        if (this.kindCase_ == 4) {
            this.kindCase_ = 0;
            this.kind_ = null;
        }
    }

    private void clearKind() {
        this.kindCase_ = 0;
        this.kind_ = null;
    }

    private void clearLongValue() {
        if (this.kindCase_ == 3) {
            this.kindCase_ = 0;
            this.kind_ = null;
        }
    }

    private void clearMapOfValues() {
        if (this.kindCase_ == 6) {
            this.kindCase_ = 0;
            this.kind_ = null;
        }
    }

    private void clearMapOfValuesList() {
        if (this.kindCase_ == 7) {
            this.kindCase_ = 0;
            this.kind_ = null;
        }
    }

    private void clearNullValue() {
        if (this.kindCase_ == 1) {
            this.kindCase_ = 0;
            this.kind_ = null;
        }
    }

    private void clearStringValue() {
        if (this.kindCase_ == 2) {
            this.kindCase_ = 0;
            this.kind_ = null;
        }
    }

    public static Value getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeMapOfValues(MapField mapField) {
        mapField.getClass();
        if (this.kindCase_ != 6 || this.kind_ == MapField.getDefaultInstance()) {
            this.kind_ = mapField;
        } else {
            this.kind_ = ((MapField.Builder) MapField.newBuilder((MapField) this.kind_).mergeFrom(mapField)).buildPartial();
        }
        this.kindCase_ = 6;
    }

    private void mergeMapOfValuesList(ListMapsField listMapsField) {
        listMapsField.getClass();
        if (this.kindCase_ != 7 || this.kind_ == ListMapsField.getDefaultInstance()) {
            this.kind_ = listMapsField;
        } else {
            this.kind_ = ((ListMapsField.Builder) ListMapsField.newBuilder((ListMapsField) this.kind_).mergeFrom(listMapsField)).buildPartial();
        }
        this.kindCase_ = 7;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Value parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (Value) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Value parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (Value) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<Value> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setBoolValue(boolean z) {
        this.kindCase_ = 5;
        this.kind_ = Boolean.valueOf(z);
    }

    private void setDoubleValue(double d) {
        this.kindCase_ = 4;
        this.kind_ = Double.valueOf(d);
    }

    private void setLongValue(long j) {
        this.kindCase_ = 3;
        this.kind_ = Long.valueOf(j);
    }

    private void setMapOfValues(MapField mapField) {
        mapField.getClass();
        this.kind_ = mapField;
        this.kindCase_ = 6;
    }

    private void setMapOfValuesList(ListMapsField listMapsField) {
        listMapsField.getClass();
        this.kind_ = listMapsField;
        this.kindCase_ = 7;
    }

    private void setNullValue(NullValue nullValue) {
        this.kind_ = Integer.valueOf(nullValue.getNumber());
        this.kindCase_ = 1;
    }

    private void setNullValueValue(int i) {
        this.kindCase_ = 1;
        this.kind_ = Integer.valueOf(i);
    }

    private void setStringValue(String str) {
        str.getClass();
        this.kindCase_ = 2;
        this.kind_ = str;
    }

    private void setStringValueBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.kind_ = bytes.toStringUtf8();
        this.kindCase_ = 2;
    }

    static Value defaultInstanceRef() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object obj, Object obj2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Value();
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case BUILD_MESSAGE_INFO:
                Object[] objArr = {"kind_", "kindCase_", MapField.class, ListMapsField.class};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0007\u0001\u0000\u0001\u0007\u0007\u0000\u0000\u0000\u0001?\u0000\u0002\u023b\u0000\u00035\u0000\u00043\u0000\u0005:\u0000\u0006<\u0000\u0007<\u0000", objArr);
            case GET_PARSER:
                Parser<Value> parser = PARSER;
                if (parser == null) {
                    synchronized (Value.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean getBoolValue() {
        if (this.kindCase_ == 5) {
            return ((Boolean) this.kind_).booleanValue();
        }
        return false;
    }

    @Override
    public double getDoubleValue() {
        if (this.kindCase_ == 4) {
            return ((Double) this.kind_).doubleValue();
        }
        return 0.0d;
    }

    @Override
    public KindCase getKindCase() {
        return KindCase.forNumber(this.kindCase_);
    }

    @Override
    public long getLongValue() {
        if (this.kindCase_ == 3) {
            return ((Long) this.kind_).longValue();
        }
        return 0;
    }

    @Override
    public MapField getMapOfValues() {
        return this.kindCase_ == 6 ? (MapField) this.kind_ : MapField.getDefaultInstance();
    }

    @Override
    public ListMapsField getMapOfValuesList() {
        return this.kindCase_ == 7 ? (ListMapsField) this.kind_ : ListMapsField.getDefaultInstance();
    }

    @Override
    public NullValue getNullValue() {
        if (this.kindCase_ == 1) {
            NullValue forNumber = NullValue.forNumber(((Integer) this.kind_).intValue());
            return forNumber == null ? NullValue.UNRECOGNIZED : forNumber;
        }
        return NullValue.NULL_VALUE;
    }

    @Override
    public int getNullValueValue() {
        if (this.kindCase_ == 1) {
            return ((Integer) this.kind_).intValue();
        }
        return 0;
    }

    @Override
    public String getStringValue() {
        return this.kindCase_ == 2 ? (String) this.kind_ : "";
    }

    @Override
    public ByteString getStringValueBytes() {
        return ByteString.copyFromUtf8(this.kindCase_ == 2 ? (String) this.kind_ : "");
    }

    @Override
    public boolean hasBoolValue() {
        return this.kindCase_ == 5;
    }

    @Override
    public boolean hasDoubleValue() {
        return this.kindCase_ == 4;
    }

    @Override
    public boolean hasLongValue() {
        return this.kindCase_ == 3;
    }

    @Override
    public boolean hasMapOfValues() {
        return this.kindCase_ == 6;
    }

    @Override
    public boolean hasMapOfValuesList() {
        return this.kindCase_ == 7;
    }

    @Override
    public boolean hasNullValue() {
        return this.kindCase_ == 1;
    }

    @Override
    public boolean hasStringValue() {
        return this.kindCase_ == 2;
    }

    public static Builder newBuilder(Value value) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(value);
    }

    public static Value parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Value) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Value parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Value) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static Value parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (Value) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Value parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Value) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Value parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return (Value) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static Value parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Value) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistry);
    }

    public static Value parseFrom(InputStream inputStream) throws IOException {
        return (Value) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Value parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Value) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Value parseFrom(CodedInputStream input) throws IOException {
        return (Value) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Value parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Value) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
