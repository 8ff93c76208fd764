/*
 * Shows one image from a URL passed in by intent and lets the user set it as wallpaper, share it,
 * or toggle it as a favourite. init loads the "IMAGE" URL into imgMessage with Picasso over a
 * random opaque background colour. The share handlers do not download again. getLocalBitmapUri
 * writes the bitmap imgMessage currently shows to a PNG in the app's external pictures directory
 * and shares that file's URI, so sharing does nothing until the image has loaded. imgSet downloads
 * the URL again through getBitmapFromURL. checked picks whether the favourite button adds or
 * deletes by the "NAME" and "ID" extras, and only success callbacks change it.
 */
package com.ixriren.messages.activity;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixriren.messages.R;
import com.ixriren.messages.net.RetrofitClient;
import com.ixriren.messages.utils.VPreferences;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@EActivity(R.layout.row_gallaryswip_item)
public class GallarySwipActivity extends Base {
    @ViewById(R.id.imgWhatsapp)
    ImageView imgWhatsapp;
    @ViewById(R.id.imgFav)
    ImageView imgFav;
    @ViewById(R.id.imgShare)
    ImageView imgShare;
    @ViewById(R.id.imgMsg)
    ImageView imgMsg;
    @ViewById(R.id.imgSet)
    ImageView imgSet;
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.imgFb)
    ImageView imgFb;
    @ViewById(R.id.rlColor)
    RelativeLayout rlColor;
    @ViewById(R.id.txtMessage)
    ImageView imgMessage;
    String image;
    Uri bmpUri;
    /**
     * True means the image is currently a favourite. It starts true, so the first tap sends a
     * delete, and it flips only when the server confirms.
     */
    private boolean checked;


    @AfterViews
    public void init() {
        checked = true;
        imgFav.setVisibility(View.VISIBLE);
        imgFav.setImageResource(R.drawable.ic_fav_rad);
        Intent intent = getIntent();
        image = intent.getStringExtra("IMAGE");
        Random rnd = new Random();
        // Each channel falls in 0 to 255 because nextInt(256) excludes 256, and alpha 255 keeps
        // the colour opaque. For example, 12, 200 and 255 give 0xFF0CC8FF.
        int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        rlColor.setBackgroundColor(color);
        // Loading is asynchronous. Until it completes, imgMessage may hold no BitmapDrawable, and
        // the share handlers then find nothing to save.
        Picasso.with(this).load(image).into(imgMessage);
        setupToolbar();
    }

    @Click
    public void imgSet() {
        // Fetches the image from its URL again on the calling thread instead of reading
        // imgMessage. A null result covers a failed connection, an undecodable stream, or an SDK
        // level of 9 or lower.
        Bitmap bitmapImage = getBitmapFromURL(image);
        if (bitmapImage == null) {
            Toast.makeText(this, "Image Loading Fail", Toast.LENGTH_SHORT).show();
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The display size in pixels, for example 1080 by 1920, is passed to
        // suggestDesiredDimensions after setBitmap as a size hint for the wallpaper.
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        try {
            wallpaperManager.setBitmap(bitmapImage);
            wallpaperManager.suggestDesiredDimensions(width, height);
            Toast.makeText(this, "Wallpaper Set", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // A failed setBitmap is only logged; no toast tells the user.
            e.printStackTrace();
        }
    }

    @Click
    public void imgWhatsapp() {
        // A null URI means imgMessage has no bitmap yet or the file could not be written, and the
        // handler then does nothing.
        bmpUri = getLocalBitmapUri(imgMessage);
        if (bmpUri != null) {
            // Construct a ShareIntent with link to image
            Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
            whatsappIntent.setPackage("com.whatsapp");
            whatsappIntent.putExtra(android.content.Intent.EXTRA_STREAM, bmpUri);
            whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, "Test Mail");
            whatsappIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Get More Images From:- https://app.example/share");
            whatsappIntent.setType("image/*");
            try {
                startActivity(whatsappIntent);
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(GallarySwipActivity.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Click
    public void imgFav() {
        if (!checked) {
            // Adding sends the "NAME" extra as well as the ID. Deleting sends only the ID and the
            // device ID, in a different argument order.
            RetrofitClient.getInstance().getRestOkClient().save("AddFavorit", VPreferences.getPreferanceDeviceID(GallarySwipActivity.this), getIntent().getStringExtra("NAME"), getIntent().getStringExtra("ID"), favCallback);
        } else {
            RetrofitClient.getInstance().getRestOkClient().deleteFavImag("DeleteFavorit", getIntent().getStringExtra("ID"), VPreferences.getPreferanceDeviceID(GallarySwipActivity.this), deleteCallbck);
        }
    }

    @Click
    public void imgFb() {
        bmpUri = getLocalBitmapUri(imgMessage);
        if (bmpUri != null) {
            // Construct a ShareIntent with link to image
            Intent fbIntent = new Intent(android.content.Intent.ACTION_SEND);
            fbIntent.setPackage("com.facebook.katana");
            fbIntent.putExtra(android.content.Intent.EXTRA_STREAM, bmpUri);
            fbIntent.putExtra(Intent.EXTRA_SUBJECT, "Test Mail");
            fbIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Get More Images From:- https://app.example/share");
            fbIntent.setType("image/*");
            try {
                startActivity(fbIntent);
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(GallarySwipActivity.this, "facebook have not been installed.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Click
    public void imgShare() {
        bmpUri = getLocalBitmapUri(imgMessage);
        if (bmpUri != null) {
            Intent otherIntent = new Intent(android.content.Intent.ACTION_SEND);
            otherIntent.putExtra(android.content.Intent.EXTRA_STREAM, bmpUri);
            otherIntent.putExtra(Intent.EXTRA_SUBJECT, "Test Mail");
            otherIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Get More Images From:- https://app.example/share");
            otherIntent.setType("image/*");
            try {
                // The chooser lets the user pick any app that accepts an image stream instead of
                // one fixed package.
                startActivity(Intent.createChooser(otherIntent, "Share using."));
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(GallarySwipActivity.this, "Application have not been installed.", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Click
    public void imgMsg() {
        bmpUri = getLocalBitmapUri(imgMessage);
        if (bmpUri != null) {
            // Construct a ShareIntent with link to image
            Intent hikeIntent = new Intent(android.content.Intent.ACTION_SEND);
            hikeIntent.setPackage("com.bsb.hike");
            hikeIntent.putExtra(android.content.Intent.EXTRA_STREAM, bmpUri);
            hikeIntent.putExtra(Intent.EXTRA_SUBJECT, "Test Mail");
            // This intent's text is the single word "download" rather than the share line the
            // other handlers send.
            hikeIntent.putExtra(android.content.Intent.EXTRA_TEXT, "download");
            hikeIntent.setType("image/*");
            try {
                startActivity(hikeIntent);
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(GallarySwipActivity.this, "hike have not been installed.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private final Callback favCallback = new Callback() {
        @Override
        public void success(Object o, Response response) {
            Toast.makeText(GallarySwipActivity.this, "Save in Favorite", Toast.LENGTH_SHORT).show();
            imgFav.setImageResource(R.drawable.ic_fav_rad);
            // The icon and state switch only after the server confirms. A failed add leaves
            // checked false, so the next tap retries the add.
            checked = true;
        }

        @Override
        public void failure(RetrofitError error) {
            Toast.makeText(GallarySwipActivity.this, "Server Error", Toast.LENGTH_SHORT).show();
        }
    };
    private final Callback deleteCallbck = new Callback() {
        @Override
        public void success(Object o, Response response) {
            Toast.makeText(GallarySwipActivity.this, "Delete from Favorite", Toast.LENGTH_SHORT).show();
            imgFav.setImageResource(R.drawable.ic_fav);
            checked = false;
        }

        // On failure nothing changes and no message is shown, so the next tap sends the delete
        // again.
        @Override
        public void failure(RetrofitError error) {

        }
    };

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        // The navigation icon acts as Back, so the screen closes the same way as with the system
        // Back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    // Returns the URI path to the Bitmap displayed in specified ImageView
    public Uri getLocalBitmapUri(ImageView imageView) {
        // Extract Bitmap from ImageView drawable
        Drawable drawable = imageView.getDrawable();
        Bitmap bmp = null;
        // Any other drawable type, or no drawable at all, returns null so callers skip sharing.
        // Only a BitmapDrawable's bitmap is ever compressed.
        if (drawable instanceof BitmapDrawable) {
            bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        } else {
            return null;
        }
        // Store image in the app's external pictures directory
        Uri bmpUri = null;
        try {
            // The current time in milliseconds makes each file name new, for example
            // share_image_12345.png. Each share therefore writes a further file rather than
            // replacing the previous one.
            File file = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so compress ignores the quality value 90.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    public static Bitmap getBitmapFromURL(String src) {
        try {
            Bitmap myBitmap = null;
            // At SDK 9 or below, nothing is downloaded and null is returned.
            if (Build.VERSION.SDK_INT > 9) {
                // Replaces the thread policy with one that permits all operations, so StrictMode
                // does not stop the network read on whichever thread calls this, such as imgSet's
                // click handler.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                URL url = new URL(src);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                // decodeStream returns null when the bytes are not an image it can decode, and
                // imgSet reports this as a loading failure.
                myBitmap = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();
            }
            return myBitmap;
        } catch (IOException e) {
            return null;
        }
    }
}
