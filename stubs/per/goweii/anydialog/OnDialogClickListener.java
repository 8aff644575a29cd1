// Stand-in for per.goweii AnyDialog (per.goweii.anydialog.OnDialogClickListener), which no registry
// serves.
package per.goweii.anydialog;

import android.view.View;

public interface OnDialogClickListener {
    void onClick(AnyDialog anyDialog, View v);
}
