// Stand-in for the Pushwoosh SDK (not served by any registry): only the members this app calls.
package com.pushwoosh;

import com.pushwoosh.exception.PushwooshException;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;
import com.pushwoosh.tags.TagsBundle;

import java.util.UUID;

public class Pushwoosh {
    private static final Pushwoosh INSTANCE = new Pushwoosh();

    private final String hwid = UUID.randomUUID().toString();
    private String appId = "";

    public static Pushwoosh getInstance() {
        return INSTANCE;
    }

    public String getHwid() {
        return hwid;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /** Tags are accepted and dropped; the callback answers success. */
    public void sendTags(TagsBundle tags, Callback<Void, PushwooshException> callback) {
        if (callback != null) {
            callback.process(Result.fromData(null));
        }
    }

    /** No push service here: the callback answers with an error. */
    public void registerForPushNotifications(Callback<String, PushwooshException> callback) {
        if (callback != null) {
            callback.process(Result.fromException(new PushwooshException("push notifications are not available")));
        }
    }
}
