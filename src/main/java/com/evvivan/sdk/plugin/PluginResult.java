/*
 * Carries a status and a payload tagged with one of the TYPE_ constants. Each constructor also
 * sets message to the payload's string form, and getDataAs rebuilds a value by parsing message
 * with Gson. ofObject does the reverse: it serializes any object to JSON and stores it as an OK
 * string result.
 */
package com.evvivan.sdk.plugin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.Map;

public class PluginResult
{

    /**
     * Indexed by Status ordinal, so the order must match the enum: OK gives "OK" and WAIT gives
     * "Wait".
     */
    private static String[] STATUS_MESSAGES = { "OK", "Error", "Cancel", "Wait" };
    private final Status status;
    private String message;
    private final int resultType;

    private Object data;

    public enum Status
    {

        OK(0),
        ERROR(1),
        CANCEL(2),
        WAIT(3);

        /**
         * The code argument is not stored anywhere; lookups use ordinal() instead.
         */
        Status(int code)
        {
        }
    }

    public String getMessage()
    {
        return message;
    }

    public int getResultType()
    {
        return resultType;
    }

    public Object getData()
    {
        return data;
    }

    public Status getStatus()
    {
        return status;
    }

    public PluginResult(Status status)
    {
        // For example, PluginResult(Status.CANCEL) gets the message "Cancel", the type
        // TYPE_STRING, and data equal to that same string.
        this(status, STATUS_MESSAGES[status.ordinal()]);
    }

    public PluginResult(Status status, String message)
    {
        this.status = status;
        this.resultType = (message == null) ? TYPE_NULL : TYPE_STRING;
        this.message = message;
        this.data = message;
    }

    public static PluginResult ofObject(Object object)
    {
        Gson gson = new Gson();
        String msg = gson.toJson(object);
        return new PluginResult(Status.OK, msg);
    }

    /**
     * Parses message rather than data, so it rebuilds what ofObject or the Json constructors
     * produced; a null message gives null back from Gson.
     */
    public Object getDataAs(Type type)
    {
        Gson gson = new Gson();
        return gson.fromJson(getMessage(), type);
    }

    public Object getDataAs(Class<?> clazz)
    {
        Gson gson = new Gson();
        return gson.fromJson(getMessage(), clazz);
    }

    public PluginResult(Status status, JsonArray data)
    {
        this.status = status;
        this.resultType = (data == null) ? TYPE_NULL : TYPE_JSON_ARRAY;
        this.message = (data != null) ? data.toString() : null;
        this.data = data;
    }

    public PluginResult(Status status, JsonObject data)
    {
        this.status = status;
        this.resultType = (data == null) ? TYPE_NULL : TYPE_JSON_OBJECT;
        this.message = (data != null) ? data.toString() : null;
        this.data = data;
    }

    /**
     * Java overload resolution sends String, JsonArray, JsonObject, Map and primitive arguments to
     * their own constructors; every other type lands here, and message comes from its toString.
     */
    public PluginResult(Status status, Object data)
    {
        this.status = status;
        this.resultType = (data == null) ? TYPE_NULL : TYPE_OBJECT;
        this.message = (data != null) ? data.toString() : null;
        this.data = data;
    }

    public PluginResult(Status status, Map<String, Object> data)
    {
        this.status = status;
        this.resultType = (data == null) ? TYPE_NULL : TYPE_MAP;
        // message holds Map.toString output, such as {a=1}, not Gson output.
        this.message = (data != null) ? data.toString() : null;
        this.data = data;
    }

    /**
     * int and float both use TYPE_NUMBER; data holds the boxed Integer or Float, and message holds
     * its decimal string.
     */
    public PluginResult(Status status, int data)
    {
        this.status = status;
        this.resultType = TYPE_NUMBER;
        this.message = String.valueOf(data);
        this.data = data;
    }

    public PluginResult(Status status, float data)
    {
        this.status = status;
        this.resultType = TYPE_NUMBER;
        this.message = String.valueOf(data);
        this.data = data;
    }

    public PluginResult(Status status, boolean data)
    {
        this.status = status;
        this.resultType = TYPE_BOOLEAN;
        this.message = String.valueOf(data);
        this.data = data;
    }

    public static final int TYPE_STRING = 1;
    public static final int TYPE_JSON_OBJECT = 2;
    public static final int TYPE_JSON_ARRAY = 3;
    public static final int TYPE_NUMBER = 4;
    public static final int TYPE_BOOLEAN = 5;
    public static final int TYPE_NULL = 6;
    public static final int TYPE_MAP = 7;
    public static final int TYPE_OBJECT = 8;
}
