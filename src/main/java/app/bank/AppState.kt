/*
 * Screen states in which only Default can set isLewis, while every other state leaves it false.
 */
package app.bank

sealed class AppState(val isLewis: Boolean = false) {

    class BankFound(val bankName: String) : AppState()

    data object AppNotFound : AppState()

    data object TokenCreate : AppState()

    class Default(isLewis: Boolean = false) : AppState(isLewis)
}
