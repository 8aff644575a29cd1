/*
 * Reports a permission request result: granted, or the names that were denied.
 */
package com.belnelin.luliang.http;

import java.util.List;

public interface PermissionListener {
    void granted();

    void denied(List<String> deniedPermissions);
}
