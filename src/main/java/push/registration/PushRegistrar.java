/*
 * Implements the push service by delegating to a helper that is created in initialize, so
 * initialize must run before any other call or the helper field is still null. Register-data and
 * unregister calls become one-time background work requests for the registrar worker. Each request
 * carries flags, plus optional tags for registration, as input data, along with constraints taken
 * from the scheduling helper. register only checks its inputs and the app context.
 */
package push.registration;

import push.PushService;

import scheduler.WorkManagerHelper;

import logging.PushLog;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;

import settings.PushConfig;
import settings.PushEnvironment;

import util.Preconditions;

import android.content.Context;

import androidx.work.Data;

import com.pushwoosh.huawei.internal.registrar.HmsRegistrarWorker;

import model.InAppEventParams;

import app.AppContextProvider;

public class PushRegistrar implements PushService {

    private PushRegistrationHelper helper;

    @Override
    public void initialize() {
        helper = new PushRegistrationHelper();
    }

    @Override
    public void unregister() {
        helper.enqueueUnregister();
    }

    @Override
    public void register(String provider) {
        helper.register(provider);
    }

    @Override
    public void registerData(InAppEventParams params) {
        helper.enqueueRegister(params);
    }

    private static class PushRegistrationHelper {
        private final Context context;
        private final PushConfig mConfig;

        PushRegistrationHelper() {
            context = AppContextProvider.getContext();
            mConfig = PushEnvironment.getConfig();
        }

        void enqueueUnregister() {
            Data data = new Data.Builder().putBoolean("DATA_UNREGISTER", true).build();
            OneTimeWorkRequest workRequest =
                    new OneTimeWorkRequest.OneTimeWorkRequestBuilder(HmsRegistrarWorker.class)
                            .setInputData(data)
                            .setConstraints(WorkManagerHelper.getConstraints())
                            .build();
            // Register and unregister requests share this unique work name with REPLACE, so a
            // newer request cancels and replaces whichever one is still queued under that name.
            WorkManagerHelper.enqueue(
                    workRequest, "HmsRegistrarWorker", ExistingWorkPolicy.REPLACE);
        }

        void enqueueRegister(InAppEventParams params) {
            // With null params the tags entry is stored as null; otherwise the tags are stored in
            // their toString form.
            String tags = params != null? params.getTags().toString() : null;
            Data data = new Data.Builder()
                    .putBoolean("DATA_REGISTER", true)
                    .putString("DATA_TAGS", tags)
                    .build();
            OneTimeWorkRequest workRequest =
                    new OneTimeWorkRequest.OneTimeWorkRequestBuilder(HmsRegistrarWorker.class)
                            .setInputData(data)
                            .setConstraints(WorkManagerHelper.getConstraints())
                            .build();
            WorkManagerHelper.enqueue(
                    workRequest, "HmsRegistrarWorker", ExistingWorkPolicy.REPLACE);
        }

        void register(String provider) {
            String mSenderId = mConfig.getSenderId().get();
            // Both values are checked before the context, so empty input is caught even when the
            // context is missing.
            Preconditions.checkNotEmpty(provider, "mAppId");
            Preconditions.checkNotEmpty(mSenderId, "mSenderId");

            // A missing context is logged and ends the call without throwing.
            if (context == null) {
                PushLog.error("Incorrect state of app. Context is null");
                return;
            }

            ensureContext(context);
        }

        static void ensureContext(Context context) {

        }
    }
}
