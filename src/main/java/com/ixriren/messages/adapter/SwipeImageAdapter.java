/*
 * Fills each swipe page with one quote image, loaded from a URL built from the row's image name,
 * and tints its card with the row's colour code. Each page has six action icons. On each getView
 * the server is asked whether the image is a favourite; the heart's tag, set by the check, add and
 * delete callbacks, then decides whether a tap adds or deletes. Wallpaper and gallery-save
 * download the full image again through getBitmapFromURL, while the three share actions write the
 * bitmap currently shown to a PNG through getLocalBitmapUri and send its file Uri. The view
 * fields, bmpUri, edtSave and positiveAction are instance fields overwritten by each getView,
 * share tap or opened save dialog.
 */
package com.ixriren.messages.adapter;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.widget.ShareDialog;
import com.ixriren.messages.R;
import com.ixriren.messages.model.CheckFav;
import com.ixriren.messages.model.ImageListData;
import com.ixriren.messages.net.RetrofitClient;
import com.ixriren.messages.utils.VLogger;
import com.ixriren.messages.utils.VPreferences;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Swipe-page adapter: each row shows one quote image on a card coloured from its data, with
 * favourite, wallpaper, gallery-save and share actions. The view fields are reassigned on every
 * getView; each row's favourite state is the tag of its own heart, which its own callbacks set.
 */
public class SwipeImageAdapter extends ArrayAdapter<ImageListData> {
    private Context context;
    private int layoutResourceId;
    private ArrayList<ImageListData> rowDatas;
    private ImageView imgMain;
    CallbackManager callbackManager;
    ShareDialog shareDialog;
    private ImageView imgFav;
    private ImageView imgSet;
    private ImageView imgSave;
    private ImageView imgWhatsapp;
    public EditText edtSave;
    public CardView card_view;
    private ImageView imgFb;
    private ImageView imgShare;
    private View positiveAction;
    public String image_Id;
    /**
     * Uri of the last PNG written for sharing; every share tap and getLocalBitmapUri overwrite it,
     * and getView logs whatever it holds at that moment, null before the first share.
     */
    Uri bmpUri;
    /**
     * Result of the gallery-save request; the response is not read and nothing in the UI changes.
     */
    private final Callback callback = new Callback() {
        @Override
        public void success(Object o, Response response) {
        }

        @Override
        public void failure(RetrofitError error) {

        }
    };

    /**
     * Add-favourite succeeded: shows the filled heart and tags it true so the next tap deletes
     * instead of adds.
     */
    private Callback favCallback(final ImageView imgFav) {
        return new Callback() {
            @Override
            public void success(Object o, Response response) {
                Toast.makeText(context, "Save in Favorite", Toast.LENGTH_SHORT).show();
                imgFav.setImageResource(R.drawable.ic_fav_rad);
                imgFav.setTag(true);
            }

            @Override
            public void failure(RetrofitError error) {
                // Only a toast: the heart's icon and tag stay as they were, so the next tap sends
                // the add request again.
                Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Builds the favourite-check callback for one row, bound to that row's heart passed in, not to
     * the imgFav field, which later getView calls reassign.
     */
    private Callback checkCallback(final ImageView imgFav) {
        return new Callback() {
            @Override
            public void success(Object o, Response response) {
                // The Callback is raw, so the result arrives as Object and must be a CheckFav; an
                // error value of "0" (ignoring case) marks a favourite, and any other value shows
                // the outline heart with tag false.
                CheckFav checkFav = (CheckFav) o;
                if (checkFav.getError().equalsIgnoreCase("0")) {
                    imgFav.setImageResource(R.drawable.ic_fav_rad);
                    imgFav.setTag(true);
                } else {
                    imgFav.setImageResource(R.drawable.ic_fav);
                    imgFav.setTag(false);
                }
            }

            // On failure the heart's icon and tag are left unchanged.
            @Override
            public void failure(RetrofitError error) {

            }
        };
    }
    /**
     * Delete succeeded: shows the outline heart and tags it false so the next tap adds again.
     */
    private Callback deleteCallbck(final ImageView imgFav) {
        return new Callback() {
            @Override
            public void success(Object o, Response response) {
                Toast.makeText(context, "Delete from Favorite", Toast.LENGTH_SHORT).show();
                imgFav.setImageResource(R.drawable.ic_fav);
                imgFav.setTag(false);
            }

            // No toast on failure; the heart stays filled with tag true, so the next tap requests
            // the delete again.
            @Override
            public void failure(RetrofitError error) {

            }
        };
    }


    /**
     * The list is handed to ArrayAdapter and also kept in rowDatas, which getCount and getView
     * read.
     */
    public SwipeImageAdapter(Context context, int layoutResourceId, ArrayList<ImageListData> rowDatas) {
        super(context, layoutResourceId, rowDatas);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.rowDatas = rowDatas;

    }

    /**
     * Updates grid data and refresh grid items.
     */
    public void setGridData(ArrayList<ImageListData> mGridData) {
        // Only the rowDatas field is replaced; because getCount and getView read that field, the
        // pages follow the new list after the notify.
        this.rowDatas = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts the rowDatas field, so the count changes with setGridData.
        return rowDatas.size();
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Runs on every call, before the ShareDialog below is built.
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.row_swip_image_item, parent, false);
        }
        callbackManager = CallbackManager.Factory.create();
        // context must be an Activity, since this line and the wallpaper action cast it; any other
        // Context throws ClassCastException here.
        shareDialog = new ShareDialog((Activity) context);
        imgMain = (ImageView) v.findViewById(R.id.imgMain);
        imgFav = (ImageView) v.findViewById(R.id.imgFav);
        imgSet = (ImageView) v.findViewById(R.id.imgSet);
        imgSave = (ImageView) v.findViewById(R.id.imgSave);
        imgWhatsapp = (ImageView) v.findViewById(R.id.imgWhatsapp);
        imgFb = (ImageView) v.findViewById(R.id.imgFb);
        imgShare = (ImageView) v.findViewById(R.id.imgShare);
        imgMain.setScaleType(ImageView.ScaleType.FIT_XY);
        card_view = (CardView) v.findViewById(R.id.card_view);
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB", so "#FF5722" gives that
        // opaque colour; an unparseable color_code throws IllegalArgumentException and the page is
        // not built.
        int color = Color.parseColor(rowDatas.get(position).getColor_code());
        card_view.setCardBackgroundColor(color);
        // Holds the id of the most recently bound row only; the click handlers below read
        // rowDatas.get(position) instead.
        image_Id = rowDatas.get(position).getId();
        // Picasso shows ic_loading until the download finishes; the share actions later read
        // whatever drawable this ImageView holds at tap time.
        Picasso.with(context).load("http://images.example/admin/image/image_quote/" + rowDatas.get(position).getImage()).placeholder(R.drawable.ic_loading).into(imgMain);

        VLogger.infoLog("IMAGE"+bmpUri);
        // Asks the server whether this image is a favourite for this device; checkCallback then
        // sets this row's heart icon and its tag.
        RetrofitClient.getInstance().getRestOkClient().checkFavorite("AvailableFavoritImages", VPreferences.getPreferanceDeviceID(context), rowDatas.get(position).getId(), checkCallback(imgFav));
        imgSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Downloads the full image again rather than using the displayed one; null means
                // the download or the decode failed.
                final Bitmap bmp = getBitmapFromURL("http://images.example/admin/image/image_quote/" + rowDatas.get(position).getImage());
                if (bmp == null) {
                    Toast.makeText(context, "Image Loading Fail", Toast.LENGTH_SHORT).show();
                    return;
                }
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // The current display size in pixels is passed as the desired wallpaper size after
                // the bitmap has been set.
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;
                final WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
                try {
                    wallpaperManager.setBitmap(bmp);
                    wallpaperManager.suggestDesiredDimensions(width, height);
                    Toast.makeText(context, "Wallpaper Set", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    // A failed setBitmap only prints the stack trace; no toast is shown.
                    e.printStackTrace();

                }
            }
        });

        imgFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped heart's tag picks the request: not a favourite yet means add, already
                // a favourite means delete.
                if (!Boolean.TRUE.equals(v.getTag())) {
                    RetrofitClient.getInstance().getRestOkClient().save("AddFavorit", VPreferences.getPreferanceDeviceID(context), rowDatas.get(position).getC_name(), rowDatas.get(position).getId(), favCallback((ImageView) v));
                } else {
                    RetrofitClient.getInstance().getRestOkClient().deleteFavImag("DeleteFavorit", rowDatas.get(position).getId(), VPreferences.getPreferanceDeviceID(context), deleteCallbck((ImageView) v));
                }
            }
        });


        imgSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK starts disabled and is enabled by the text watcher below; on OK the typed
                // name is sent with the same AddFavorit action the heart uses, with its result
                // ignored through callback, and then the image is downloaded and written to
                // storage.
                MaterialDialog dialog = new MaterialDialog.Builder(context)
                        .customView(R.layout.activity_save, true)
                        .positiveText("Ok")
                        .positiveColor(context.getResources().getColor(R.color.colorPrimary))
                        .negativeText("Cancel")
                        .negativeColor(context.getResources().getColor(R.color.colorPrimary))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Reads edtSave, the field assigned when the most recently opened
                                // dialog was shown, after show() returned.
                                RetrofitClient.getInstance().getRestOkClient().save("AddFavorit", VPreferences.getPreferanceDeviceID(context), edtSave.getText().toString(), rowDatas.get(position).getId(), callback);
                                Bitmap bmp = getBitmapFromURL("http://images.example/admin/image/image_quote/" + rowDatas.get(position).getImage());
                                if (bmp == null) {
                                    Toast.makeText(context, "Image Loading Fail", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // SaveImage catches its own errors, so the toast below appears
                                // even when the file could not be written.
                                SaveImage(bmp);
                                Toast.makeText(context, "Save in Gallary", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .show();
                positiveAction = dialog.getActionButton(DialogAction.POSITIVE);
                // The name starts blank, so OK starts disabled.
                positiveAction.setEnabled(false);
                edtSave = (EditText) dialog.getCustomView().findViewById(R.id.edtSave);
                edtSave.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                        // Trimming keeps a name of only spaces from enabling OK: "  " gives length
                        // 0 and stays disabled, " a " gives 1 and enables it.
                        positiveAction.setEnabled(s.toString().trim().length() > 0);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
            }
        });


        imgWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the currently shown bitmap to a new PNG on each tap; null means the view
                // held no BitmapDrawable or the write failed.
                bmpUri = getLocalBitmapUri(imgMain);
                if (bmpUri != null) {
                    Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
                    // The intent is limited to one app by package; if it is not installed,
                    // startActivity throws ActivityNotFoundException and the toast below is shown.
                    whatsappIntent.setPackage("com.whatsapp");
                    whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, "Test Mail");
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, "Get More Images From:- https://messages.example/more");
                    whatsappIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    whatsappIntent.setType("image/*");
                    try {
                        context.startActivity(whatsappIntent);
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(context,
                                "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Image Loading Fail", Toast.LENGTH_SHORT).show();
                }
            }
        });

        imgFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bmpUri =  getLocalBitmapUri(imgMain);
                VLogger.infoLog("bmpUri"+bmpUri);
                if (bmpUri != null) {
                    Intent fbIntent = new Intent(android.content.Intent.ACTION_SEND);
                    // Same flow as the previous action, aimed at a different package, with bmpUri
                    // logged before the null check.
                    fbIntent.setPackage("com.facebook.katana");
                    fbIntent.putExtra(Intent.EXTRA_SUBJECT, "Test Mail");
                    fbIntent.putExtra(Intent.EXTRA_TEXT, "Get More Images From:- https://messages.example/more");
                    fbIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    fbIntent.setType("image/*");
                    try {
                        context.startActivity(fbIntent);
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(context,
                                "facebook have not been installed.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Image Loading Fail", Toast.LENGTH_SHORT).show();
                }


            }
        });

        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bmpUri =  getLocalBitmapUri(imgMain);
                if (bmpUri != null) {
                    Intent otherIntent = new Intent(android.content.Intent.ACTION_SEND);
                    otherIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    otherIntent.putExtra(Intent.EXTRA_SUBJECT, "Test Mail");
                    otherIntent.putExtra(Intent.EXTRA_TEXT, "Get More Images From:- https://messages.example/more");
                    otherIntent.setType("image/*");
                    try {
                        context.startActivity(Intent.createChooser(otherIntent, "Share using."));
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(context,
                                "Application have not been installed.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Image Loading Fail", Toast.LENGTH_SHORT).show();
                }

            }
        });
        return v;

    }

    /**
     * Returns a file Uri for a fresh PNG copy of the shown bitmap, or null, and also stores that
     * result in bmpUri.
     */
    public Uri getLocalBitmapUri(ImageView imageView) {
        // Extract Bitmap from ImageView drawable
        Drawable drawable = imageView.getDrawable();
        Bitmap bmp = null;
        if (drawable instanceof BitmapDrawable) {
            bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        } else {
            return null;
        }
        // Store image in the app's external pictures directory
        bmpUri = null;
        try {
            // The name carries the current time in milliseconds, so taps in different milliseconds
            // give separate files, and earlier files are not deleted here.
            File file =  new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");

            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            // On a write failure bmpUri stays null, which every caller reports as a loading
            // failure.
            e.printStackTrace();
        }
        return bmpUri;
    }


    /**
     * Blocking download and decode on the calling thread; returns null on IOException, and also
     * when SDK_INT is 9 or lower because the branch is then skipped.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            Bitmap myBitmap = null;
            if (Build.VERSION.SDK_INT > 9) {
                // Replaces the calling thread's StrictMode policy with one that permits
                // everything, so the network read below is not rejected when called from the main
                // thread.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                URL url = new URL(src);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                // decodeStream returns null for data it cannot decode, which callers treat like a
                // failed download.
                myBitmap = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();
            }
            return myBitmap;
        } catch (IOException e) {

            return null;
        }
    }

    /**
     * Writes the bitmap as a JPEG under a MESSAGES folder at the external storage root, then asks
     * the media scanner to index it.
     */
    private void SaveImage(Bitmap finalBitmap) {
        File wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + "/MESSAGES/");
        if (!wallpaperDirectory.exists()) {
            // have the object build the directory structure, if needed.
            if (!wallpaperDirectory.mkdirs()) {
                wallpaperDirectory.mkdirs();
            }
        }
        Random generator = new Random();
        int n = 10000;
        // A random name in the range 0 to 9999, for example Image-4821.jpg. If an earlier save
        // drew the same number, another is drawn, so no saved image is replaced.
        n = generator.nextInt(n);
        String fname = "Image-" + n + ".jpg";
        File file = new File(wallpaperDirectory, fname);
        while (file.exists()) file = new File(wallpaperDirectory, "Image-" + generator.nextInt(10000) + ".jpg");
        try {
            try (FileOutputStream out = new FileOutputStream(file)) {
                // JPEG at quality 90; try-with-resources closes the stream even if compress or
                // flush throws.
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            }
            // Scanning makes the new file visible to gallery apps; the completion listener does
            // nothing.
            MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });
        } catch (Exception e) {
            // Any failure while writing or scanning is only printed.
            e.printStackTrace();
        }
    }
}
