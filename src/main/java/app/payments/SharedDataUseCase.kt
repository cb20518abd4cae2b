/*
 * A contract with a single operation, clearing shared data.
 */
package app.payments

interface SharedDataUseCase {
  fun clear()
}
