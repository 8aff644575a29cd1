// Stand-in for allenliu versionchecklib (com.allenliu.versionchecklib.callback.OnCancelListener),
// which no registry serves.
package com.allenliu.versionchecklib.callback;

public interface OnCancelListener {
    void onCancel();
}
