package ru.alneria.sdk.directory

/**
 * Handler for suggest. Can be [SuggestObjectHandler],
 * [PerformSearchHandler] or [IncompleteTextHandler].
 * @constructors
 * * SuggestHandler(objectHandler: [SuggestObjectHandler]): [SuggestHandler]
 * * SuggestHandler(performSearchHandler: [PerformSearchHandler]):
 * [SuggestHandler]
 * * SuggestHandler(incompleteTextHandler: [IncompleteTextHandler]):
 * [SuggestHandler]
 * @properties
 * * asIncompleteTextHandler: [IncompleteTextHandler] (get)
 * * asObjectHandler: [SuggestObjectHandler] (get)
 * * asPerformSearchHandler: [PerformSearchHandler] (get)
 * * isIncompleteTextHandler: [Boolean] (get)
 * * isObjectHandler: [Boolean] (get)
 * * isPerformSearchHandler: [Boolean] (get)
 * * value: Any
 */
class SuggestHandler private constructor(
  /**
   * Value of variant.
   */
  val value: Any?,
  /** Variant index: 0 - object, 1 - perform search, 2 - incomplete text. */
  private val index: Byte
) {
  
  /**
   * Handler for suggest objects.
   * @param objectHandler: [SuggestObjectHandler]
   */
  constructor(objectHandler: SuggestObjectHandler) : this(objectHandler, 0)
  
  /**
   * Handler for search.
   * @param performSearchHandler: [PerformSearchHandler]
   */
  constructor(performSearchHandler: PerformSearchHandler) : this(performSearchHandler, 1)
  
  /**
   * Handler for text suggests.
   * @param incompleteTextHandler: [IncompleteTextHandler]
   */
  constructor(incompleteTextHandler: IncompleteTextHandler) : this(incompleteTextHandler, 2)
  
  companion object { }
  
  /**
   * Returns value of variant by parameter function.
   * @param objectHandler: (SuggestObjectHandler) -> T
   * @param performSearchHandler: (PerformSearchHandler) -> T
   * @param incompleteTextHandler: (IncompleteTextHandler) -> T
   */
  fun <T> match(objectHandler: (SuggestObjectHandler) -> T, performSearchHandler: (PerformSearchHandler) -> T, incompleteTextHandler: (IncompleteTextHandler) -> T): T = when (index.toInt()) {
    // The index chosen by the constructor guarantees that this cast matches the type of the stored
    // value.
    0 -> objectHandler(value as SuggestObjectHandler)
    1 -> performSearchHandler(value as PerformSearchHandler)
    // The else branch can only be reached if the private constructor were called with an index
    // outside 0 to 2.
    2 -> incompleteTextHandler(value as IncompleteTextHandler)
    else -> throw RuntimeException("Invalid variant index")
  }
  
  /**
   * Value of variant cast to [SuggestObjectHandler].
   */
  val asObjectHandler: SuggestObjectHandler? get() = if (index.toInt() == 0) value as SuggestObjectHandler? else null
  
  /**
   * Indicates if variant is object handler.
   */
  val isObjectHandler: Boolean get() = index.toInt() == 0
  
  /**
   * Value of variant cast to [PerformSearchHandler].
   */
  val asPerformSearchHandler: PerformSearchHandler? get() = if (index.toInt() == 1) value as PerformSearchHandler? else null
  
  /**
   * Indicates if variant is perform search handler.
   */
  val isPerformSearchHandler: Boolean get() = index.toInt() == 1
  
  /**
   * Value of variant cast to [IncompleteTextHandler].
   */
  val asIncompleteTextHandler: IncompleteTextHandler? get() = if (index.toInt() == 2) value as IncompleteTextHandler? else null
  
  /**
   * Indicates if variant is incomplete text handler.
   */
  val isIncompleteTextHandler: Boolean get() = index.toInt() == 2
  
  /**
   * Returns formatted class name.
   */
  override fun toString(): String = "SuggestHandler($value)"

    /**
     * Two handlers are equal only when both the variant index and the value match, so different
     * variants holding equal values stay distinct.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SuggestHandler) return false

        return index == other.index && value == other.value
    }

    /**
     * Combines the index with the value's hash, so that equal handlers hash equally; a null value
     * counts as 0.
     */
    override fun hashCode(): Int = index * 31 + (value?.hashCode() ?: 0)
}
