/*
 * Binds one WebView from its layout and loads a fixed embedded web page into it once the views are
 * ready; nothing else on the screen is wired up.
 */
package com.ixriren.messages.activity;

import android.webkit.WebView;

import com.ixriren.messages.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.test)
public class Transparant extends Base {

    @ViewById(R.id.webView)
    WebView webView;

    @AfterViews
    public void init(){

        // The page loads with the WebView's default settings, since none are changed before
        // loadUrl.
        webView.loadUrl("https://www.facebook.com/plugins/like.php?href=https%3A%2F%2Fwww.facebook.com%2Fsamplepage%2F&width=450&layout=standard&action=like&size=small&show_faces=true&share=false&height=80&appId=YOUR_FACEBOOK_APP_ID");


    }
}
