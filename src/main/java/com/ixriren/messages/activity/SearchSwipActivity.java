/*
 * Shows one message, taken from the MSG intent extra, on a colored background and lets the user
 * copy it or send it to other apps. Each tap handler builds the same text: the message, the system
 * line separator and a fixed share line. The copy handler puts that text on the clipboard. The
 * other handlers send it as a plain-text ACTION_SEND intent, either to a fixed package or through
 * a chooser, and show a toast when no app can take it. The favorite icon is hidden when the screen
 * opens.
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

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.row_favswip_item)
public class SearchSwipActivity extends Base {

    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @ViewById(R.id.txtMessage)
    TextView txtMessage;

    @ViewById(R.id.rlColor)
    RelativeLayout rlColor;

    @ViewById(R.id.imgFav)
    ImageView imgFav;

    @ViewById(R.id.imgCopy)
    ImageView imgCopy;

    @ViewById(R.id.imgShare)
    ImageView imgShare;

    @ViewById(R.id.imgWhatsapp)
    ImageView imgWhatsapp;

    @ViewById(R.id.imgFb)
    ImageView imgFb;

    @ViewById(R.id.imgMsg)
    ImageView imgMsg;
    /**
     * Message text read once in init and reused by every share handler; if the intent lacks the
     * MSG extra it is null, and string joining then writes it as "null".
     */
    String msg;
    private boolean checked;

    @AfterViews
    public void init() {
        checked = false;
        // INVISIBLE hides the icon but keeps its space in the layout, unlike GONE.
        imgFav.setVisibility(View.INVISIBLE);
        msg = getIntent().getStringExtra("MSG");

        rlColor.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        txtMessage.setText(msg);
        setupToolbar();
    }

    @Click
    public void imgCopy() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is Share; the text carries the message, a line break and the share line.
        ClipData clip = ClipData.newPlainText("Share", (msg + System.getProperty("line.separator") + "Share Via:- https://share.example/app"));
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "copy to clipboard", Toast.LENGTH_SHORT).show();

    }

    @Click
    public void imgWhatsapp() {
        Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
        whatsappIntent.setType("text/plain");
        // Setting the package sends the intent straight to that one app; if it is not installed,
        // startActivity throws ActivityNotFoundException and the catch shows a toast.
        whatsappIntent.setPackage("com.whatsapp");
        whatsappIntent.putExtra(android.content.Intent.EXTRA_TEXT, (msg + System.getProperty("line.separator") + "Share Via:- https://share.example/app"));
        try {
            startActivity(whatsappIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Click
    public void imgFb() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The plain message, without the share line, goes to the clipboard first, so it is there
        // even when the app below is not installed and the catch toast reports that.
        ClipData clip = ClipData.newPlainText("Share", msg);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "copy to clipboard for facebook share", Toast.LENGTH_SHORT).show();
        Intent fbIntent = new Intent(android.content.Intent.ACTION_SEND);
        fbIntent.setType("text/plain");
        fbIntent.setPackage("com.facebook.katana");
        fbIntent.putExtra(android.content.Intent.EXTRA_TEXT, (msg + System.getProperty("line.separator") + "Share Via:- https://share.example/app"));
        try {
            startActivity(fbIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "Message Copied For Facebook", Toast.LENGTH_SHORT).show();
        }
    }

    @Click
    public void imgShare() {
        Intent otherIntent = new Intent(Intent.ACTION_SEND);
        otherIntent.setType("text/plain");
        otherIntent.putExtra(Intent.EXTRA_TEXT, (msg + System.getProperty("line.separator") + "Share Via:- https://share.example/app"));
        try {
            // The chooser lets the user pick any app that takes plain text, so no package is set
            // here.
            startActivity(Intent.createChooser(otherIntent, "Share using."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "App have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Click
    public void imgMsg() {
        Intent hikeIntent = new Intent(android.content.Intent.ACTION_SEND);
        hikeIntent.setType("text/plain");
        // Same pattern as imgWhatsapp with a different fixed package.
        hikeIntent.setPackage("com.bsb.hike");
        hikeIntent.putExtra(android.content.Intent.EXTRA_TEXT, (msg + System.getProperty("line.separator") + "Share Via:- https://share.example/app"));
        try {
            startActivity(hikeIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "Hike have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Makes the toolbar the action bar with the app name as title; its navigation icon works as
     * the back button.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.app_name);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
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
