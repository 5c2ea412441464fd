/*
 * Callback carrying a Gson object or array, result count, description and success flag.
 */
package com.dorvatia.hezong.interfaces;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public interface RequestCallBack <T>{
    void callBack(JsonObject jsonObject, JsonArray jsonArray,int resultSize,String desc, boolean result);
}
