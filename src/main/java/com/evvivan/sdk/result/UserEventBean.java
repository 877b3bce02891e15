/*
 * Event payload whose copy round-trips through JSON, so nested maps are rebuilt rather than
 * shared.
 */
package com.evvivan.sdk.result;

import com.evvivan.sdk.common.proguard.ConfigMarker;
import com.google.gson.Gson;

import java.util.Map;

/**
 * An event the game submits; eventContent holds its parameters.
 */
public class UserEventBean implements ConfigMarker {
    public Map<String, Object> eventContent;

    /**
     * An independent copy of this bean, as an instance of cls.
     */
    public <T> T copy(Class<T> cls) {
        // Numbers held in an Object map come back as Double; for example, 3 becomes 3.0.
        return new Gson().fromJson(toString(), cls);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
