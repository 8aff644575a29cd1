// Stand-in for zzhoujay RichText (com.zzhoujay.richtext.RichText), which no registry serves. Renders
// HTML into a TextView through Html.fromHtml, with its links tappable.
package com.zzhoujay.richtext;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class RichText {

    private final String html;

    private RichText(String html) {
        this.html = html;
    }

    public static RichText from(String html) {
        return new RichText(html);
    }

    @SuppressWarnings("deprecation")
    public RichText into(TextView textView) {
        textView.setText(Html.fromHtml(html == null ? "" : html));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }
}
