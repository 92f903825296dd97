package com.norteria.jsdk.Model.IAPI;

import org.json.JSONObject;

/**
 * Result of an SDK call: a result code and the JSON that goes with it.
 */
public interface IJcallBack {
    void onFinished(int curCode, JSONObject jsonObject);
}
