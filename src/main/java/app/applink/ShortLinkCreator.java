/*
 * Builds deep links from a JSON config in two ways. createShortLink turns the config into a
 * ShortLinkRequest and asks the backend for a short URL and a test URL, while buildLongLink
 * assembles a long link locally from a URI prefix and query parameters. The request path goes
 * through buildRequestBody, which either passes a ready long link through or builds a
 * LinkParameters tree from nested builder methods. Each of those methods returns null when none of
 * its key fields is present. Both paths read the same flat key names from a parameters object, but
 * only the long link copies region_id.
 */
package app.applink;

import android.net.Uri;

import com.huawei.agconnect.applinking.AppLinkingException;
import com.huawei.agconnect.applinking.ShortAppLinking;
import com.huawei.agconnect.common.api.BackendService;
import com.huawei.agconnect.common.api.Logger;

import model.HarmonyInfo;
import model.IosInfo;
import model.IpadInfo;
import model.PreviewInfo;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hmf.tasks.OnSuccessListener;

import org.json.JSONObject;

public class ShortLinkCreator {
    /**
     * Passed as the app in the backend options of every short-link request.
     */
    private final core.AgcInstance agcInstance;
    public ShortLinkCreator(core.AgcInstance agcInstance) {
        this.agcInstance = agcInstance;
    }

    /**
     * Skips absent keys. Any value present is written as its toString() form, so a number such as
     * an open type of 2 becomes the text "2", and an explicit JSON null becomes "null".
     */
    private void appendParam(Uri.Builder builder, JSONObject json, String locationKey) {
        Object locationValue = json.opt(locationKey);
        if (locationValue != null) {
            builder.appendQueryParameter(locationKey, locationValue.toString());
        }
    }

    /**
     * A long_app_linking value takes priority over parameters. With neither present, the error is
     * logged and the request goes out with only the suffix and expire time set.
     */
    private model.ShortLinkRequest buildRequestBody(JSONObject config) {
        model.ShortLinkRequest request = new model.ShortLinkRequest();
        request.setSuffix((String) config.opt("suffix"));
        // The default applies when the key is absent or its value can't be read as a number.
        // Values below 300 are raised, so 120 becomes 300, while 3600 is kept.
        long expireTime = config.optLong("expire_time", 63072000);
        // expire time is at least 300 seconds
        if (expireTime < 300L) {
            expireTime = 300L;
        }
        request.setExpireTime(expireTime);
        // Any value that is present selects this branch, even an empty string, whereas
        // buildLongLink ignores an empty long link.
        if (config.opt("long_app_linking") != null) {
            request.setLongLink((String) config.opt("long_app_linking"));
        } else if (config.optJSONObject("parameters") != null) {
            JSONObject parameters = config.optJSONObject("parameters");
            if (parameters != null) {
                model.LinkParameters p = new model.LinkParameters();
                // The prefix is read from the top-level config, not from the parameters object.
                p.setUriPrefix((String) config.opt("uri_prefix"));
                p.setDeepLink((String) parameters.opt("deeplink"));
                p.setAndroidInfo(buildAndroidInfo(parameters));
                p.setHarmonyInfo(buildHarmonyInfo(parameters));
                p.setIosInfo(buildIosInfo(parameters));
                p.setSocialInfo(buildSocialInfo(parameters));
                p.setCampaignInfo(buildCampaignInfo(parameters));
                p.setPreviewInfo(buildPreviewInfo(parameters));
                // These casts expect Integer values; a value stored as a string throws
                // ClassCastException, and an absent key gives null.
                p.setPreviewType((Integer) parameters.opt("preview_type"));
                p.setLandingPageType((Integer) parameters.opt("landing_page_type"));
                request.setParameters(p);
            }
        } else {
            Logger.e("AppLinkingSDK", "call setUriPrefix() or setLongLink() first.");
        }
        return request;
    }

    /**
     * Returns null unless a deep link or a package name is present, so a fallback URL or an open
     * type given alone is dropped. For example, parameters holding only android_fallback_url
     * produce no Android info.
     */
    private model.AndroidInfo buildAndroidInfo(JSONObject parameters) {
        if (parameters.opt("android_deeplink") == null && parameters.opt("android_package_name") == null) {
            return null;
        }
        model.AndroidInfo info = new model.AndroidInfo();
        info.setDeeplink((String) parameters.opt("android_deeplink"));
        info.setPackageName((String) parameters.opt("android_package_name"));
        info.setOpenType((Integer)parameters.opt("android_open_type"));
        info.setFallbackUrl((String) parameters.opt("android_fallback_url"));
        return info;
    }

    /**
     * Follows the same rule as the Android builder: only a deep link or a package name creates the
     * object.
     */
    private HarmonyInfo buildHarmonyInfo(JSONObject parameters) {
        if (parameters.opt("harmonyos_deeplink") == null && parameters.opt("harmonyos_package_name") == null) {
            return null;
        }
        HarmonyInfo info = new HarmonyInfo();
        info.setDeeplink((String) parameters.opt("harmonyos_deeplink"));
        info.setPackageName((String) parameters.opt("harmonyos_package_name"));
        info.setFallbackUrl((String) parameters.opt("harmonyos_fallback_url"));
        return info;
    }

    /**
     * Any one of the title, the description or the image is enough to create the social info.
     */
    private model.SocialInfo buildSocialInfo(JSONObject parameters) {
        if (parameters.opt("social_title") == null && parameters.opt("social_desc") == null
                && parameters.opt("social_image") == null) {
            return null;
        }
        model.SocialInfo socialInfo = new model.SocialInfo();
        socialInfo.setTitle((String) parameters.opt("social_title"));
        socialInfo.setDesc((String) parameters.opt("social_desc"));
        socialInfo.setImage((String) parameters.opt("social_image"));
        return socialInfo;
    }

    /**
     * Any one of the campaign name, the medium or the channel is enough to create the campaign
     * info.
     */
    private model.CampaignInfo buildCampaignInfo(JSONObject parameters) {
        if (parameters.opt("campaign_name") == null && parameters.opt("campaign_medium") == null
                && parameters.opt("campaign_channel") == null) {
            return null;
        }
        model.CampaignInfo campaignInfo = new model.CampaignInfo();
        campaignInfo.setName((String) parameters.opt("campaign_name"));
        campaignInfo.setMedium((String) parameters.opt("campaign_medium"));
        campaignInfo.setChannel((String) parameters.opt("campaign_channel"));
        return campaignInfo;
    }

    /**
     * An iPad bundle id alone is enough to create iOS info, but an iOS fallback URL alone is not.
     * The analytics fields are attached only here, so mt, ct, pt and at are dropped whenever no
     * iOS or iPad key is present.
     */
    private IosInfo buildIosInfo(JSONObject parameters) {
        if (parameters.opt("ios_link") == null && parameters.opt("ios_bundle_id") == null
                && parameters.opt("ipad_bundle_id") == null) {
            return null;
        }
        IosInfo info = new IosInfo();
        info.setLink((String) parameters.opt("ios_link"));
        info.setBundleId((String) parameters.opt("ios_bundle_id"));
        info.setFallbackUrl((String) parameters.opt("ios_fallback_url"));
        info.setIpadInfo(buildIpadInfo(parameters));
        info.setAnalyticsInfo(buildAnalyticsInfo(parameters));
        return info;
    }

    /**
     * Requires the iPad bundle id; an iPad fallback URL given alone is ignored.
     */
    private IpadInfo buildIpadInfo(JSONObject json) {
        if (json.opt("ipad_bundle_id") != null) {
            IpadInfo ipadInfo = new IpadInfo();
            ipadInfo.setBundleId((String) json.opt("ipad_bundle_id"));
            ipadInfo.setFallbackUrl((String) json.opt("ipad_fallback_url"));
            return ipadInfo;
        }
        return null;
    }

    private model.AnalyticsInfo buildAnalyticsInfo(JSONObject json) {
        if (json.opt("mt") == null && json.opt("ct") == null && json.opt("pt") == null
                && json.opt("at") == null) {
            return null;
        }
        model.AnalyticsInfo analyticsInfo = new model.AnalyticsInfo();
        analyticsInfo.setMt((String) json.opt("mt"));
        analyticsInfo.setCt((String) json.opt("ct"));
        analyticsInfo.setPt((String) json.opt("pt"));
        analyticsInfo.setAt((String) json.opt("at"));
        return analyticsInfo;
    }

    /**
     * Either preview URL is enough to create the preview info.
     */
    private PreviewInfo buildPreviewInfo(JSONObject json) {
        if (json.opt("android_preview_url") == null && json.opt("ios_preview_url") == null) {
            return null;
        }
        PreviewInfo info = new PreviewInfo();
        info.setAndroidPreviewUrl((String) json.opt("android_preview_url"));
        info.setIosPreviewUrl((String) json.opt("ios_preview_url"));
        return info;
    }

    /**
     * Builds the request body on the calling thread, then completes the returned task from
     * listeners on the default executor. A transport failure passes its exception through, and an
     * unsuccessful response becomes an AppLinkingException with the server's message and code.
     */
    public Task<ShortAppLinking> createShortLink(final JSONObject json) {
        final TaskCompletionSource<ShortAppLinking> task = new TaskCompletionSource<>();
        Task<model.ShortLinkResponse> response = BackendService.sendRequest(buildRequestBody(json),
                1, model.ShortLinkResponse.class, new BackendService.Options.Builder().clientToken(true).app(agcInstance).build());
        response.addOnSuccessListener(com.huawei.hmf.tasks.TaskExecutors.defaultExecutor(), new OnSuccessListener<model.ShortLinkResponse>() {
                    public void handleResponse(model.ShortLinkResponse result) {
                        if (result.isSuccessful()) {
                            ShortAppLink shortLink = new ShortAppLink(result.getShortUrl(), result.getTestUrl());
                            task.setResult(shortLink);
                        } else {
                            task.setException(new AppLinkingException(result.getErrorMessage(), result.getErrorCode()));
                        }
                    }
                    @Override
                    public void onSuccess(model.ShortLinkResponse result) { handleResponse(result); }
                }
        ).addOnFailureListener(com.huawei.hmf.tasks.TaskExecutors.defaultExecutor(), new com.huawei.hmf.tasks.OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) { task.setException(e); }
                }
        );
        return task.getTask();
    }

    /**
     * Works locally and makes no network call. A non-empty long_app_linking is returned as parsed,
     * since optString gives an empty string when the key is absent.
     */
    public Uri buildLongLink(JSONObject json) {
        String longLinkStr = json.optString("long_app_linking");
        if (longLinkStr.length() > 0) {
            return Uri.parse(longLinkStr);
        }
        Uri.Builder linkBuilder = new Uri.Builder();
        // Only the scheme, authority and path of the prefix are copied, so any query or fragment
        // on uri_prefix is dropped.
        Uri uriPrefix = Uri.parse(json.optString("uri_prefix"));
        linkBuilder.scheme(uriPrefix.getScheme());
        linkBuilder.authority(uriPrefix.getAuthority());
        linkBuilder.path(uriPrefix.getPath());
        JSONObject parameters = json.optJSONObject("parameters");
        if (parameters != null) {
            // Parameters are appended in this fixed order whatever their order in the JSON, and
            // each one present adds exactly one query entry.
            appendParam(linkBuilder, parameters, "deeplink");
            appendParam(linkBuilder, parameters, "android_deeplink");
            appendParam(linkBuilder, parameters, "android_fallback_url");
            appendParam(linkBuilder, parameters, "android_open_type");
            appendParam(linkBuilder, parameters, "android_package_name");
            appendParam(linkBuilder, parameters, "harmonyos_deeplink");
            appendParam(linkBuilder, parameters, "harmonyos_fallback_url");
            appendParam(linkBuilder, parameters, "harmonyos_package_name");
            appendParam(linkBuilder, parameters, "campaign_channel");
            appendParam(linkBuilder, parameters, "campaign_medium");
            appendParam(linkBuilder, parameters, "campaign_name");
            appendParam(linkBuilder, parameters, "ios_link");
            appendParam(linkBuilder, parameters, "ios_bundle_id");
            appendParam(linkBuilder, parameters, "ios_fallback_url");
            appendParam(linkBuilder, parameters, "ipad_bundle_id");
            appendParam(linkBuilder, parameters, "ipad_fallback_url");
            appendParam(linkBuilder, parameters, "at");
            appendParam(linkBuilder, parameters, "pt");
            appendParam(linkBuilder, parameters, "ct");
            appendParam(linkBuilder, parameters, "mt");
            appendParam(linkBuilder, parameters, "preview_type");
            appendParam(linkBuilder, parameters, "social_desc");
            appendParam(linkBuilder, parameters, "social_image");
            appendParam(linkBuilder, parameters, "social_title");
            appendParam(linkBuilder, parameters, "android_preview_url");
            appendParam(linkBuilder, parameters, "ios_preview_url");
            appendParam(linkBuilder, parameters, "landing_page_type");
            // region_id is included here even though buildRequestBody never reads it.
            appendParam(linkBuilder, parameters, "region_id");
        }
        return linkBuilder.build();
    }
}
