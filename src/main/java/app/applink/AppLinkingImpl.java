/*
 * Resolves the link that opened an activity into ResolvedLinkData and returns it as an
 * asynchronous task. The public getAppLinking overloads all lead into the Activity-plus-Intent
 * form, which picks one source: a legacy JSON extra, the install referrer on a first launch
 * without link data, or the intent's data URI with a clipboard fallback. Click ids and https links
 * go to the backend through resolveClickId and resolveTargetUrl, which complete the caller's
 * TaskCompletionSource and store the request and response in the link cache. The persisted
 * first-launch flag is read and set by every call that gets past the legacy extra check.
 */
package app.applink;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hmf.tasks.OnSuccessListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.agconnect.applinking.AGConnectAppLinking;
import com.huawei.agconnect.applinking.AppLinkingConfig;
import com.huawei.agconnect.applinking.AppLinkingException;
import com.huawei.agconnect.applinking.ReferrerProvider;
import com.huawei.agconnect.applinking.ResolvedLinkData;
import com.huawei.agconnect.common.api.BackendService;
import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.common.api.SafeIntent;

import androidx.annotation.Keep;

import cache.LinkCache;

import core.AgcInstance;

import model.AppLinkRequest;
import model.AppLinkResponse;

import referrer.ClipboardReferrerProvider;
import referrer.ReferrerClient;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The androidx Keep annotation stops code shrinking from removing or renaming this class.
 */
@Keep
public class AppLinkingImpl extends AGConnectAppLinking {
    /**
     * Shared by two methods: resolveFromReferrer fetches through it, and resolveClickId reads its
     * getReferrer() for the request and for the install source.
     */
    private final ReferrerClient referrerClient = new ReferrerClient();
    private final AgcInstance instance;
    /**
     * Persisted first-launch flag, read and then set in getAppLinking.
     */
    private final LaunchStateStore launchState = new LaunchStateStore();
    /**
     * Receives request and response pairs from the backend calls. resolveClickId stores only
     * successful responses, while resolveTargetUrl stores any response that arrived.
     */
    private final LinkCache linkCache = new LinkCache();

    public AppLinkingImpl(Context context, AgcInstance instance) {
        this.instance = instance;
    }

    /**
     * Parses the legacy extra as JSON on a background task. Malformed JSON fails the task with a
     * JSONException, a missing deepLink gives an empty string, and a missing clickTimestamp gives
     * 0. A missing extra yields a null result, but getAppLinking only calls this method when the
     * extra is non-empty.
     */
    private Task<ResolvedLinkData> resolveFromV1Extra(final Intent intent) {
        Logger.d("AppLinkingSDK", "From V1 extra data");
        return Tasks.callAsync(new Callable<ResolvedLinkData>() {
            public ResolvedLinkData buildLinkData() throws JSONException {
                String extra = SafeIntent.getStringExtra(intent, "com.huawei.agc.links.AGC_LINK_DATA");
                if (extra != null) {
                    JSONObject json = new JSONObject(extra);
                    String deepLink = json.optString("deepLink");
                    long timestamp = json.optLong("clickTimestamp", 0);
                    return AppLinkData.newBuilder()
                            .setLinkType(ResolvedLinkData.LinkType.AppLinking)
                            .setDeepLink(deepLink)
                            .setClickTimestamp(timestamp)
                            .build();
                }
                return null;
            }

            @Override
            public ResolvedLinkData call() throws JSONException {
                return buildLinkData();
            }
        });
    }

    /**
     * Fetches the install referrer and passes the whole referrer string to resolveClickId as the
     * click id, always flagged as a first launch. A failed fetch fails the returned task with the
     * fetch's own exception.
     */
    private Task<ResolvedLinkData> resolveFromReferrer(final Activity activity) {
        final TaskCompletionSource<ResolvedLinkData> task = new TaskCompletionSource<>();
        this.referrerClient.fetchReferrer(activity)
            .addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(Task<String> referrer) {
                    if (referrer.isSuccessful()) {
                        AppLinkingImpl.this.resolveClickId(referrer.getResult(), true, task);
                    } else {
                        task.setException(referrer.getException());
                    }
                }
            });
        return task.getTask();
    }

    /**
     * Chooses a path from the intent data and completes the returned task once, either directly
     * here or later in a clipboard or backend callback.
     */
    private Task<ResolvedLinkData> resolveFromIntent(final Activity activity, final Intent intent, final boolean firstLaunch) {
        final TaskCompletionSource<ResolvedLinkData> completionSource = new TaskCompletionSource<>();
        // Shadows the referrerClient field, so inside this method the name means the clipboard
        // provider, while resolveClickId still reads the field.
        final ClipboardReferrerProvider referrerClient = new ClipboardReferrerProvider();
        String data = intent.getDataString();
        if (data == null) {
            // With no data URI, the clipboard is read only when the shared config asks for it;
            // otherwise the task fails with code 1.
            if (AppLinkingConfig.getInstance().isClipboardAlways()) {
                referrerClient.getCustomReferrer(activity)
                        .addOnSuccessListener(new OnSuccessListener<String>() {
                            public void handleReferrer(String referrer) {
                                // The clipboard text is parsed as referrer parameters, and only
                                // its agc_click_id entry is used; text without that entry fails
                                // the task with code 107.
                                String clickId = (String) LinkUtils.parseReferrer(referrer).get("agc_click_id");
                                if (clickId != null) {
                                    resolveClickId(clickId, firstLaunch, completionSource);
                                    Logger.d("AppLinkingSDK", "read referrer from clipboard : " + clickId);
                                } else {
                                    completionSource.setException(new AppLinkingException("not find refer from clipboard", 107));
                                }
                            }
                            @Override
                            public void onSuccess(String referrer) { handleReferrer(referrer); }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) { completionSource.setException(e); }
                        });
            } else {
                completionSource.setException(new AppLinkingException("no intent data", 1));
            }
        } else {
            // The link is accepted only if the package manager finds an activity for ACTION_VIEW
            // on the same URI; otherwise the task fails with code 106.
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
            if (viewIntent.resolveActivity(activity.getPackageManager()) == null) {
                completionSource.setException(new AppLinkingException("not from intent filter", 106));
            } else {
                // An agc_click_id query parameter wins over target_url, the scheme test and every
                // other source below.
                String clickId = LinkUtils.getQueryParam(data, "agc_click_id");
                if (clickId != null) {
                    resolveClickId(clickId, firstLaunch, completionSource);
                } else {
                    // Facebook app links carry the original link in the al_applink_data bundle
                    Bundle facebookData = SafeIntent.getBundleExtra(intent, "al_applink_data");
                    if (facebookData != null) {
                        String targetUrl = SafeIntent.getString(facebookData, "target_url");
                        if (targetUrl != null) {
                            Logger.d("AppLinkingSDK", "link form facebook");
                            resolveTargetUrl(targetUrl, firstLaunch, completionSource);
                        } else if ("https".equals(Uri.parse(data).getScheme())) {
                            resolveTargetUrl(data, firstLaunch, completionSource);
                        } else {
                            completionSource.setResult(AppLinkData.newBuilder()
                                    .setLinkType(ResolvedLinkData.LinkType.AppLinking)
                                    .setDeepLink(data)
                                    .setClickTimestamp(System.currentTimeMillis())
                                    .build());
                        }
                    } else if ("https".equals(Uri.parse(data).getScheme())) {
                        resolveTargetUrl(data, firstLaunch, completionSource);
                    } else {
                        completionSource.setResult(AppLinkData.newBuilder()
                                .setLinkType(ResolvedLinkData.LinkType.AppLinking)
                                .setDeepLink(data)
                                .setClickTimestamp(System.currentTimeMillis())
                                .build());
                    }
                }
            }
        }
        return completionSource.getTask();
    }

    /**
     * Sends the click id to the backend with a client token and this instance, then completes the
     * source. A transport failure passes its own exception through, and a response that reports
     * failure becomes an AppLinkingException carrying the server's message and code.
     */
    private void resolveClickId(String clickId, boolean firstLaunch, final TaskCompletionSource<ResolvedLinkData> completionSource) {
        final AppLinkRequest request = new AppLinkRequest(firstLaunch);
        request.setClickId(clickId);
        // Only first-launch requests carry the referrer string.
        if (firstLaunch) {
            request.setReferrer(this.referrerClient.getReferrer());
        }
        Task<AppLinkResponse> response = BackendService.sendRequest(request, 1, AppLinkResponse.class, new BackendService.Options.Builder().clientToken(true).app(this.instance).build());
        response.addOnCompleteListener(new OnCompleteListener<AppLinkResponse>() {
            @Override
            public void onComplete(Task<AppLinkResponse> result) {
                if (!result.isSuccessful()) {
                    completionSource.setException(result.getException());
                    return;
                }
                AppLinkResponse response = result.getResult();
                if (!response.isSuccessful()) {
                    completionSource.setException(new AppLinkingException(response.getErrorMessage(), response.getErrorCode()));
                    return;
                }
                // Stored only after the response has been confirmed successful.
                AppLinkingImpl.this.linkCache.store(request, response);

                // For UnifiedLinking responses, handleUnifiedLinking runs before the link data is
                // read below. A null or any other type skips that step.
                if (response.getLinkType() != null) {
                    if (response.getLinkType().equals("UnifiedLinking")) {
                        response.handleUnifiedLinking();
                    }
                }

                AppLinkData linkData = AppLinkData.newBuilder()
                        .setLinkType(ResolvedLinkData.LinkType.AppLinking)
                        .setDeepLink(response.getLinkData().getDeepLink())
                        .setCampaignInfo(response.getLinkData().getCampaignInfo())
                        .setSocialInfo(response.getLinkData().getSocialInfo())
                        .setClickTimestamp(response.getClickTimestamp())
                        .setInstallSource(AppLinkingImpl.this.referrerClient.getReferrer())
                        .build();
                completionSource.setResult(linkData);
            }
        });
    }

    /**
     * Asks the backend to resolve a full link URL. Unlike resolveClickId, this stores the response
     * in the cache before checking success, and it sets no install source.
     */
    private void resolveTargetUrl(String link, boolean firstLaunch, final TaskCompletionSource<ResolvedLinkData> completionSource) {
        final AppLinkRequest request = new AppLinkRequest(firstLaunch);
        request.setLinkUrl(link);
        Task<AppLinkResponse> response = BackendService.sendRequest(request, 1, AppLinkResponse.class, new BackendService.Options.Builder().clientToken(true).app(this.instance).build());
        response.addOnCompleteListener(new OnCompleteListener<AppLinkResponse>() {
            @Override
            public void onComplete(Task<AppLinkResponse> result) {
                if (!result.isSuccessful()) {
                    completionSource.setException(result.getException());
                    return;
                }
                AppLinkResponse response = result.getResult();
                AppLinkingImpl.this.linkCache.store(request, response);
                if (!response.isSuccessful()) {
                    // This error code, logged as a prefix that was not found, is not treated as a
                    // failure: the URL itself comes back as the deep link, stamped with the
                    // current time.
                    if (response.getErrorCode() == 204865576) {
                        Logger.i("AppLinkingSDK", "open request is prefix not found, return link url");
                        AppLinkData linkData = AppLinkData.newBuilder()
                                .setLinkType(ResolvedLinkData.LinkType.AppLinking)
                                .setDeepLink(link)
                                .setClickTimestamp(System.currentTimeMillis())
                                .build();
                        completionSource.setResult(linkData);
                        return;
                    } else {
                        completionSource.setException(new AppLinkingException(result.getResult().getErrorMessage(), result.getResult().getErrorCode()));
                        return;
                    }
                }
                AppLinkData linkData = AppLinkData.newBuilder()
                        .setLinkType(ResolvedLinkData.LinkType.AppLinking)
                        .setDeepLink(response.getLinkData().getDeepLink())
                        .setCampaignInfo(response.getLinkData().getCampaignInfo())
                        .setSocialInfo(response.getLinkData().getSocialInfo())
                        .setClickTimestamp(response.getClickTimestamp())
                        .build();
                completionSource.setResult(linkData);
            }
        });
    }

    @Override
    public Task<ResolvedLinkData> getAppLinking(Activity activity) {
        // Reads the link from the activity's current intent.
        return getAppLinking(activity, activity.getIntent());
    }

    @Override
    public void setCustomReferrer(ReferrerProvider customReferrer) {
        // Stores the provider under the GP key of the market providers held by the shared
        // AppLinkingConfig.
        AppLinkingConfig.getInstance().getMarketsProvider().put("GP", customReferrer);
    }

    @Override
    public Task<ResolvedLinkData> getAppLinking(final Activity activity, Intent intent) {
        final boolean isFirstLaunch;
        // A null intent falls back to the activity's own intent.
        if (intent == null) {
            intent = activity.getIntent();
        }
        // The legacy extra is checked before the first-launch flag, so a launch served from that
        // extra leaves the flag unset. An empty extra does not count.
        String linkData = SafeIntent.getStringExtra(intent, "com.huawei.agc.links.AGC_LINK_DATA");
        if (!TextUtils.isEmpty(linkData)) {
            return resolveFromV1Extra(intent);
        }
        // The flag is set as soon as it is read, before any resolution finishes, so a first launch
        // whose resolution fails is not treated as a first launch again.
        isFirstLaunch = this.launchState.isFirstLaunch();
        if (isFirstLaunch) {
            this.launchState.markLaunched();
            // This tests the intent passed in, or the activity's own when none was given. On first
            // launch with no data there, the install referrer is used.
            if (intent.getDataString() == null) {
                return resolveFromReferrer(activity);
            }
        }
        // Later launches, and first launches that do carry data, resolve from the intent;
        // isFirstLaunch then decides whether the backend request carries the referrer.
        return resolveFromIntent(activity, intent, isFirstLaunch);
    }

    @Override
    public Task<ResolvedLinkData> getAppLinking(Activity activity, Uri uri) {
        // Wraps the URI in a bare intent with no action or extras, so the legacy-extra and bundle
        // branches never apply. A null URI behaves like an intent without data.
        Intent intent = new Intent();
        intent.setData(uri);
        return getAppLinking(activity, intent);
    }
}
