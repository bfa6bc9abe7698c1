package com.ms.sdk.base.gson.custom;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The SDK's Gson, built in one place.
 */
public class MSGson {

    public MSGson() {
    }

    public static Gson newGson() {
        return new GsonBuilder().create();
    }
}
