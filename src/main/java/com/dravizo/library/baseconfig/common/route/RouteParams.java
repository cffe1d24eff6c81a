/*
 * Collects values for a screen's InitInfo as a JSON object, which toString returns as text, and
 * keeps a list of extra Intent flags. put returns this, so calls chain.
 */
package com.dravizo.library.baseconfig.common.route;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RouteParams {
    private JSONObject json=new JSONObject();

    private List<Integer> flags=new ArrayList<Integer>();

    /**
     * A repeated key replaces the earlier value. A JSONException is printed, and that pair is
     * dropped.
     */
    public RouteParams put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }

    public List<Integer> getFlags() {
        return flags;
    }

    @Override
    public String toString() {
        return json.toString();
    }

    public static RouteParams create() {
        return new RouteParams();
    }
}
