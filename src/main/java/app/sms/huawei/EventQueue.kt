/*
 * Runs Huawei's ReadSmsManager SMS listener, keeping at most one pending task in retrieveTask.
 * startSmsFlow starts a task only when none is stored, and handleSmsResult or a task failure
 * clears it so a later call can start again.
 */
package app.sms.huawei

import android.content.Context
import app.sms2.SmsFlow
import com.huawei.hms.common.api.CommonStatusCodes
import com.huawei.hms.support.sms.ReadSmsManager
import ru.pelraro.libverify.platform.huawei.HuaweiCoreService
import com.huawei.hmf.tasks.Task

/**
 * Class responsible for starting the Huawei's SmsRetriever task which listens a one SMS with the specified format
 */
internal class EventQueue : SmsFlow {

    @JvmField
    var retrieveTask: Task<Void?>? = null

    override fun handleSmsResult(
        statusCode: Int,
        smsText: String,
        success: Runnable,
        timeout: Runnable,
    ) {
        HuaweiCoreService.log.info(
            "HuaweiSmsRetrieverPlatformManager",
            "received status: ${CommonStatusCodes.getStatusCodeString(statusCode)}"
        )
        // Cleared before dispatching so the next startSmsFlow starts a fresh task.
        retrieveTask = null
        // 15 - timeout, 0 - success
        when (statusCode) {
            15 -> {
                timeout.run()
            }
            0 -> {
                success.run()
            }
        }
    }

    override fun startSmsFlow(context: Context, success: Runnable, failure: (Exception) -> Unit) {
        val logger = HuaweiCoreService.log
        if (retrieveTask == null) {
            try {
                retrieveTask = ReadSmsManager.start(context)
                logger.debug("HuaweiSmsRetrieverPlatformManager", "SmsRetrieverClient started")
                // success runs from the completion listener; a failure also clears the stored task
                // before reporting.
                retrieveTask
                    ?.addOnCompleteListener { success.run() }
                    ?.addOnFailureListener { error ->
                        retrieveTask = null
                        failure.invoke(error)
                    }
            } catch (e: Throwable) {
                // Start errors are logged and reported through failure.
                logger.error("HuaweiSmsRetrieverPlatformManager", "SmsRetrieverClient init error", e)
                retrieveTask = null
                // Non-Exception throwables are wrapped so failure always gets an Exception.
                failure.invoke(e as? Exception ?: Exception(e))
            }
        } else {
            // A call while a task is stored only logs; its success and failure callbacks are never
            // invoked.
            logger.debug(
                "HuaweiSmsRetrieverPlatformManager", "SmsRetrieverClient has been already subscribed"
            )
        }
    }
}
