/*
 * Clears shared data by delegating directly to the ShareDataRepository it is given.
 */
package app.payments

import app.sharedata.ShareDataRepository

class SharedDataUseCaseImpl(
  private val shareDataRepository: ShareDataRepository,
) : SharedDataUseCase {
  override fun clear() {
    shareDataRepository.clear()
  }
}
