package com.ixriren.messages.model;

/**
 * Reply whose body the app does not read; only its arrival matters.
 */
public class MsgFav {
}
