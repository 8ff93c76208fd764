package com.ixriren.messages.activity;

import android.support.v7.app.AppCompatActivity;

import com.ixriren.messages.utils.MessageUtil;

/**
 * Every screen extends this for its messageUtil.
 */
public class Base extends AppCompatActivity {
    public MessageUtil messageUtil = new MessageUtil(this);
}
