package ru.alneria.sdk.map

/**
 * This class contains a possible attribute value.
 * It can be of various types, such as string, number, boolean or an array of the same type AttributeValue.
 * Using the [matcher function][match] you can convert this value to other types.
 *
 * */
class AttributeValue
/**
 * The index byte records which constructor built the value: 0 empty, 1 boolean, 2 number, 3
 * integer, 4 string, 5 data, 6 array, 7 object. The is and as accessors and match all rely on this
 * numbering. Since the constructor is private, index and value always agree, so the match fallback
 * is reached only for an index outside 0..7.
 */
private constructor(
    val value: Any?,
    @get:JvmSynthetic
    internal val index: Byte
) {

    // The empty value stores Unit, not null, so toString prints AttributeValue(kotlin.Unit).
    constructor() : this(Unit, 0)

    constructor(boolean: Boolean) : this(boolean, 1)

    constructor(number: Double) : this(number, 2)

    // Long and Double are separate variants: AttributeValue(1L) and AttributeValue(1.0) have
    // indexes 3 and 2 and are not equal.
    constructor(integer: Long) : this(integer, 3)

    constructor(string: String) : this(string, 4)

    // Arrays compare by reference in equals and hashCode, so two values built from arrays with
    // equal contents are not equal.
    constructor(data: ByteArray) : this(data, 5)

    // The list is stored as passed, not copied, so later changes to it show through this value;
    // the map constructor below behaves the same way.
    constructor(array: List<AttributeValue>) : this(array, 6)

    constructor(item: kotlin.collections.Map<String, AttributeValue>) : this(item, 7)

    /**
     * Find out if this value is an empty value
     * */
    val isEmpty: Boolean
        get() = index == 0.toByte()

    /**
     * Find out if this value is a boolean value
     * */
    val isBoolean: Boolean
        get() = index == 1.toByte()

    /**
     * Find out if this value is a float value
     * */
    val isNumber: Boolean
        get() = index == 2.toByte()

    /**
     * Find out if this value is an integer value
     * */
    val isInteger: Boolean
        get() = index == 3.toByte()

    /**
     * Find out if this value is a string value
     * */
    val isString: Boolean
        get() = index == 4.toByte()

    /**
     * Find out if this value is a data value
     * */
    val isData: Boolean
        get() = index == 5.toByte()

    /**
     * Find out if this value is an array value
     * */
    val isArray: Boolean
        get() = index == 6.toByte()

    /**
     * Find out if this value is an object value
     * */
    val isObject: Boolean
        get() = index == 7.toByte()

    /**
     * Boolean object if the value has a boolean type, otherwise null.
     * */
    val asBoolean: Boolean?
        get() =
            if (index == 1.toByte())
                // This cast cannot fail, since only the Boolean constructor sets index 1.
                value as Boolean
            else null

    /**
     * Double object if the value has a float type, otherwise null.
     * */
    val asNumber: Double?
        get() =
            if (index == 2.toByte())
                value as Double
            else null

    /**
     * Long object if the value has an integer type, otherwise null.
     * */
    val asInteger: Long?
        get() =
            if (index == 3.toByte())
                value as Long
            else null

    /**
     * String object if the value has a string type, otherwise null.
     * */
    val asString: String?
        get() =
            if (index == 4.toByte())
                value as String
            else null

    /**
     * ByteArray object if the value has a data type, otherwise null.
     * */
    val asData: ByteArray?
        get() =
            if (index == 5.toByte())
                value as ByteArray
            else null

    /**
     * List<AttributeValue> object if the value has an array type, otherwise null.
     * */
    val asArray: List<AttributeValue>?
        get() =
            @Suppress("UNCHECKED_CAST")
            if (index == 6.toByte())
                // The cast is unchecked: element types are not verified at runtime and rely on
                // only the List constructor setting index 6.
                value as List<AttributeValue>
            else null

    /**
     * Map<String, AttributeValue> object if the value has an object type, otherwise null.
     * */
    val asObject: kotlin.collections.Map<String, AttributeValue>?
        get() =
            @Suppress("UNCHECKED_CAST")
            if (index == 7.toByte())
                value as kotlin.collections.Map<String, AttributeValue>
            else null

    /**Use this function to interpret a value of this type.
     *
     * The matcher function allows you to present this type as another:
     * int, float, boolean, string, byte array, array of types Attribute Value and map of type Attribute Value.
     *
     * Example of using the matcher:
     * <pre>`
     * attribute.match(
     * number = {
     *     Log.d("TAG", "self is Number: {it}")
     * },
     * boolean = {
     *     Log.d("TAG", "self is Boolean: {it}")
     * },
     * string = {
     *     Log.d("TAG", "self is String: {it}")
     * },
     * data = {
     *     Log.d("TAG", "self is Array of byte")
     * },
     * array = {
     *     Log.d("TAG", "self is Array")
     * },
     * item = {
     *     Log.d("TAG", "self is Object")
     * }
     * )`</pre> *
     *
     * @param [empty] a block that is executed if the value is "empty", returns the value of the generic type
     * @param [integer] a block that is executed if the value is `int`, returns the value of the generic type
     * @param [number] a block that is executed if the value is `float`, returns the value of the generic type
     * @param [boolean] a block that is executed if the value is the `boolean` type, returns the value of the generic type
     * @param [data] a block that is executed if the value is an array of `byte`, returns the value of the generic type
     * @param [string] a block that is executed if the value is an `String`, returns the value of the generic type
     * @param [array] a block that is executed if the value is an array of `AttributeValue`, returns the value of the generic type
     * @param [item] a block that is executed if the value is a dictionary of `String`/`AttributeValue`, returns the value of the generic type
     * @return T
     */
    fun <T> match(
        empty: () -> T,
        boolean: (Boolean) -> T,
        number: (Double) -> T,
        integer: (Long) -> T,
        string: (String) -> T,
        data: (ByteArray) -> T,
        array: (List<AttributeValue>) -> T,
        item: (kotlin.collections.Map<String, AttributeValue>) -> T
    ): T = when (index) {
        (0).toByte() -> empty()
        (1).toByte() -> boolean(value as Boolean)
        (2).toByte() -> number(value as Double)
        (3).toByte() -> integer(value as Long)
        (4).toByte() -> string(value as String)
        (5).toByte() -> data(value as ByteArray)
        (6).toByte() -> array(value as List<AttributeValue>)
        (7).toByte() -> item(value as kotlin.collections.Map<String, AttributeValue>)
        else -> throw RuntimeException("Invalid variant index")
    }

    // Only the payload is printed: AttributeValue(1L) prints AttributeValue(1) and
    // AttributeValue(1.0) prints AttributeValue(1.0).
    override fun toString(): String =
        "AttributeValue($value)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        other as? AttributeValue ?: return false
        // Different variants are never equal, even when their payloads would compare equal.
        if (this.index != other.index) return false

        return this.value == other.value
    }

    // Combines index and value so that equal values hash alike; a null value adds 0.
    override fun hashCode(): Int {
        var result = index.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }
}
