/*
 * Static helpers and shared screen state for a verse reader backed by the "ayat" and "tafsir"
 * tables, read through DbQuery. The bookmark, copy and share helpers each look up one verse by id:
 * toggling its row in "bookmarks", or formatting its text with its commentary for the clipboard or
 * a share chooser. loadSurah caches the verse texts of one surah in ayaTexts, keyed by
 * surahNumber, so repeat calls for the same surah skip the query. The current verse is kept in
 * preferences through AppUtils rather than in a field, so it outlives the process.
 */
package app.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.ClipboardManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.dravevio.tabariinterpretation.eltabary.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class AyahActions {
    public static String query = "";
    public static int ayaNumber;
    public static ListView ayaList;
    public static ArrayList<HashMap<String, String>> results;
    /**
     * Number of the surah whose verses are cached in ayaTexts; the initial 0 means nothing is
     * loaded yet, and loadSurah compares against it.
     */
    public static int surahNumber = 0;
    /**
     * Null until loadSurah first runs with a new id; afterwards entry j holds the text of row j of
     * that surah, ordered by id.
     */
    public static String[] ayaTexts;
    public static String surahName;
    public static LinearLayout headerLayout;
    public static Toast toast;
    public static Activity activity;
    public static ImageView headerIcon, ayaIcon;
    /**
     * Each of the 114 rows holds four strings, and the first is the row index plus one, so
     * surahData[n - 1] is the row for number n.
     */
    public static String[][]surahData={{"1","الفاتحة","7","1"},{"2","البقرة","286","2"},{"3","آل عمران","200","2"},{"4","النساء","176","2"},{"5","المائدة","120","2"},{"6","الأنعام","165","1"},{"7","الأعراف","206","1"},{"8","الأنفال","75","2"},{"9","التوبة","129","2"},{"10","يونس","109","1"},{"11","هود","123","1"},{"12","يوسف","111","1"},{"13","الرعد","43","2"},{"14","إبراهيم","52","1"},{"15","الحجر","99","1"},{"16","النحل","128","1"},{"17","الإسراء","111","1"},{"18","الكهف","110","1"},{"19","مريم","98","1"},{"20","طـه","135","1"},{"21","الأنبياء","112","1"},{"22","الحج","78","2"},{"23","المؤمنون","118","1"},{"24","النور","64","2"},{"25","الفرقان","77","1"},{"26","الشعراء","227","1"},{"27","النمل","93","1"},{"28","القصص","88","1"},{"29","العنكبوت","69","1"},{"30","الروم","60","1"},{"31","لقمان","34","1"},{"32","السجدة","30","1"},{"33","الأحزاب","73","2"},{"34","سبأ","54","1"},{"35","فاطر","45","1"},{"36","يس","83","1"},{"37","الصافات","182","1"},{"38","ص","88","1"},{"39","الزمر","75","1"},{"40","غافر","85","1"},{"41","فصّلت","54","1"},{"42","الشورى","53","1"},{"43","الزخرف","89","1"},{"44","الدخان","59","1"},{"45","الجاثية","37","1"},{"46","الأحقاف","35","1"},{"47","محمد","38","2"},{"48","الفتح","29","2"},{"49","الحجرات","18","2"},{"50","ق","45","1"},{"51","الذاريات","60","1"},{"52","الطور","49","1"},{"53","النجم","62","1"},{"54","القمر","55","1"},{"55","الرحمن","78","2"},{"56","الواقعة","96","1"},{"57","الحديد","29","2"},{"58","المجادلة","22","2"},{"59","الحشر","24","2"},{"60","الممتحنة","13","2"},{"61","الصف","14","2"},{"62","الجمعة","11","2"},{"63","المنافقون","11","2"},{"64","التغابن","18","2"},{"65","الطلاق","12","2"},{"66","التحريم","12","2"},{"67","الملك","30","1"},{"68","القلم","52","1"},{"69","الحاقة","52","1"},{"70","المعارج","44","1"},{"71","نوح","28","1"},{"72","الجن","28","1"},{"73","المزمل","20","1"},{"74","المدثر","56","1"},{"75","القيامة","40","1"},{"76","الإنسان","31","2"},{"77","المرسلات","50","1"},{"78","النبأ","40","1"},{"79","النازعات","46","1"},{"80","عبس","42","1"},{"81","التكوير","29","1"},{"82","الإنفطار","19","1"},{"83","المطففين","36","1"},{"84","الإنشقاق","25","1"},{"85","البروج","22","1"},{"86","الطارق","17","1"},{"87","الأعلى","19","1"},{"88","الغاشية","26","1"},{"89","الفجر","30","1"},{"90","البلد","20","1"},{"91","الشمس","15","1"},{"92","الليل","21","1"},{"93","الضحى","11","1"},{"94","الشرح","8","1"},{"95","التين","8","1"},{"96","العلق","19","1"},{"97","القدر","5","1"},{"98","البيِّنة","8","2"},{"99","الزلزلة","8","2"},{"100","العاديات","11","1"},{"101","القارعة","11","1"},{"102","التكاثر","8","1"},{"103","العصر","3","1"},{"104","الهمزة","9","1"},{"105","الفيل","5","1"},{"106","قريش","4","1"},{"107","الماعون","7","1"},{"108","الكوثر","3","1"},{"109","الكافرون","6","1"},{"110","النصر","3","2"},{"111","المسد","5","1"},{"112","الإخلاص","4","1"},{"113","الفلق","5","1"},{"114","الناس","6","1"}};

    public static int getCurrentAya() {
        // Returns 1 when no value has been stored yet.
        return AppUtils.getIntPref("currentAya", 1);
    }

    /**
     * Picks a list position four rows before the given index so the target is not pinned to the
     * top, clamped at 0; for example 10 gives 6 and 2 gives 0.
     */
    public static int getScrollStart(int index) {
        index = index - 4;
        if (index < 0) {
            index = 0;
        }
        return index;
    }

    /**
     * The icon's tag must hold the numeric id as text; a null tag throws a NullPointerException on
     * toString. Flips the bookmark state and sets the icon to match the new state.
     */
    public static void toggleBookmark(ImageView icon) {
        int id = AppUtils.toInt(icon.getTag().toString());
        int draw;
        // A count above zero means the id is already bookmarked, so it is removed; otherwise a new
        // row is inserted.
        if (DbQuery.countById("bookmarks", "count(*)", id) > 0) {
            DbQuery.deleteById("bookmarks", id);
            draw = R.drawable.icon_bookmark_inactive;
        } else {
            DbQuery.executeSql("insert into bookmarks (id) values (" + id + ")");
            draw = R.drawable.icon_bookmark_active;
        }
        icon.setImageResource(draw);
    }

    public static void copyAyah(String id) {
        String txt = "";
        // Joins the verse with its commentary on the shared id; the fields used below are a (verse
        // text), s, an and t (commentary).
        HashMap<String, String> row = DbQuery.getRow("select ayat.s, ayat.an, ayat.a, tafsir.t from ayat inner join tafsir on ayat.id=tafsir.id where ayat.id=" + id);
        // When no row matches, nothing is copied and no toast is shown, unlike shareAyah, which
        // reports the miss.
        if (row != null) {
            // Text layout: a leading newline, the verse in parentheses, then s followed by an in
            // parentheses, a blank line, then the commentary.
            txt += "\n";
            txt += "( " + row.get("a") + " )\n";
            txt += row.get("s") + " (" + row.get("an") + ")\n\n";
            txt += row.get("t");
            int sdk = Build.VERSION.SDK_INT;
            // Before API 11 only the android.text.ClipboardManager imported above exists; later
            // versions use the content clipboard with a ClipData item.
            if (sdk < Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboard = (ClipboardManager)
                        AppUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(txt);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                        AppUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", txt);
                clipboard.setPrimaryClip(clip);
            }
            AppUtils.showLongToast("تم النسخ بنجاح");
        }
    }

    public static int getSurahNumber() {
        return surahNumber;
    }

    public static void setCurrentAya(int currentAya) {
        AppUtils.putIntPref("currentAya", currentAya);
    }

    /**
     * Builds the same text layout as copyAyah and hands it to a system chooser with ACTION_SEND as
     * plain text; the subject is built from the app_name string resource.
     */
    public static void shareAyah(String id) {
        String tx = "";
        HashMap<String, String> row = DbQuery.getRow("select ayat.s, ayat.an, ayat.a, tafsir.t from ayat inner join tafsir on ayat.id=tafsir.id where ayat.id=" + id);
        if (row != null) {
            tx += "\n";
            tx += "( " + row.get("a") + " )\n";
            tx += row.get("s") + " (" + row.get("an") + ")\n\n";
            tx += row.get("t");
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "تفسير " + AppUtils.getStringResource("app_name"));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, tx);
            // Needs AppUtils to hold a live activity, since a chooser must be started from an
            // activity.
            AppUtils.getActivity().startActivity(Intent.createChooser(sharingIntent, "مشاركة عن طريق"));
        } else {
            AppUtils.showLongToast("لايمكنك مشاركة هذه الآية");
        }
    }


    public static void loadSurah(int id) {

        // Reloads only when the id changes; on the first call an id of 0 matches the initial
        // value, so nothing loads and ayaTexts stays null.
        if (id != surahNumber) {
            // Set before the query, which reads surahNumber, so the new surah is fetched.
            surahNumber = id;
            ArrayList<HashMap<String, String>> rows = DbQuery.getRows("select a from ayat where sn=" + surahNumber + " order by id");
            // The array is sized to the result; a surah with no rows gives a zero-length array
            // while surahNumber still records the id.
            ayaTexts = new String[rows.size()];
            int j = 0;
            for (HashMap<String, String> row : rows) {
                ayaTexts[j] = row.get("a");
                j++;
            }
        }
    }

}
