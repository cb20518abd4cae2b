/*
 * Picks a mask by input length: one character gives START, two or three MIDL, and anything else,
 * including empty input, gives END.
 */
package app.inputmask2

enum class AmountMaskType(val mask: String) {
  START(mask = "##"),
  MIDL(mask = "##.##"),
  END(mask = "##.##.####"),
  ;

  companion object {
    fun detect(date: String): AmountMaskType {
      entries.forEach {
        return when {
          date.length > 0 && date.length <= 1 -> START
          date.length in 2..3 -> MIDL
          else -> END
        }
      }
      return END
    }
  }
}
