/*
 * Fills the AppState header hooks with the app id, a User-Agent from AppState and a fixed SDK
 * version value.
 */
package interceptor;

import config.SdkConfig;
import okhttp3.Request;

public class HeaderSdkInterceptor extends AppState {
    @Override
    public void addDefaultHeaders(Request.Builder builder) {
        addHeaderSafely(builder, "appid", SdkConfig.getInstance().getAppId());
        // Removing first leaves only this User-Agent, because adding a header keeps any earlier
        // value.
        builder.removeHeader("User-Agent");
        addHeaderSafely(builder, "User-Agent", AppState.getUserAgent());
    }

    @Override
    public void addSdkVersion(Request.Builder builder) {
        // setHeader replaces any earlier value rather than adding a second one.
        builder.setHeader("clientLiteSDKVersion", String.valueOf(212000300));
    }
}
