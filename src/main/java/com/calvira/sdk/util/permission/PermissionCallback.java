/*
 * Implemented by callers of PermissionUtil.request, which call it with the combined result.
 */
package com.calvira.sdk.util.permission;

/**
 * Result of a permission request: granted is true only when every permission was granted.
 */
public interface PermissionCallback {

    void onGrant(boolean granted);
}
