// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud.ui.RecognizerDialog), which no registry
// serves. There is no speech engine here: the dialog shows a prompt and hears nothing, so it
// returns no result by itself. deliverResult / deliverError hand the listener what an engine would
// (tests use them to feed a result).
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public class RecognizerDialog extends Dialog {

    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, final InitListener initListener) {
        super(context);
        TextView prompt = new TextView(context);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        prompt.setPadding(pad, pad, pad, pad);
        prompt.setGravity(Gravity.CENTER);
        prompt.setText("请开始说话");
        setContentView(prompt);
        if (initListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
    }

    /** Engine settings; with no engine here there is nothing to apply them to. */
    public void setParameter(String key, String value) {
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    /** Hands a recognition result to the listener, as the engine would. */
    public void deliverResult(RecognizerResult result, boolean isLast) {
        if (listener != null) {
            listener.onResult(result, isLast);
        }
    }

    /** Hands a recognition error to the listener, as the engine would. */
    public void deliverError(SpeechError error) {
        if (listener != null) {
            listener.onError(error);
        }
    }
}
