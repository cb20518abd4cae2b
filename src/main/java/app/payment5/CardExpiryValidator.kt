package app.payment5

import java.util.Calendar

/**
 * 카드 유효기간 검증 로직 관련 클래스
 */
class CardExpiryValidator {
    companion object {
        /**
         * 카드 유효기간 검증하는 로직 ( true : 사용가능카드 / false : 잘못된 월, 만료된 카드는 isEnableExpiredCard 반환 )
         */
        fun isExpiryDateValid(date: String, isEnableExpiredCard: Boolean): Boolean {
            val currentYear = Calendar.getInstance()[Calendar.YEAR]
            val currentMonth = Calendar.getInstance()[Calendar.MONTH] + 1

            // 입력한 유효기간에서 "/" 제거
            val txtExpiryDate = date.replace("/", "").trim()
            // Input shorter than two digits passes, so partial entry is not rejected while typing.
            if (txtExpiryDate.length >= 2) {
                val inputMonth = txtExpiryDate.substring(0, 2).toIntOrNull()

                // 카드 유효기간(month)이 1 ~ 12 범위가 아닌 경우 false 반환
                if (inputMonth == null || inputMonth > 12 || inputMonth < 1) {
                    return false
                }
                if (txtExpiryDate.length >= 4) {
                    // The year is read as two digits after 2000: "0927" gives September 2027.
                    val inputYear = txtExpiryDate.substring(2, 4).toIntOrNull()?.plus(2000)
                    // 연도를 읽을 수 없거나 카드 유효기간을 넘긴 경우 isEnableExpiredCard 반환
                    if (inputYear == null || inputYear < currentYear || inputYear == currentYear && inputMonth < currentMonth) {
                        return isEnableExpiredCard
                    }
                }
            }
            return true
        }
    }
}
