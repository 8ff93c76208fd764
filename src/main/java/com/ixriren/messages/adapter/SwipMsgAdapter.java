/*
 * Builds a card for each MsgListData message, showing its text on its colour together with a row
 * of actions. The actions copy the text to the clipboard, toggle the favourite, send the text to
 * one of three fixed app packages, or share it through a chooser. getView inflates and sets up a
 * row only when no recycled view is given, asks the server for that row's favourite state, and
 * wires each action to the row's position. Favourite state lives in the heart icon's tag:
 * checkCallback sets it from the server's reply, and the add and delete callbacks change it after
 * a successful request. The heart's click reads that tag to choose which request to send.
 */
package com.ixriren.messages.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.NativeExpressAdView;
import com.ixriren.messages.R;
import com.ixriren.messages.model.AvaMsgFav;
import com.ixriren.messages.model.MsgListData;
import com.ixriren.messages.net.RetrofitClient;
import com.ixriren.messages.utils.VLogger;
import com.ixriren.messages.utils.VPreferences;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SwipMsgAdapter extends ArrayAdapter<MsgListData> {

    private int layoutResourceId;
    private Context context;
    /**
     * Read by getCount and by every click, so replacing it through setGridData changes the count
     * and what later taps send.
     */
    private ArrayList<MsgListData> rowDatas;
    /**
     * These view fields belong to the adapter, not to a row. Each inflate points them at the
     * newest row; the favourite callbacks are made per row and update that row's own imgFav.
     */
    private ImageView imgCopy, imgHike, imgShare, imgWhatsapp, imgFb;
    private TextView txtMain;
    /**
     * Set on each inflate to the id of that row's message, so it holds the id of the most recently
     * inflated row.
     */
    public String msg_Id;
    NativeExpressAdView adView;
    Uri bmpUri;
    private ImageView imgFav;
    private RelativeLayout rlMsgSwip;
    /**
     * callbackManager and shareDialog are replaced each time a row is inflated.
     */
    CallbackManager callbackManager;
    ShareDialog shareDialog;
    private CardView card_view;

    public void setAdView(NativeExpressAdView adView) {
        this.adView = adView;
    }

    public SwipMsgAdapter(Context context, int layoutResourceId, ArrayList<MsgListData> rowDatas) {
        super(context, layoutResourceId, rowDatas);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.rowDatas = rowDatas;
    }

    /**
     * Swaps in a new list and asks the view to redraw; from then on getCount reads the new list's
     * size.
     */
    public void setGridData(ArrayList<MsgListData> rowDatas) {
        this.rowDatas = rowDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rowDatas.size();
    }

    /**
     * The position serves as the id, so an item's id changes when items before it are added or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Initialises the Facebook SDK with the application context on every call, before the
        // ShareDialog below is created.
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.rowmsg_item, parent, false);
            callbackManager = CallbackManager.Factory.create();
            // Fails with ClassCastException unless the context is an Activity.
            shareDialog = new ShareDialog((Activity) context);
            txtMain = (TextView) v.findViewById(R.id.imgMain);
            imgFav = (ImageView) v.findViewById(R.id.imgFav);
            imgCopy = (ImageView) v.findViewById(R.id.imgCopy);
            imgHike = (ImageView) v.findViewById(R.id.imgHike);
            imgWhatsapp = (ImageView) v.findViewById(R.id.imgWhatsapp);
            imgFb = (ImageView) v.findViewById(R.id.imgFb);
            imgShare = (ImageView) v.findViewById(R.id.imgShare);
            adView = (NativeExpressAdView) v.findViewById(R.id.adView);
            rlMsgSwip = (RelativeLayout) v.findViewById(R.id.rlMsgSwip);
            card_view = (CardView) v.findViewById(R.id.card_view);

            // The colour code must be in a form Color.parseColor accepts, such as "#RRGGBB";
            // otherwise this throws IllegalArgumentException.
            int color = Color.parseColor(rowDatas.get(position).getColor_code());
            card_view.setCardBackgroundColor(color);

            // the ad view stays hidden, the message is always shown
            adView.setVisibility(View.GONE);
            rlMsgSwip.setVisibility(View.VISIBLE);

            msg_Id = rowDatas.get(position).getId();

            txtMain.setText(rowDatas.get(position).getDetails());

            VLogger.infoLog("IMAGE" + bmpUri);
            // Asks the server whether this device has the message as a favourite. checkCallback
            // then sets this row's icon and, as its tag, the state that the imgFav click reads.
            RetrofitClient.getInstance().getRestOkClient().checkMsgFavorite("AvailableFavoritText", VPreferences.getPreferanceDeviceID(context), rowDatas.get(position).getId(), checkCallback(imgFav));

            // The click listeners below capture position, so each one acts on the message at the
            // position the row was inflated for.
            imgCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

                    // The copied text is the message, then a line separator taken from the system,
                    // then a fixed share line.
                    ClipData clip = ClipData.newPlainText("Share", rowDatas.get(position).getDetails() + System.getProperty("line.separator") + "Share Via:- https://share.example/app");
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, "copy to clipboard", Toast.LENGTH_SHORT).show();

                }
            });

            // The tag is unset until checkCallback replies, and the check below treats an unset
            // tag as not favourite, so an early tap sends an add request.
            imgFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Not favourite sends an add request and favourite sends a delete request.
                    // Only the success callbacks flip the tapped heart's tag, so a failed call
                    // leaves it unchanged.
                    if (!Boolean.TRUE.equals(v.getTag())) {
                        // The tapped view is passed to the callback, so the success handler
                        // updates the heart that was clicked.
                        RetrofitClient.getInstance().getRestOkClient().msgFavorite("AddFavoritText", VPreferences.getPreferanceDeviceID(context), rowDatas.get(position).getId(), favCallback((ImageView) v));

                    } else {
                        // The delete request takes the message id before the device id, the
                        // reverse order of the add and check requests.
                        RetrofitClient.getInstance().getRestOkClient().deleteFavText("DeleteFavoritText", rowDatas.get(position).getId(), VPreferences.getPreferanceDeviceID(context), deleteCallbck((ImageView) v));
                    }
                }
            });
            imgHike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent hikeIntent = new Intent(
                            android.content.Intent.ACTION_SEND);
                    hikeIntent.setType("text/plain");
                    // Limits the send to one app package. If that app is not installed,
                    // startActivity throws ActivityNotFoundException and the catch below shows a
                    // toast instead.
                    hikeIntent.setPackage("com.bsb.hike");
                    hikeIntent
                            .putExtra(
                                    android.content.Intent.EXTRA_TEXT,
                                    rowDatas.get(position).getDetails() + System.getProperty("line.separator") + "Share Via:- https://share.example/app");
                    try {
                        context.startActivity(hikeIntent);
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(context, "Hike have not been installed.",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });
            imgWhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent whatsappIntent = new Intent(
                            android.content.Intent.ACTION_SEND);
                    whatsappIntent.setType("text/plain");
                    // Follows the same pattern as the previous action with another fixed package:
                    // the message and the share line go in EXTRA_TEXT.
                    whatsappIntent.setPackage("com.whatsapp");
                    whatsappIntent
                            .putExtra(
                                    android.content.Intent.EXTRA_TEXT,
                                    rowDatas.get(position).getDetails() + System.getProperty("line.separator") + "Share Via:- https://share.example/app");
                    try {
                        context.startActivity(whatsappIntent);
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(context, "Whatsapp have not been installed.",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });
            imgFb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ClipboardManager clipboard = (ClipboardManager)
                            context.getSystemService(Context.CLIPBOARD_SERVICE);

                    // The clipboard gets the bare message without the share line, while the intent
                    // below carries the full text.
                    ClipData clip = ClipData.newPlainText("Share",
                            rowDatas.get(position).getDetails());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, "Message Copied For Facebook", Toast.LENGTH_SHORT).show();

                    Intent fbIntent = new Intent(
                            android.content.Intent.ACTION_SEND);
                    fbIntent.setType("text/plain");
                    fbIntent.setPackage("com.facebook.katana");
                    fbIntent
                            .putExtra(
                                    android.content.Intent.EXTRA_TEXT,
                                    rowDatas.get(position).getDetails() + System.getProperty("line.separator") + "Share Via:- https://share.example/app");
                    try {
                        context.startActivity(fbIntent);
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(context, "Facebook have not been installed.",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Sends the message through the system chooser, so the user can pick any app that
            // handles plain text.
            imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent otherIntent = new Intent(
                            android.content.Intent.ACTION_SEND);
                    otherIntent.setType("text/plain");
                    otherIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                            "Test Mail");
                    otherIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                            "download");
                    otherIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                            rowDatas.get(position).getDetails());
                    try {
                        context.startActivity(Intent.createChooser(otherIntent,
                                "Share using."));
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(context, "App have not been installed.",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

        return v;

    }

    /**
     * An error value of "0" means the message is already a favourite. Any other value shows the
     * empty icon and tags it false.
     */
    private Callback checkCallback(final ImageView imgFav) {
        return new Callback() {
            @Override
            public void success(Object o, Response response) {
                // The reply is cast to AvaMsgFav, so the check request must deliver that type or
                // this throws ClassCastException.
                AvaMsgFav checkFav = (AvaMsgFav) o;
                if (checkFav.getError().equalsIgnoreCase("0")) {
                    imgFav.setImageResource(R.drawable.ic_fav_rad);
                    imgFav.setTag(true);
                } else {
                    imgFav.setImageResource(R.drawable.ic_fav);
                    imgFav.setTag(false);
                }
            }

            // On failure the icon and its tag keep their previous values.
            @Override
            public void failure(RetrofitError error) {

            }
        };
    }

    /**
     * Used after an add request. On success it fills the heart and tags it true, so the next tap
     * sends a delete; on failure it only shows a toast and leaves the icon and tag as they were.
     */
    private Callback favCallback(final ImageView imgFav) {
        return new Callback() {
            @Override
            public void success(Object o, Response response) {
                Toast.makeText(context, "Save in Favorite", Toast.LENGTH_SHORT).show();
                imgFav.setImageResource(R.drawable.ic_fav_rad);
                // The heart's click checks this tag, not the icon.
                imgFav.setTag(true);
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Used after a delete request. A failed delete is silent and leaves the heart filled and
     * tagged true.
     */
    private Callback deleteCallbck(final ImageView imgFav) {
        return new Callback() {
            @Override
            public void success(Object o, Response response) {
                // Any successful reply counts as removed, and the icon and its tag are reset.
                Toast.makeText(context, "Delete from Favorite", Toast.LENGTH_SHORT).show();
                imgFav.setImageResource(R.drawable.ic_fav);
                imgFav.setTag(false);
            }

            @Override
            public void failure(RetrofitError error) {

            }
        };
    }

}
