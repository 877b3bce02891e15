/*
 * Response callback base that records its own type argument at construction and returns it through
 * getType().
 */
package com.evvivan.sdk.lib.internal.okhttp;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypedCallback<T> implements ResponseCallback {
    Type type;

    /**
     * Works only when the direct superclass is TypedCallback with a concrete argument, as in new
     * TypedCallback<User>(){}. A raw subclass, or a subclass of a subclass, sees a plain Class
     * here and throws.
     */
    public TypedCallback() {
        // 获取范型父类超类的类型
        Type superclass = getClass().getGenericSuperclass();
        // 如果是Class，表示泛型丢失，或未指定，,需要自行判断
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        // 这里获取的是超类的泛型 参数类型，一中会有多个参数类型，用数组表示
        Type[] actualTypeArguments = ((ParameterizedType) superclass).getActualTypeArguments();
        // 获取指定了的类型 因为只有一个 所以[0]
        this.type = $Gson$Types.canonicalize(actualTypeArguments[0]);
    }

    public final Type getType() {
        return type;
    }

    @Override
    public void onProgress(long current, long total) {

    }

    public abstract void onTypedResponse(int errcode, T response);
}
