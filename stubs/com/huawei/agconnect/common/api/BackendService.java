// Stand-in for the Huawei AppGallery Connect SDK (not served by any registry): only the members this app calls.
package com.huawei.agconnect.common.api;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

import java.io.IOException;

/** Requests to the AppGallery Connect backend. There is no such backend here: every request fails. */
public class BackendService {
    public static <T> Task<T> sendRequest(Object request, int retryTimes, Class<T> responseClass, Options options) {
        return Tasks.fromException(new IOException("AppGallery Connect backend is not available"));
    }

    public static class Options {
        private final boolean clientToken;
        private final Object app;

        Options(boolean clientToken, Object app) {
            this.clientToken = clientToken;
            this.app = app;
        }

        public static class Builder {
            private boolean clientToken;
            private Object app;

            public Builder clientToken(boolean clientToken) {
                this.clientToken = clientToken;
                return this;
            }

            public Builder app(Object app) {
                this.app = app;
                return this;
            }

            public Options build() {
                return new Options(clientToken, app);
            }
        }
    }
}
