// Stand-in for the social SDK's share dialog (short name a_2): hands the content to Android's share chooser.
package com.facebook.share.d;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.share.c.t;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class a_2 {
    public enum d_2 { AUTOMATIC }

    private final Activity activity;

    public a_2(Activity activity) { this.activity = activity; }

    /** show: content is a link content (c.f), sent as text, or a photo content (c.t), sent as an image file with its caption. */
    public void w(Object content, d_2 mode) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content.toString());
        if (content instanceof t) {
            File image = new File(activity.getCacheDir(), "shared_image.png");
            try (FileOutputStream out = new FileOutputStream(image)) {
                ((t) content).photo.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            send.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
        }
        activity.startActivity(Intent.createChooser(send, null));
    }
}
