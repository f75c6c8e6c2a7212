// Stand-in for the social SDK's share dialog (short name a_2): hands the content's text to Android's share chooser.
package com.facebook.share.d;

import android.app.Activity;
import android.content.Intent;

public class a_2 {
    public enum d_2 { AUTOMATIC }

    private final Activity activity;

    public a_2(Activity activity) { this.activity = activity; }

    /** show: content is a link content (c.f) or a photo content (c.t). */
    public void w(Object content, d_2 mode) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content.toString());
        activity.startActivity(Intent.createChooser(send, null));
    }
}
