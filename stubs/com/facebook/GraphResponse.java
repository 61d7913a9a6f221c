package com.facebook;

import org.json.JSONObject;

/** Stand-in for Facebook's Graph response: a JSON body, or an error. */
public class GraphResponse {
    private final JSONObject json;
    private final String error;

    public GraphResponse(JSONObject json, String error) {
        this.json = json;
        this.error = error;
    }

    /**
     * A plain string here; Facebook's getError returns a FacebookRequestError.
     */
    public String getError() {
        return error;
    }

    public JSONObject getJSONObject() {
        return json;
    }

    @Override
    public String toString() {
        return "GraphResponse{" + (error == null ? json : error) + "}";
    }
}
