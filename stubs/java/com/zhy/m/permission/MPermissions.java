/**
 * Replacement for the MPermissions library: asks for runtime permissions through the support
 * library and hands the outcome to the activity's "$$PermissionProxy" class (grant / denied /
 * rationale), found by name from the activity's class.
 */
package com.zhy.m.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class MPermissions {

    private static final String PROXY_SUFFIX = "$$PermissionProxy";

    private MPermissions() {
    }

    /** Already granted: grant at once; otherwise asks the system for the missing ones. */
    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        List<String> missing = new ArrayList<String>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            doGrant(activity, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
        }
    }

    /**
     * True when the proxy wants a rationale for this code and the system says one should be
     * shown; the proxy's rationale() has then been called.
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission, int requestCode) {
        PermissionProxy<Object> proxy = findProxy(activity);
        if (proxy == null || !proxy.needShowRationale(requestCode)) {
            return false;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            proxy.rationale(activity, requestCode);
            return true;
        }
        return false;
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode,
                                                  String[] permissions, int[] grantResults) {
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            doGrant(activity, requestCode);
        } else {
            PermissionProxy<Object> proxy = findProxy(activity);
            if (proxy != null) {
                proxy.denied(activity, requestCode);
            }
        }
    }

    private static void doGrant(Activity activity, int requestCode) {
        PermissionProxy<Object> proxy = findProxy(activity);
        if (proxy != null) {
            proxy.grant(activity, requestCode);
        }
    }

    /** The proxy of the activity's class, or of the nearest superclass that has one. */
    @SuppressWarnings("unchecked")
    private static PermissionProxy<Object> findProxy(Object source) {
        for (Class<?> c = source.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Class<?> proxyClass = Class.forName(c.getName() + PROXY_SUFFIX, true, c.getClassLoader());
                return (PermissionProxy<Object>) proxyClass.getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                // try the superclass
            } catch (Exception e) {
                throw new RuntimeException("Cannot create " + c.getName() + PROXY_SUFFIX, e);
            }
        }
        return null;
    }
}
