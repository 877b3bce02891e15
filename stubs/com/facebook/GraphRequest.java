// Stand-in for the Facebook SDK's GraphRequest: the "me" request answers on the main thread from the access token
// alone: id and name (both the token's user id) and picture.data.url (empty), each when the "fields" parameter
// asks for it (all three when it is not set); no token -> a null object.
// Requests are written to android.util.Log under the tag "Facebook".
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        // There is no network call. With no token, the callback gets a null object and a response
        // with no error, where the Graph API answers with an error.
        final JSONObject me = accessToken == null ? null : me();
        Log.d("Facebook", "GraphRequest me fields=" + parameters.getString("fields") + " -> " + me);
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(me, new GraphResponse()));
    }

    private JSONObject me() {
        String fields = parameters.getString("fields");
        List<String> asked = Arrays.asList((fields == null ? "id,name,picture" : fields).split(","));
        String id = accessToken.getUserId();
        JSONObject me = new JSONObject();
        try {
            if (asked.contains("id")) {
                me.put("id", id);
            }
            if (asked.contains("name")) {
                me.put("name", id);
            }
            if (asked.contains("picture")) {
                me.put("picture", new JSONObject().put("data", new JSONObject().put("url", "")));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return me;
    }
}
