/*
 * Lets the user get one picture from the camera or the gallery and returns its Uri to the screen
 * that opened this one. show starts this screen for a result, and onClick then starts the camera
 * or the gallery as a second result request. onActivityResult turns that answer into a Uri and
 * ends this screen with it. The camera request and its result both build the path through
 * getPhotoFile, so the two always name the same file.
 */
package cn.velbetia.android.imageselecter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * Picture chooser shown as a dialog (theme alarm_alert in the manifest): take a photo, pick one
 * from the gallery, or cancel. The chosen picture's Uri goes back to the calling activity as
 * request code 5, in the result Intent's data.
 */
public class SelectPicPopupWindow extends Activity implements View.OnClickListener {

    /**
     * Request code the calling activity receives the picture under.
     */
    public static final int REQUEST_SELECT_PIC = 5;
    /**
     * These are the request codes for the camera and gallery calls this screen makes itself, and
     * onActivityResult tells the two answers apart by them.
     */
    private static final int TAKE_PHOTO = 1;
    private static final int PICK_PHOTO = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog);
        findViewById(R.id.btn_take_photo).setOnClickListener(this);
        findViewById(R.id.btn_pick_photo).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        // A tap outside the buttons' panel closes the chooser; a tap on the panel itself does not.
        findViewById(R.id.v_none).setOnClickListener(this);
        findViewById(R.id.rl_bg).setOnClickListener(this);
        // A clickable view consumes its own taps, so taps on the panel never reach the views that
        // close the chooser.
        findViewById(R.id.pop_layout).setClickable(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_take_photo) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full-size photo to this file instead of returning it in the
            // result Intent, which is why the TAKE_PHOTO branch rebuilds this Uri instead of
            // reading data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getPhotoFile()));
            startActivityForResult(intent, TAKE_PHOTO);
        } else if (id == R.id.btn_pick_photo) {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, PICK_PHOTO);
        } else {
            // btn_cancel, v_none, rl_bg
            finish();
        }
    }

    /**
     * The camera writes here; one file, replaced by each new photo.
     */
    private File getPhotoFile() {
        return new File(getExternalCacheDir(), "select_pic.jpg");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything but a chosen picture ends the chooser with no result.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        Uri uri = null;
        // Any other request code leaves uri null, and the result is still sent as RESULT_OK, with
        // no data Uri.
        switch (requestCode) {
            case TAKE_PHOTO:
                uri = Uri.fromFile(getPhotoFile());
                break;
            case PICK_PHOTO:
                uri = data.getData();
                break;
        }
        Intent result = new Intent();
        result.setData(uri);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * The caller's onActivityResult gets the picture as request code 5.
     */
    public static void show(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, SelectPicPopupWindow.class);
        activity.startActivityForResult(intent, REQUEST_SELECT_PIC);
    }
}
