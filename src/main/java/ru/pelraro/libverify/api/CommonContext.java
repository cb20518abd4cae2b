/*
 * Interface through which implementations supply a Bus, a PreferenceEditor, a background
 * ExecutorService, a Handler and an InstanceConfig.
 */
package ru.pelraro.libverify.api;

import android.os.Handler;

import java.util.concurrent.ExecutorService;

import app.prefs.PreferenceEditor;
import ru.pelraro.libverify.storage.InstanceConfig;
import bus.Bus;

public interface CommonContext {
    Bus getBus();

    PreferenceEditor getSettings();

    ExecutorService getBackgroundWorker();

    Handler getDispatcher();

    InstanceConfig getConfig();
}
