package app.cache

import app.mapper.toTransaction
import app.refill.SimpleRefillInit
import session.payer.SessionInfo

/**
 * Mapper for mapping session information to transaction details
 */
internal object SessionInfoMapper : (SessionInfo) -> SimpleRefillInit {
    /**
     * Calls mapToTransactionDetails as a plain function instead of an extension on SessionInfo.
     */
    override fun invoke(value: SessionInfo): SimpleRefillInit = value.toTransaction()
}
