package app.payment.result2

import app.icon.BankCardInfo
import wallet.ScheduleEntry

/**
 * основной класс результата
 * @param paymentToolName имя формы оплаты
 * @param resultCashbackInfo кешбек
 * @param notice доп информация о карте
 * @param subscriptionSchedule расписание подписок
 * @param descriptions описание
 */
class ResultScreen(
    val paymentToolName: String,
    val resultCashbackInfo: WithdrawalInfo,
    val descriptions: List<String>?,
    val notice: BankCardInfo?,
    val subscriptionSchedule: List<ScheduleEntry>?
) {
}
