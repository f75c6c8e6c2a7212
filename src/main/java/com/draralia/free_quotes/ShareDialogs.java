/*
 * Static helpers that turn a layout into a bitmap, share a link or photo through the Facebook
 * share dialog, and build two custom dialogs. captureLayoutWithImage swaps in a new image and uses
 * captureView to draw the layout into a bitmap, which a caller can then pass to shareImage. Both
 * share methods cast the given Context to Activity. The word-find dialog refreshes the main screen
 * when its button is pressed. The feedback dialog checks the user's text, adds device details in
 * front of it and hands it to an email app.
 */
package com.draralia.free_quotes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.io.ByteArrayOutputStream;

public class ShareDialogs extends AppCompatActivity {

    /**
     * Draws the layout once and throws that bitmap away, then sets idImage on the image view and
     * draws again, so the returned bitmap shows the new image. The result is null if captureView
     * fails, since it returns null itself, or if the later steps throw.
     */
    public static Bitmap captureLayoutWithImage(Context context, ImageView imageViewQuote, RelativeLayout pic_layout, int idImage) {
        Bitmap newBitmap;
        captureView(pic_layout);
        imageViewQuote.setImageResource(idImage);
        pic_layout.buildDrawingCache();
        try{
            newBitmap = captureView(pic_layout);
            pic_layout.buildDrawingCache();
        } catch (Exception e){
            Log.e("ImageError","Error, " + e);
            return null;
        }
        return newBitmap;
    }

    /**
     * Opens the share dialog with the app's store link and the quote attached. The context must be
     * an Activity, or the cast throws ClassCastException. AUTOMATIC mode leaves the choice of
     * presentation to the SDK.
     */
    public static void shareLink(Context context, String textQuote){
        ShareLinkContent.Builder linkBuilder = new ShareLinkContent.Builder();
        linkBuilder.setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.draralia.free_quotes"));
        linkBuilder.setQuote(textQuote);
        ShareLinkContent content = linkBuilder.build();
        ShareDialog shareDialog = new ShareDialog((Activity) context);
        shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
    }

    public static void shareImage(Context context, Bitmap imageBitmap, String title, String quote) {
        /**
         * Re-encode the image as JPEG
         */
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Compressing at quality 50 and decoding the bytes back gives a lossy, usually smaller
        // copy, so the shared photo is not the caller's original bitmap.
        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
        byte[] bitmapdata = bytes.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapdata, 0, bitmapdata.length);
        /**
         * Create Photo
         */
        SharePhoto.Builder photoBuilder = new SharePhoto.Builder();
        photoBuilder.setBitmap(bitmap);
        photoBuilder.setUserGenerated(true);
        photoBuilder.setCaption("Qutes");
        SharePhoto photo = photoBuilder.build();
        /**
         * Create Photo Content
         */
        SharePhotoContent.Builder contentBuilder = new SharePhotoContent.Builder();
        contentBuilder.addPhoto(photo);
        SharePhotoContent photoContent = contentBuilder.build();
        /**
         * Create open Graph object and action
         */
        ShareOpenGraphObject.Builder openGraphBuilder = new ShareOpenGraphObject.Builder();
        openGraphBuilder.putString("og:type", "project");
        openGraphBuilder.putString("og:url", "https://play.google.com/store/apps/details?id=com.draralia.free_quotes");
        openGraphBuilder.putString("og:publisher", "http://publisher.example");
        openGraphBuilder.putString("og:title", title);
        openGraphBuilder.putString("og:description", quote+"https://play.google.com/store/apps/details?id=com.draralia.free_quotes");
        openGraphBuilder.putPhoto("og:image",photo);

        ShareOpenGraphObject openGraph = openGraphBuilder.build();

        ShareOpenGraphAction.Builder actionBuilder = new ShareOpenGraphAction.Builder();
        actionBuilder.setActionType("news.publishes");
        actionBuilder.putObject("article", openGraph);
        ShareOpenGraphAction action = actionBuilder.build();

        ShareOpenGraphContent.Builder builder = new ShareOpenGraphContent.Builder();
        builder.setPreviewPropertyName("article");
        builder.setAction(action);
        builder.build();

        /**
         * Show the photo content in the share dialog
         */
        try {
            ShareLinkContent.Builder linkBuilder = new ShareLinkContent.Builder();
            linkBuilder.setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.draralia.free_quotes"));
            linkBuilder.setQuote(quote);
            linkBuilder.build();
            ShareDialog shareDialog = new ShareDialog((Activity) context);
            // Only photoContent is handed to the dialog. Exceptions from building or showing it
            // are printed and swallowed, so the caller gets no failure signal.
            shareDialog.show(photoContent, ShareDialog.Mode.AUTOMATIC);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates an ARGB_8888 bitmap the size of the view and draws the view onto a canvas backed by
     * it. A 1080×600 view needs 4 bytes per pixel, about 2.6 MB. If the view is null, getWidth
     * throws; if it has zero width or height, createBitmap throws IllegalArgumentException. Both
     * are caught, and the method returns null.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = null;
        try {
            if(view!= null)
                System.out.println("View Width = " + view.getWidth() + " - H:" + view.getHeight());
            bitmap = Bitmap.createBitmap(view.getWidth(),
                    view.getHeight(),
                    Bitmap.Config.ARGB_8888);
            if(bitmap == null)
                System.out.println("The Image is NULL");
            Canvas bigcanvas = new Canvas(bitmap);
            // Re-applies the view's current bounds so it has a layout in place before it is drawn.
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            view.draw(bigcanvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Passes through to MainActivity's static refresh. The word-find dialog's button calls it
     * before dismissing.
     */
    public static void refreshMain(){
        MainActivity.refresh();
    }

     /**
      * The message goes into textWrn, the author into textAutore and imageRes into imageWrn.
      */
     public static Dialog createWordFindDialog(Context context, String message, String author, int imageRes) {
        Dialog dialog = new Dialog(context, R.style.Custom_Dialog);
        dialog.setContentView(R.layout.custom_dialog_wordfind);
        TextView textWrn = dialog.findViewById(R.id.textWrn);
        TextView textAutore = dialog.findViewById(R.id.textAutore);
        ImageView imageWrn = dialog.findViewById(R.id.imageWrn);

        textWrn.setText(message);
        textAutore.setText(author);
        imageWrn.setImageResource(imageRes);
        // The dialog is returned without being shown, so the caller must call show(). Pressing
        // this button refreshes the main screen first and then dismisses the dialog.
        Button cancelButton = dialog.findViewById(R.id.dialogButtonOKWrn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshMain();
                dialog.dismiss();
            }
        });

        return  dialog;

    }

    /**
     * Builds a dialog that is not yet shown, with a text box, a cancel button and a send button.
     * crashedMessage may be null. When it is present, it is added to both the validation toast and
     * the email body.
     */
    public static Dialog createFeedbackDialog(final Context context, final String title, final String idfier, final String crashedMessage) {
        final Dialog feedBackDialog = new Dialog(context, R.style.Custom_Dialog);
        feedBackDialog.setContentView(R.layout.custom_dialog_feedback);
        final EditText thoughtEdit = feedBackDialog.findViewById(R.id.editText);
        TextView textWrn = feedBackDialog.findViewById(R.id.textWrn);

        textWrn.setText(title);
        final Button okButton = feedBackDialog.findViewById(R.id.dialogButtonOKWrn);
        okButton.setText(R.string.sendFeedback);

        Button cancelBtn = feedBackDialog.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedBackDialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable fullText = thoughtEdit.getText();

                String thoughText  = thoughtEdit.getText().toString();
                // Text shorter than 5 characters is rejected with a toast, and the dialog stays
                // open. For example, "ok" (2 characters) shows the toast, while "great app" (9
                // characters) goes on to the email.
                if (thoughtEdit.getText().length() < 5) {
                    String validCommentString;
                    if (crashedMessage!=null) {
                        validCommentString = context.getString(R.string.validComment)+crashedMessage;
                    }else{
                        String tmpMessage= context.getString(R.string.validComment);
                        tmpMessage+="\n";
                        validCommentString = tmpMessage;
                    }
                    Toast.makeText(context, validCommentString, Toast.LENGTH_LONG).show();
                } else {
                    String subject = "Feedback:" + context.getPackageName();
                    // ACTION_SENDTO with a mailto: URI is aimed at email apps. setData further
                    // down clears the type set here, so the intent ends up carrying only the
                    // mailto data.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setType("text/plain");
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject + "\n" + idfier);

                    try {
                        // Builds a header from the title, the SDK level, the app_version string
                        // and a separator, for example "Bug\nAND. VER:30,App.
                        // Version:<app_version>\n=====\n". The crash message and a newline follow
                        // when one was given.
                        String carbonText=  title + "\n";
                        int sdkVersion = Build.VERSION.SDK_INT;
                        carbonText = carbonText + "AND. VER:" + new Integer(sdkVersion).toString() + ",";
                        carbonText = carbonText + "App. Version:" +context.getResources().getString(R.string.app_version)+"\n=====\n";
                        if (crashedMessage!=null) {
                            carbonText = carbonText + crashedMessage+" \n";
                        }
                        feedBackDialog.setTitle(subject);
                        // Inserting into the Editable changes the EditText's own content, so the
                        // header also appears in the text box. fullText is that same Editable,
                        // later put into EXTRA_TEXT. If building the header throws, the user's
                        // text is sent without it.
                        fullText.insert(0, carbonText);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    emailIntent.putExtra(Intent.EXTRA_TEXT, fullText);
                    emailIntent.setData(Uri.parse("mailto:feedback@mail.example"));
                    // NEW_TASK lets the email activity start even when the context is not an
                    // Activity.
                    emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(emailIntent);
                    feedBackDialog.dismiss();
                }
            }
        });

        Window dialogWindow = feedBackDialog.getWindow();
        dialogWindow.getAttributes();
        // Pins the dialog to the top-left of the screen instead of the default centre.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
        // Asks for the soft keyboard on the text box 50 ms after the dialog is built, on the
        // view's thread. This gives the caller time to show the dialog before the request runs.
        thoughtEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager keyboard = (InputMethodManager)
                        context.getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(thoughtEdit, 0);
            }
        }, 50);
        return feedBackDialog;
    }

}
