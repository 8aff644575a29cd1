// Stand-in for per.goweii AnyDialog (per.goweii.anydialog.AnyDialog), which no registry serves. A
// Dialog showing the given layout; onClick wires a view of that layout to a listener that is handed
// the dialog and the view.
package per.goweii.anydialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

public class AnyDialog extends Dialog {

    public AnyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static AnyDialog with(Context context) {
        return new AnyDialog(context);
    }

    public AnyDialog contentView(int layoutId) {
        setContentView(layoutId);
        return this;
    }

    /** Call after contentView: the view is looked up in that layout. */
    public AnyDialog onClick(int viewId, final OnDialogClickListener listener) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(AnyDialog.this, v);
            }
        });
        return this;
    }
}
