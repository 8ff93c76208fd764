/*
 * Tests the language screens. languages waits until the list shows three rows, and tick returns
 * one row's checkbox. The tests cover the first start, where the main screen hands over to the
 * selection screen and the ticked languages are stored and sent to the server as a comma list.
 * They also cover refusing an empty choice, server errors on both screens, and changing languages
 * from the setting tab, which narrows the main screen's categories.
 */
package com.ixriren.messages;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixriren.messages.activity.CheckLangActivity_;
import com.ixriren.messages.activity.MainActivity_;
import com.ixriren.messages.activity.SelectLangActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking languages on the first start, and changing them later.
 */
public class LanguageTest extends AppTestCase {

    private static CheckBox tick(ListView list, int row) {
        return (CheckBox) list.getChildAt(row).findViewById(R.id.checkBox1);
    }

    private static ListView languages(android.app.Activity activity) throws InterruptedException {
        ListView list = (ListView) activity.findViewById(R.id.rlSelectLang);
        // Rows are counted as laid-out child views, so the wait ends once all three are on screen.
        waitUntil(() -> list.getChildCount() == 3);
        return list;
    }

    @Test
    public void firstStartRegistersTheTickedLanguagesAndOpensTheMainScreen() throws Exception {
        // With no login stored, the main screen starts the selection screen.
        SelectLangActivity_ select = follow(Robolectric.setupActivity(MainActivity_.class), SelectLangActivity_.class);
        ListView list = languages(select);
        tick(list, 0).performClick();
        tick(list, 2).performClick();
        select.findViewById(R.id.btnLang).performClick();
        // peek leaves the started intent in place for follow to take.
        waitUntil(() -> shadowOf(select).peekNextStartedActivity() != null);

        follow(select, MainActivity_.class);
        // Ticking rows 0 and 2 gives ids 1 and 3, joined in row order.
        assertEquals("1,3", app().getLanguage());
        assertEquals("1,3", server.languagesOf(deviceId()));
    }

    @Test
    public void nothingTickedIsRefused() throws Exception {
        SelectLangActivity_ select = Robolectric.setupActivity(SelectLangActivity_.class);
        ListView list = languages(select);
        select.findViewById(R.id.btnLang).performClick();
        assertEquals("Please Select Language", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(select).getNextStartedActivity());

        tick(list, 1).performClick();
        // Unticking the only ticked row brings up the dialog that asks for a language.
        tick(list, 1).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("please select language", dialog.getContentView().getText().toString());
    }

    @Test
    public void serverErrorsAreShown() throws Exception {
        loggedIn("1");
        CheckLangActivity_ check = Robolectric.setupActivity(CheckLangActivity_.class);
        languages(check);
        server.stop();
        check.findViewById(R.id.btnLang).performClick();
        waitUntil(() -> "Server Error".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog is gone, so Done can be pressed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Resetting clears the earlier toast, so the wait below needs a new Server Error from the
        // selection screen.
        ShadowToast.reset();
        Robolectric.setupActivity(SelectLangActivity_.class);
        waitUntil(() -> "Server Error".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void settingTabChangesTheLanguagesOfTheCategories() throws Exception {
        loggedIn("1");
        MainActivity_ main = Robolectric.setupActivity(MainActivity_.class);
        RecyclerView categories = (RecyclerView) main.findViewById(R.id.rlMassage);
        waitUntil(() -> rows(categories) == 4);

        ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // Idling the looper lets the tab change run before the started activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        CheckLangActivity_ check = follow(main, CheckLangActivity_.class);
        ListView list = languages(check);
        // Only the stored language 1 starts ticked.
        assertEquals(Arrays.asList(true, false, false), Arrays.asList(tick(list, 0).isChecked(), tick(list, 1).isChecked(), tick(list, 2).isChecked()));
        tick(list, 2).performClick();
        // Ticking 3 and then unticking 1 leaves only 3.
        tick(list, 0).performClick();
        check.findViewById(R.id.btnLang).performClick();
        waitUntil(() -> shadowOf(check).peekNextStartedActivity() != null);

        MainActivity_ again = follow(check, MainActivity_.class);
        assertEquals("3", server.languagesOf(deviceId()));
        RecyclerView changed = (RecyclerView) again.findViewById(R.id.rlMassage);
        // With language 3 alone, the main screen lists one category.
        waitUntil(() -> changed.getChildCount() == 1);
        assertEquals(Arrays.asList("Friendship"), rowTexts(changed, R.id.txtName));
    }
}
