/*
 * Runtime-retained method annotation that carries a request code, so the code can be read by
 * reflection.
 */
package com.evvivan.sdk.lib.permissionutil;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionFaild {
    int requestCode();
}
