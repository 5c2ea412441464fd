/**
 * Replacement for the MPermissions library (com.zhy.m.permission): the interface of the
 * per-activity classes named target class + "$$PermissionProxy" that the tree holds.
 */
package com.zhy.m.permission;

public interface PermissionProxy<T> {

    void grant(T source, int requestCode);

    void denied(T source, int requestCode);

    void rationale(T source, int requestCode);

    boolean needShowRationale(int requestCode);
}
