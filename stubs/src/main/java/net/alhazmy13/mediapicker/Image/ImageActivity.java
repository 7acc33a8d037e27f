/*
 * Stand-in for MediaPicker (net.alhazmy13.mediapicker), which no registry here serves: the
 * picker's screen, an invisible activity. It asks whether to take a photo or pick from the
 * gallery (as the mode allows), takes the photo with the camera app (into MediaStore) or lets the
 * user pick one or more pictures (ACTION_GET_CONTENT), then saves each as a JPEG at the chosen
 * quality, at most 1920 pixels a side, and returns the saved files' paths under
 * ImagePicker.EXTRA_IMAGE_PATH. Cancelling anywhere returns RESULT_CANCELED.
 */
package net.alhazmy13.mediapicker.Image;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageActivity extends Activity {

    static final String EXTRA_MODE = "mediapicker.mode";
    static final String EXTRA_QUALITY = "mediapicker.quality";
    static final String EXTRA_MULTIPLE = "mediapicker.multiple";
    static final String EXTRA_DEBUG = "mediapicker.debug";

    private static final String TAG = "ImagePicker";
    private static final String STATE_CAMERA_URI = "cameraUri";
    private static final int GALLERY_REQUEST = 1;
    private static final int CAMERA_REQUEST = 2;
    private static final int MAX_SIZE = 1920;

    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable(STATE_CAMERA_URI);
            return;
        }
        ImagePicker.Mode mode = (ImagePicker.Mode) getIntent().getSerializableExtra(EXTRA_MODE);
        if (mode == ImagePicker.Mode.GALLERY) {
            openGallery();
        } else if (mode == ImagePicker.Mode.CAMERA_AND_GALLERY) {
            new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert)
                    .setTitle("Select image")
                    .setItems(new String[]{"Camera", "Gallery"}, (dialog, which) -> {
                        if (which == 0) {
                            openCamera();
                        } else {
                            openGallery();
                        }
                    })
                    .setOnCancelListener(dialog -> cancel())
                    .show();
        } else {
            openCamera();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_CAMERA_URI, cameraUri);
    }

    private void openGallery() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(EXTRA_MULTIPLE, false));
        try {
            startActivityForResult(pick, GALLERY_REQUEST);
        } catch (ActivityNotFoundException e) {
            cancel();
        }
    }

    private void openCamera() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (cameraUri == null) {
            cancel();
            return;
        }
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, cameraUri), CAMERA_REQUEST);
        } catch (ActivityNotFoundException e) {
            getContentResolver().delete(cameraUri, null, null);
            cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final List<Uri> picked = new ArrayList<>();
        if (resultCode == RESULT_OK && requestCode == CAMERA_REQUEST) {
            picked.add(cameraUri);
        } else if (resultCode == RESULT_OK && requestCode == GALLERY_REQUEST && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    picked.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                picked.add(data.getData());
            }
        }
        if (picked.isEmpty()) {
            if (requestCode == CAMERA_REQUEST && cameraUri != null) {
                getContentResolver().delete(cameraUri, null, null);
            }
            cancel();
            return;
        }
        new Thread(() -> {
            final ArrayList<String> paths = save(picked);
            runOnUiThread(() -> {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_IMAGE_PATH, paths));
                finish();
            });
        }).start();
    }

    private ArrayList<String> save(List<Uri> pictures) {
        File base = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File directory = new File(base != null ? base : getFilesDir(), "mediapicker");
        directory.mkdirs();
        int quality = getIntent().getIntExtra(EXTRA_QUALITY, 100);
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < pictures.size(); i++) {
            File file = new File(directory, "IMG_" + System.currentTimeMillis() + "_" + i + ".jpg");
            try {
                Bitmap bitmap = decode(pictures.get(i));
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                }
                paths.add(file.getAbsolutePath());
                if (getIntent().getBooleanExtra(EXTRA_DEBUG, false)) {
                    Log.d(TAG, "saved " + pictures.get(i) + " as " + file);
                }
            } catch (IOException e) {
                Log.w(TAG, "cannot save " + pictures.get(i), e);
            }
        }
        return paths;
    }

    /** The picture, sampled down by powers of two to at most MAX_SIZE a side. */
    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options sampled = new BitmapFactory.Options();
        sampled.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sampled.inSampleSize > MAX_SIZE) {
            sampled.inSampleSize *= 2;
        }
        try (InputStream in = open(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, sampled);
            if (bitmap == null) {
                throw new IOException("not a picture: " + uri);
            }
            return bitmap;
        }
    }

    private InputStream open(Uri uri) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot read " + uri);
        }
        return in;
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
