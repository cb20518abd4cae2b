/*
 * Picks a phone mask by input length: one to five characters gives START, six or seven gives MIDL,
 * and anything else, including empty input, gives END.
 */
package app.inputmask2

enum class PhoneMaskType(val mask: String) {
  START(mask = "### ###"),
  MIDL(mask = "### ###-##"),
  END(mask = "### ###-##-##"),
  ;

  companion object {
    fun detect(phone: String): PhoneMaskType {
      entries.forEach {
        return when {
          phone.length > 0 && phone.length < 6 -> START
          phone.length in 6..7 -> MIDL
          else -> END
        }
      }
      return END
    }
  }
}
