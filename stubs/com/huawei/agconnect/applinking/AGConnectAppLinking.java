// Stand-in for the Huawei AppGallery Connect SDK (not served by any registry): only the members this app calls.
package com.huawei.agconnect.applinking;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

/**
 * Entry point of App Linking. Without AppGallery Connect, the instance from getInstance() has no
 * link to give: every lookup fails at once with "no intent data" (code 1), and the caller goes on
 * without a link.
 */
public abstract class AGConnectAppLinking {
    private static final AGConnectAppLinking INSTANCE = new AGConnectAppLinking() {
        @Override
        public Task<ResolvedLinkData> getAppLinking(Activity activity) {
            return Tasks.fromException(new AppLinkingException("no intent data", 1));
        }

        @Override
        public Task<ResolvedLinkData> getAppLinking(Activity activity, Intent intent) {
            return getAppLinking(activity);
        }

        @Override
        public Task<ResolvedLinkData> getAppLinking(Activity activity, Uri uri) {
            return getAppLinking(activity);
        }

        @Override
        public void setCustomReferrer(ReferrerProvider customReferrer) {
            AppLinkingConfig.getInstance().getMarketsProvider().put("GP", customReferrer);
        }
    };

    public static AGConnectAppLinking getInstance() {
        return INSTANCE;
    }

    public abstract Task<ResolvedLinkData> getAppLinking(Activity activity);

    public abstract Task<ResolvedLinkData> getAppLinking(Activity activity, Intent intent);

    public abstract Task<ResolvedLinkData> getAppLinking(Activity activity, Uri uri);

    public abstract void setCustomReferrer(ReferrerProvider customReferrer);
}
