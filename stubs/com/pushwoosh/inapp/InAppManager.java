// Stand-in for the Pushwoosh SDK (not served by any registry): only the members this app calls.
package com.pushwoosh.inapp;

import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;
import com.pushwoosh.inapp.exception.PostEventException;
import com.pushwoosh.tags.TagsBundle;

/** In-app events go nowhere: each post is accepted at once and its callback told so. */
public class InAppManager {
    private static final InAppManager INSTANCE = new InAppManager();

    public static InAppManager getInstance() {
        return INSTANCE;
    }

    public void postEvent(String event, TagsBundle attributes, Callback<Void, PostEventException> callback) {
        if (callback != null) {
            callback.process(Result.fromData(null));
        }
    }
}
