/*
 * Checks that a fresh install, with no login stored, makes the main screen finish and start the
 * language selection screen.
 */
package com.ixriren.messages;

import com.ixriren.messages.activity.MainActivity_;
import com.ixriren.messages.activity.SelectLangActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTestCase {

    @Test
    public void freshInstallOpensTheLanguageScreen() {
        MainActivity_ main = Robolectric.setupActivity(MainActivity_.class);
        assertTrue(main.isFinishing());
        follow(main, SelectLangActivity_.class);
    }
}
