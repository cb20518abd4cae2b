/*
 * Static helpers for link handling: mapping a channel type to a numeric string code, reading one
 * query parameter from a URL, and turning a referrer string into a key/value map.
 */
package app.applink;

import android.net.Uri;
import android.text.TextUtils;

import com.huawei.agconnect.common.api.Logger;

import linkconfig.ChannelType;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class LinkUtils {
    /**
     * Unknown values and null map to "0", the same code as CHANNEL_0; calling equals on the
     * constant keeps null input from throwing.
     */
    public static String toTypeCode(ChannelType channelType) {
        if (ChannelType.CHANNEL_0.equals(channelType)) {
            return "0";
        }
        if (ChannelType.CHANNEL_1.equals(channelType)) {
            return "1";
        }
        if (ChannelType.CHANNEL_2.equals(channelType)) {
            return "2";
        }
        if (ChannelType.CHANNEL_3.equals(channelType)) {
            return "3";
        }
        return "0";
    }

    public static String getQueryParam(String url, String paramName){
        if (url == null || paramName == null) {
            return null;
        }

        // Uri.getQueryParameter throws UnsupportedOperationException for non-hierarchical URIs
        // such as "mailto:x", and that case becomes null.
        try {
            return Uri.parse(url).getQueryParameter(paramName);
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }

    public static HashMap<String, String> parseReferrer(String referrer) {
        HashMap<String, String> referrerMap = new HashMap<>();
        if (referrer != null) {
            try {
                // The whole string is decoded once before splitting, and each key and value again
                // after, so "a%3D1%26b%3D2" becomes "a=1&b=2" and yields a→1, b→2.
                referrer = URLDecoder.decode(referrer, "UTF-8");
                String[] split = referrer.split("&");
                for (String pair : split) {
                    if (!TextUtils.isEmpty(pair)) {
                        // pairs use "=" as separator, or "-" when no "=" is present
                        String[] kv = pair.split((!pair.contains("=") && pair.contains("-")) ? "-" : "=");
                        // Pairs without a value such as "a=" are skipped, and only the first two
                        // parts count, so "a=b=c" stores a→b.
                        if (kv.length > 1) {
                            referrerMap.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                        }
                    }
                }
            } catch (UnsupportedEncodingException e) {
                Logger.e("AppLinkingSDK", "decode referrer fail : " + referrer);
            }catch (IllegalArgumentException e) {
                Logger.e("AppLinkingSDK", "decode referrer illegal fail",e);
            }
        }
        return referrerMap;
    }
}
