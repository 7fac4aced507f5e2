/*
 * Runs MainActivity's features through clicks and key events. Child screens are opened with
 * next(), which turns the recorded intent into a real activity. The tapped item's effect is then
 * checked back on main's list position and on its header of surah name, surah number and ayah
 * number. The bundled data has 7 ayat in surah 1 and 286 in surah 2, so list position 7 is the
 * first ayah of surah 2 and position 9 is its third.
 */
package com.dravevio.tabari.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.common.AppUtils;
import app.common.DbQuery;

import com.dravevio.tabariinterpretation.eltabary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Everything the main screen offers, each driven from it as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The shared and copied text is a newline, then the ayah text in parentheses, the surah name
     * with the ayah number, a blank line and the tafsir.
     */
    private static final String FATIHA_1 = "\n( نص الآية 1 من سورة الفاتحة )\nالفاتحة (1)\n\nتفسير الآية 1 من سورة الفاتحة";

    private MainActivity main;
    private ListView list;

    @Before
    public void openMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = (ListView) main.findViewById(R.id.main_listView);
        // Idling lets the list layout and header updates posted during setup finish before
        // assertions.
        idle();
    }

    @Test
    public void readingShowsAyatWithTafsirAndTheHeaderFollowsAndIsSaved() {
        // The list has one item per ayah.
        assertEquals(6236, list.getCount());
        View first = list.getChildAt(0);
        assertEquals("سورة الفاتحة", text(first, R.id.mainItem_textView_sura));
        assertEquals("نص الآية 1 من سورة الفاتحة (الآية 1)", text(first, R.id.mainItem_textView_aya));
        assertEquals("تفسير الآية 1 من سورة الفاتحة", text(first, R.id.mainItem_textView_tafsir));
        // The second row of the same surah hides its surah title.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.mainItem_textView_sura).getVisibility());
        assertHeader(main, "الفاتحة", "1", "1");

        // Position 8 is the second ayah of surah 2.
        scrollTo(8);
        assertHeader(main, "البقرة", "2", "2");

        // A fresh MainActivity must restore position 8 and its header, which shows the position
        // was saved.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(8, ((ListView) again.findViewById(R.id.main_listView)).getFirstVisiblePosition());
        assertHeader(again, "البقرة", "2", "2");
    }

    @Test
    public void surahIndexHighlightsTheCurrentSurahAndJumpsToTheTappedOne() {
        main.findViewById(R.id.sura_number).performClick();
        TafsirSuarActivity suar = next(TafsirSuarActivity.class);
        ListView suarList = (ListView) suar.findViewById(R.id.tafsirSoar_listView);
        assertEquals(114, suarList.getCount());
        // Row 0 is highlighted because main currently shows surah 1, and other rows stay
        // transparent.
        assertEquals(color(R.color.selected_listview), background(suarList.getChildAt(0)));
        assertEquals(color(R.color.transparent), background(suarList.getChildAt(1)));

        shadowOf(suarList).performItemClick(1);
        idle();
        assertTrue(suar.isFinishing());
        // Picking surah 2 jumps to position 7, just past the 7 ayat of surah 1, and the header
        // shows ayah 1.
        assertEquals(7, list.getFirstVisiblePosition());
        assertHeader(main, "البقرة", "2", "1");
    }

    @Test
    public void ayahIndexListsTheCurrentSurahAndJumpsToTheTappedAyah() {
        // Position 9 is ayah 3 of surah 2, so the ayah index highlights its row 2.
        scrollTo(9);
        main.findViewById(R.id.main_textView_aya).performClick();
        TafsirAyatActivity ayat = next(TafsirAyatActivity.class);
        assertEquals("سورة البقرة", text(ayat.getWindow().getDecorView(), R.id.tafsirAyat_textView_title));
        ListView ayatList = (ListView) ayat.findViewById(R.id.tafsirAyat_listView);
        assertEquals(286, ayatList.getCount());
        assertEquals(color(R.color.selected_listview), background(ayatList.getChildAt(2)));
        assertEquals(color(R.color.transparent), background(ayatList.getChildAt(0)));

        // Row 4 is ayah 5.
        shadowOf(ayatList).performItemClick(4);
        idle();
        assertTrue(ayat.isFinishing());
        assertHeader(main, "البقرة", "2", "5");
    }

    @Test
    public void searchLabelsTheCountAndJumpsToTheTappedResult() {
        SearchActivity search = openSearch();
        // The label is the count followed by a word, and here 286 results match.
        assertEquals("286 نتيجة", type(search, "البقرة"));
        assertEquals(286, search.resultsList.getCount());

        shadowOf(search.resultsList).performItemClick(2);
        idle();
        assertTrue(search.isFinishing());
        assertHeader(main, "البقرة", "2", "3");
    }

    @Test
    public void searchLabelsFollowTheArabicNumberFormsAndShortQueriesClear() {
        SearchActivity search = openSearch();
        // A count of 1, a count of 2, several results and no results each get a different label
        // form.
        assertEquals("نتيجة واحدة", type(search, "الآية 286 من"));
        assertEquals("نتيجتين", type(search, "الآية 227 من"));
        assertEquals("7 نتائج", type(search, "سورة الفاتحة"));
        assertEquals("لا توجد نتائج", type(search, "لا يوجد"));
        assertEquals(0, search.resultsList.getCount());

        // A matching query is typed first, so the clearing by the short query below is observable.
        type(search, "سورة الفاتحة");
        type(search, "سو");
        // A two-letter query hides the count label and empties the results.
        assertEquals(View.GONE, search.resultsCountView.getVisibility());
        assertEquals(0, search.resultsList.getCount());
    }

    @Test
    public void bookmarkButtonAddsAndRemovesTheAyahAndSwitchesItsIcon() {
        ImageView icon = (ImageView) list.getChildAt(0).findViewById(R.id.mainItem_imageView_bookmark);
        // getCreatedFromResId tells which drawable resource the icon was set from.
        assertEquals(R.drawable.icon_bookmark_inactive, shadowOf(icon.getDrawable()).getCreatedFromResId());

        list.getChildAt(0).findViewById(R.id.mainItem_linearLayout_bookmark).performClick();
        // The bookmark is stored under ayah id 1, and a second click removes it again.
        assertEquals(1, DbQuery.countById("bookmarks", "count(*)", 1));
        assertEquals(R.drawable.icon_bookmark_active, shadowOf(icon.getDrawable()).getCreatedFromResId());

        list.getChildAt(0).findViewById(R.id.mainItem_linearLayout_bookmark).performClick();
        assertEquals(0, DbQuery.countById("bookmarks", "count(*)", 1));
        assertEquals(R.drawable.icon_bookmark_inactive, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void bookmarksScreenListsThemInIdOrderOrToastsWhenEmpty() {
        main.findViewById(R.id.bookmark_btn).performClick();
        // With no bookmarks, a toast is shown and no screen is started.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("المفضلة فارغة", toastText());

        // Ayah id 8 at position 7 is bookmarked before id 1 at position 0. Seeing al-Baqara in row
        // 1 therefore shows the list follows id order, not insertion order.
        scrollTo(7);
        list.getChildAt(0).findViewById(R.id.mainItem_linearLayout_bookmark).performClick();
        scrollTo(0);
        list.getChildAt(0).findViewById(R.id.mainItem_linearLayout_bookmark).performClick();
        // Scrolling to 100 makes the jump back to position 7 observable.
        scrollTo(100);

        main.findViewById(R.id.bookmark_btn).performClick();
        BookmarksActivity bookmarks = next(BookmarksActivity.class);
        ListView bookmarksList = (ListView) bookmarks.findViewById(R.id.bookmarks_listView);
        assertEquals(2, bookmarksList.getCount());
        assertEquals("البقرة (الآية 1)", text(bookmarksList.getChildAt(1), R.id.bookmarksItem_textView_sura));

        shadowOf(bookmarksList).performItemClick(1);
        idle();
        assertTrue(bookmarks.isFinishing());
        assertEquals(7, list.getFirstVisiblePosition());
    }

    @Test
    public void copyPutsAyahSurahAndTafsirOnTheClipboard() {
        list.getChildAt(0).findViewById(R.id.mainItem_linearLayout_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied clip holds exactly the FATIHA_1 text.
        assertEquals(FATIHA_1, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("تم النسخ بنجاح", toastText());
    }

    @Test
    public void shareOpensTheChooserWithTheAyahText() {
        list.getChildAt(0).findViewById(R.id.mainItem_linearLayout_share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(FATIHA_1, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("تفسير الطبري", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void aboutButtonOpensAboutWithTheVersion() {
        main.findViewById(R.id.about_btn).performClick();
        AboutAppActivity about = next(AboutAppActivity.class);
        // The test build's version name is 1.0.0.
        assertEquals("الإصدار 1.0.0", text(about.getWindow().getDecorView(), R.id.about_textView_version));
    }

    @Test
    public void backOpensTheExitDialogWhoseButtonsCloseRateOrExit() {
        // Back shows the exit dialog instead of finishing, and "no" only dismisses it.
        Dialog dialog = pressBack();
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        // Each back press opens a new dialog. The rate button opens the market page for the app's
        // package.
        pressBack().findViewById(R.id.btn_ratenow).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.dravevio.tabariinterpretation.eltabary", rate.getDataString());

        pressBack().findViewById(R.id.btn_exit_app).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void adsStayHiddenAndNavigationGoesOnWithoutThem() {
        // The container's first child is the banner, which stays GONE because no ad loads.
        View banner = ((FrameLayout) main.findViewById(R.id.ad_view_container)).getChildAt(0);
        assertEquals(View.GONE, banner.getVisibility());

        openSearch();
        // Opening search records no "time" value, so it reads as 0.
        assertEquals(0, AppUtils.getDefaultLongPref(main, "time"));
    }

    private SearchActivity openSearch() {
        main.findViewById(R.id.search_btn).performClick();
        SearchActivity search = next(SearchActivity.class);
        // Typing focuses the box; Robolectric reports the focus only through its shadow.
        shadowOf(search).setCurrentFocus(search.findViewById(R.id.search_editText_search));
        return search;
    }

    private static String type(SearchActivity search, String query) {
        ((EditText) search.findViewById(R.id.search_editText_search)).setText(query);
        // The count label is read straight after setText, so it must update from the text change
        // alone without idling.
        return search.resultsCountView.getText().toString();
    }

    private Dialog pressBack() {
        // Only the key-down event is sent, and that is enough to open the dialog.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void scrollTo(int position) {
        list.setSelection(position);
        // Idling after setSelection lets the list's scroll handling update the header.
        idle();
    }

    private <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The class-name check confirms that the expected screen was the one requested before it
        // is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static void assertHeader(Activity activity, String surah, String surahNumber, String ayah) {
        View screen = activity.getWindow().getDecorView();
        assertEquals(surah, text(screen, R.id.main_textView_sura));
        assertEquals(surahNumber, text(screen, R.id.sura_number));
        assertEquals(ayah, text(screen, R.id.main_textView_aya));
    }

    private int color(int id) {
        return main.getResources().getColor(id);
    }

    private static int background(View row) {
        // Row backgrounds must be ColorDrawables, or this cast fails.
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String toastText() {
        // The toast uses a custom view whose text is in toast_text.
        return text(ShadowToast.getLatestToast().getView(), R.id.toast_text);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
