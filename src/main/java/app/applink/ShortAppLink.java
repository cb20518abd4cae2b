/*
 * Wraps a short link and its test link as Uri values for ShortAppLinking, parsing each string once
 * in the constructor; a null argument leaves its getter returning null.
 */
package app.applink;

import android.net.Uri;

import com.huawei.agconnect.applinking.ShortAppLinking;

public class ShortAppLink extends ShortAppLinking {
    private Uri shortUrl;
    private Uri testUrl;

    public ShortAppLink(String shortUrl, String testUrl) {
        if (shortUrl != null) {
            this.shortUrl = Uri.parse(shortUrl);
        }
        if (testUrl != null) {
            this.testUrl = Uri.parse(testUrl);
        }
    }


    @Override
    public Uri getShortUrl() {
        return shortUrl;
    }


    @Override
    public Uri getTestUrl() {
        return testUrl;
    }
}
