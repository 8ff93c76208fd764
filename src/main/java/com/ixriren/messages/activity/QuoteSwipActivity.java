/*
 * Shows a single quote passed in the "MSG" extra and offers ways to copy or share it. init fills
 * in the text, hides the favourite icon and sets up the toolbar. Each icon's click method is bound
 * by AndroidAnnotations to the view id with the same name, builds its own text, and either writes
 * it to the clipboard or sends it with ACTION_SEND. The copy, WhatsApp, Facebook and general share
 * actions append a line separator and the app's share line to the quote. The clipboard copy made
 * before the Facebook share, and the Hike message, carry the bare quote.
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
public class QuoteSwipActivity extends Base {


    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.txtMessage)
    TextView txtMessage;
    @ViewById(R.id.imgFav)
    ImageView imgFav;
    @ViewById(R.id.rlColor)
    RelativeLayout rlColor;
    @ViewById(R.id.imgCopy)
    ImageView imgCopy;
    @ViewById(R.id.imgWhatsapp)
    ImageView imgWhatsapp;
    @ViewById(R.id.imgFb)
    ImageView imgFb;
    @ViewById(R.id.imgShare)
    ImageView imgShare;
    @ViewById(R.id.imgMsg)
    ImageView imgMsg;

    private boolean checked;

    String msg;

    @AfterViews
    public void init() {
        checked = false;
        // The favourite action is not offered here. INVISIBLE still keeps the icon's space in the
        // layout.
        imgFav.setVisibility(View.INVISIBLE);
        // Every action below reads this field, so the text shown on screen is the text that gets
        // copied or shared.
        msg = getIntent().getStringExtra("MSG");

        // The background always uses the primary colour, regardless of the quote.
        rlColor.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        txtMessage.setText(msg);
        setupToolbar();
    }


    @Click
    public void imgCopy() {
        ClipboardManager clipboard;
        clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard label is "Share". The text is the quote, the platform line separator and
        // the app's share line.
        ClipData clip = ClipData.newPlainText("Share", msg + System.getProperty("line.separator") + "Share Via:- https://app.example/share");
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "copy to clipboard", Toast.LENGTH_SHORT).show();
        return;
    }

    @Click
    public void imgWhatsapp() {

        Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
        whatsappIntent.setType("text/plain");
        // With the package fixed, startActivity throws ActivityNotFoundException when WhatsApp is
        // not installed, and the catch turns that into a toast.
        whatsappIntent.setPackage("com.whatsapp");
        whatsappIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg + System.getProperty("line.separator") + "Share Via:- https://app.example/share");
        try {
            startActivity(whatsappIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Click
    public void imgFb() {
        ClipboardManager clipboard;
        clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        // The bare quote is copied first, so the fallback toast below is still true when the
        // Facebook app is missing.
        ClipData clip = ClipData.newPlainText("Share", msg);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Message Copied For Facebook", Toast.LENGTH_SHORT).show();

        Intent fbIntent = new Intent(android.content.Intent.ACTION_SEND);
        fbIntent.setType("text/plain");
        fbIntent.setPackage("com.facebook.katana");
        fbIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg + System.getProperty("line.separator") + "Share Via:- https://app.example/share");
        try {
            startActivity(fbIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "Message Copied For Facebook", Toast.LENGTH_SHORT).show();
        }
    }

    @Click
    public void imgShare() {
        Intent otherIntent = new Intent(android.content.Intent.ACTION_SEND);
        otherIntent.setType("text/plain");
        otherIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg + System.getProperty("line.separator") + "Share Via:- https://app.example/share");
        try {
            // The chooser lets the user pick any installed app that accepts plain text.
            startActivity(Intent.createChooser(otherIntent, "Share using."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "App have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Click
    public void imgMsg() {
        Intent hikeIntent = new Intent(android.content.Intent.ACTION_SEND);
        hikeIntent.setType("text/plain");
        hikeIntent.setPackage("com.bsb.hike");
        hikeIntent.putExtra(Intent.EXTRA_SUBJECT, "Test Mail");
        hikeIntent.putExtra(Intent.EXTRA_TEXT, "download");
        // This second EXTRA_TEXT replaces the first in the extras, so Hike receives only the bare
        // quote, together with the fixed subject.
        hikeIntent.putExtra(Intent.EXTRA_TEXT, msg);
        try {
            startActivity(hikeIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "Hike have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The back arrow in the toolbar behaves like the system back button.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.quote);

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
