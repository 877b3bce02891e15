/*
 * A plain role record whose fields are all strings, so numbers such as grade or blance travel as
 * text.
 */
package com.evvivan.sdk.result;

import com.evvivan.sdk.common.proguard.ConfigMarker;
import com.google.gson.Gson;

/**
 * Role info the game submits; toString() is its JSON form.
 */
public class UserRoleInfoBean implements ConfigMarker {
    public String roleId;
    public String grade;
    public String serverType;
    public String nickName;
    public String serverId;
    public String serverName;
    public String blance;
    public String party;
    public String vip;
    public String createTime;
    public String roleLevelMTime;

    /**
     * An independent copy of this bean, as an instance of cls.
     */
    public <T> T copy(Class<T> cls) {
        // Serialises to JSON and parses that into cls, so fields cls lacks are dropped and fields
        // this bean lacks stay null.
        return new Gson().fromJson(toString(), cls);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
