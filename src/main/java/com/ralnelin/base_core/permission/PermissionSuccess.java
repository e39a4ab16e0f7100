/*
 * Retained at run time so PermissionHelper can find it by reflection. It marks a no-argument
 * method, chosen by requestCode.
 */
package com.ralnelin.base_core.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the no-argument method PermissionHelper calls when every permission of the request with
 * this code is granted.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionSuccess {
    int requestCode();
}
