/*
 * Writes picture files to public external storage. getLocalBitmapUri saves what an ImageView
 * currently shows as a PNG in Downloads, and getOutputMediaFileUri names a new file under
 * Pictures/yasmall. Both build the file name from the current time in milliseconds and return a
 * file Uri.
 */
package com.prirelia.yasmall.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture files: the picture an ImageView shows, saved for sharing, and new camera pictures.
 */
public class UrlToImage {

    public static final int MEDIA_TYPE_IMAGE = 1;

    /**
     * Saves the picture the view shows to a file and returns its Uri, or null when it shows none.
     */
    public static Uri getLocalBitmapUri(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        // Only bitmap drawables can be saved. Any other drawable type, or no drawable at all,
        // gives null.
        if (!(drawable instanceof BitmapDrawable))
            return null;
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        try {
            // The time in milliseconds keeps repeated shares from overwriting each other's files.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    "share_image_" + System.currentTimeMillis() + ".png");
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            return Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure callers get null, the same as when the view shows no bitmap.
            return null;
        }
    }

    public static boolean isDeviceSupportCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * The Uri of a new file for a picture of the given type ({@link #MEDIA_TYPE_IMAGE}).
     */
    public static Uri getOutputMediaFileUri(int type) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "yasmall");
        dir.mkdirs();
        // Only MEDIA_TYPE_IMAGE gets the .jpg extension; any other type gives a name with no
        // extension. The directory is made here, but the file itself is not created.
        return Uri.fromFile(new File(dir, "IMG_" + System.currentTimeMillis() + (type == MEDIA_TYPE_IMAGE ? ".jpg" : "")));
    }
}
