package com.norteria.sdkpubliclib.isdk;

import org.json.JSONObject;

/**
 * Result of a third-party SDK call that finishes later.
 */
public interface ICallback {
    void onResult(int code, JSONObject data);
}
