/*
 * Defines two public string constants for shared use by notification code.
 */
package com.ixriren.messages.notification;

public class QuickstartPreferences{
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
}
