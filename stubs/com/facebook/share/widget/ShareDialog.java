// Stand-in for the social SDK's share dialog: hands the content to Android's share chooser.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.share.model.SharePhotoContent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class ShareDialog {
    public enum Mode { AUTOMATIC }

    private final Activity activity;

    public ShareDialog(Activity activity) { this.activity = activity; }

    /** Content is a link content, sent as text, or a photo content, sent as an image file with its caption. */
    public void show(Object content, Mode mode) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content.toString());
        if (content instanceof SharePhotoContent) {
            File image = new File(activity.getCacheDir(), "shared_image.png");
            try (FileOutputStream out = new FileOutputStream(image)) {
                ((SharePhotoContent) content).photo.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            send.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
        }
        activity.startActivity(Intent.createChooser(send, null));
    }
}
