/*
 * API request named createTestDevice that is sent without login; its JSON body carries the given
 * name and description plus the current push token and device language.
 */
package app.request;

import app.http.ApiRequest;
import app.push.PushEnvironment;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateTestDeviceRequest extends ApiRequest {

    private String name;
    private String description;

    public CreateTestDeviceRequest(String name, String description) {
        this.name = name;
        this.description = description;
    }

    @Override
    public boolean requiresLogin() {
        // Returning false marks this request as not needing a logged-in user.
        return false;
    }

    @Override
    protected void fillJsonBody(JSONObject jsonObject) throws JSONException {
        jsonObject.put("name", this.name);
        jsonObject.put("description", this.description);
        // The token is read when fillJsonBody runs, not at construction, so it reflects the token
        // store at that moment.
        jsonObject.put("push_token", PushEnvironment.getInstance().getTokenStore().getToken());
        // Only the language part of the default locale, for example "en" for en_US.
        jsonObject.put("language", Locale.getDefault().getLanguage());
    }

    @Override
    public String getApiName() {
        return "createTestDevice";
    }
}
