/*
 * Shows one text message passed in by intent and offers copy, share and favourite actions on it.
 * init reads the "MSG" extra into msg, which every copy and share handler reuses, and shows the
 * filled favourite icon. The favourite button toggles server state: checked decides whether imgFav
 * asks the server to add or to delete the text identified by the "ID" extra. Only the success
 * callbacks change checked and the icon. Each app-specific share handler sends a plain-text
 * ACTION_SEND and shows a toast if no app can take it.
 */
package com.ixriren.messages.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixriren.messages.R;
import com.ixriren.messages.net.RetrofitClient;
import com.ixriren.messages.utils.VPreferences;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@EActivity(R.layout.row_favswip_item)
public class FavSwipActivity extends Base {
    @ViewById(R.id.imgCopy)
    ImageView imgCopy;
    @ViewById(R.id.imgWhatsapp)
    ImageView imgWhatsapp;
    @ViewById(R.id.imgFav)
    ImageView imgFav;
    @ViewById(R.id.imgShare)
    ImageView imgShare;
    @ViewById(R.id.imgMsg)
    ImageView imgMsg;
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.imgFb)
    ImageView imgFb;
    @ViewById(R.id.rlColor)
    RelativeLayout rlColor;
    @ViewById(R.id.txtMessage)
    TextView txtMessage;
    String msg;
    /**
     * True means the message is currently a favourite. It starts true, so the first tap sends a
     * delete, and it flips only when the server confirms an add or a delete.
     */
    private boolean checked;

    @AfterViews
    public void init() {
        checked = true;
        Intent intent = getIntent();
        msg = intent.getStringExtra("MSG");
        imgFav.setVisibility(View.VISIBLE);
        imgFav.setImageResource(R.drawable.ic_fav_rad);
        rlColor.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        txtMessage.setText(msg);
        setupToolbar();
    }

    @Click
    public void imgCopy() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip holds msg, the platform line separator and a fixed share line, so pasting
        // "Hello" gives "Hello" on one line and the share line on the next.
        ClipData clip = ClipData.newPlainText("Share", msg + System.getProperty("line.separator") + "Share Via:- https://app.example/share");
        clipboard.setPrimaryClip(clip);
        Toast.makeText(FavSwipActivity.this, "copy to clipboard", Toast.LENGTH_SHORT).show();
    }

    @Click
    public void imgWhatsapp() {

        Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
        whatsappIntent.setType("text/plain");
        // Limiting the intent to one package makes startActivity throw ActivityNotFoundException
        // when that app is absent; the catch turns this into a toast instead of a crash.
        whatsappIntent.setPackage("com.whatsapp");
        whatsappIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg + System.getProperty("line.separator") + "Share Via:- https://app.example/share");
        try {
            startActivity(whatsappIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(FavSwipActivity.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Click
    public void imgFav() {
        // With checked false the text is added, and with checked true it is deleted. The argument
        // order differs between the calls: the ID comes after the device ID in msgFavorite but
        // before it in deleteFavText.
        if (!checked) {
            RetrofitClient.getInstance().getRestOkClient().msgFavorite("AddFavoritText", VPreferences.getPreferanceDeviceID(this), getIntent().getStringExtra("ID"), favCallback);
        } else {
            RetrofitClient.getInstance().getRestOkClient().deleteFavText("DeleteFavoritText", getIntent().getStringExtra("ID"), VPreferences.getPreferanceDeviceID(this), deleteCallbck);
        }

    }

    @Click
    public void imgFb() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the bare message goes to the clipboard here, without the share line, so it can be
        // pasted by hand in the target app. The intent below still carries the text with the share
        // line.
        ClipData clip = ClipData.newPlainText("Share", msg);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(FavSwipActivity.this, "Message Copied For Facebook", Toast.LENGTH_SHORT).show();
        Intent fbIntent = new Intent(android.content.Intent.ACTION_SEND);
        fbIntent.setType("text/plain");
        fbIntent.setPackage("com.facebook.katana");
        fbIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg + System.getProperty("line.separator") + "Share Via:- https://app.example/share");
        try {
            startActivity(fbIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(FavSwipActivity.this, "Facebook have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Click
    public void imgShare() {
        Intent otherIntent = new Intent(android.content.Intent.ACTION_SEND);
        otherIntent.setType("text/plain");
        otherIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg + System.getProperty("line.separator") + "Share Via:- https://app.example/share");
        try {
            // The chooser lets the user pick any app that accepts text/plain instead of one fixed
            // package.
            startActivity(Intent.createChooser(otherIntent, "Share using."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(FavSwipActivity.this, "App have not been installed.", Toast.LENGTH_SHORT).show();
        }

    }
    @Click
    public void imgMsg() {

        Intent hikeIntent = new Intent(android.content.Intent.ACTION_SEND);
        hikeIntent.setType("text/plain");
        hikeIntent.setPackage("com.bsb.hike");
        hikeIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg + System.getProperty("line.separator") + "Share Via:- https://app.example/share");
        try {
            startActivity(hikeIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(FavSwipActivity.this, "Hike have not been installed.", Toast.LENGTH_SHORT).show();
                    }
    }

    private final Callback favCallback = new Callback() {
        @Override
        public void success(Object o, Response response) {
            Toast.makeText(FavSwipActivity.this, "Save in Favorite", Toast.LENGTH_SHORT).show();
            // The icon and state switch only after the server confirms. A failed request leaves
            // checked as it was, so the next tap retries the same action.
            imgFav.setImageResource(R.drawable.ic_fav_rad);
            checked = true;
        }

        @Override
        public void failure(RetrofitError error) {
            Toast.makeText(FavSwipActivity.this, "Server Error", Toast.LENGTH_SHORT).show();
        }
    };

    private final Callback deleteCallbck = new Callback() {
        @Override
        public void success(Object o, Response response) {
            Toast.makeText(FavSwipActivity.this, "Delete from Favorite", Toast.LENGTH_SHORT).show();
            imgFav.setImageResource(R.drawable.ic_fav);
            // With checked false, the next tap adds the text again.
            checked = false;
        }

        // On failure nothing changes and no message is shown. The icon still shows a favourite, so
        // the next tap sends the delete again.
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
}
