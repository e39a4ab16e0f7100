/*
 * Kept at run time because PermissionHelper finds it by reflection. The method it marks takes no
 * arguments and is chosen by requestCode.
 */
package com.ralnelin.base_core.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the no-argument method PermissionHelper calls when a permission of the request with this
 * code is refused.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionFailure {
    int requestCode();
}
