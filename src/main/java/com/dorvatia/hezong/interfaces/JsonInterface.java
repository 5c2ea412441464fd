/*
 * Callback receiving a JSON object together with an int identifier.
 */
package com.dorvatia.hezong.interfaces;

import org.json.JSONObject;

public interface JsonInterface {
    void parse(JSONObject jsonObject,int id);
}
