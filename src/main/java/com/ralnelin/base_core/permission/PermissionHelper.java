/*
 * Requests runtime permissions and routes the outcome to annotated methods of the activity.
 * requestCode() and permissions() set up one request, and request() either succeeds at once or
 * asks the system. The result comes back through the static onRequestPermissionsResult. The
 * outcome is delivered by scanning the activity's class and its superclasses for the first method
 * with the matching annotation and code.
 */
package com.ralnelin.base_core.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission request: with(activity).requestCode(n).permissions(...).request(). The
 * activity's method annotated @PermissionSuccess(requestCode = n) runs when all are granted,
 * the one annotated @PermissionFailure(requestCode = n) when any is refused. The activity hands
 * its onRequestPermissionsResult on to {@link #onRequestPermissionsResult}.
 */
public class PermissionHelper {

    private final Activity activity;
    /**
     * Defaults to 0 when requestCode() is not called. It both tags the system request and selects
     * the annotated method.
     */
    private int requestCode;
    /**
     * Empty by default, so request() with no permissions goes straight to success.
     */
    private String[] permissions = new String[0];

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }

    public PermissionHelper requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionHelper permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Runs the success method at once when nothing is missing; otherwise asks the user for the
     * missing permissions and waits for onRequestPermissionsResult.
     */
    public void request() {
        // Only the denied permissions are requested. Asking for CAMERA and RECORD_AUDIO with
        // CAMERA already granted asks for RECORD_AUDIO alone, and the later result rechecks only
        // that one.
        List<String> denied = getDeniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            invokeAnnotated(activity, PermissionSuccess.class, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
        }
    }

    /**
     * Checks the permissions again after the system dialog and calls the matching annotated
     * method of the activity. An interrupted request comes back with no permissions and counts as
     * refused.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions) {
        // Grant results are not read; the returned permissions are checked again, so success needs
        // every one of them granted now.
        if (permissions.length > 0 && getDeniedPermissions(activity, permissions).isEmpty()) {
            invokeAnnotated(activity, PermissionSuccess.class, requestCode);
        } else {
            invokeAnnotated(activity, PermissionFailure.class, requestCode);
        }
    }

    /**
     * Returns the permissions not yet granted, in input order; empty when all are granted or the
     * input is empty.
     */
    private static List<String> getDeniedPermissions(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private static void invokeAnnotated(Object target, Class<? extends Annotation> type, int requestCode) {
        // Walks from the runtime class up to, but not including, Object, so methods in a base
        // activity are found too. A subclass method with the same code wins because it is seen
        // first.
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Method method : cls.getDeclaredMethods()) {
                Annotation annotation = method.getAnnotation(type);
                if (annotation == null) {
                    continue;
                }
                // type is always one of the two permission annotations, so any annotation that
                // isn't a PermissionSuccess is a PermissionFailure.
                int code = annotation instanceof PermissionSuccess
                        ? ((PermissionSuccess) annotation).requestCode()
                        : ((PermissionFailure) annotation).requestCode();
                if (code == requestCode) {
                    try {
                        // Lets private annotated methods be called.
                        method.setAccessible(true);
                        method.invoke(target);
                    } catch (InvocationTargetException e) {
                        // An exception thrown by the annotated method is rethrown unchecked,
                        // carrying that exception as its cause.
                        throw new RuntimeException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                    // Only the first match runs; when nothing matches, nothing is called.
                    return;
                }
            }
        }
    }
}
