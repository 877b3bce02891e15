// Stand-in for the Facebook SDK's GraphResponse: the JSON object a Graph request answered with (null on failure).
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject object;

    GraphResponse(JSONObject object) {
        this.object = object;
    }
}
