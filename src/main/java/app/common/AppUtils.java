/*
 * Static helpers for an Android app that keep the application context, the current activity and
 * shared UI objects in static fields, resolve configurable strings through three lookup tiers,
 * store values in a private SharedPreferences file named after the package, and show a custom
 * centered toast. init must run before any method that calls getContext or getPackageName, and
 * setActivity before showToast, because those read the fields the two methods set. getString
 * checks stored preferences first, then values added with putDefaultString, then the built-in map
 * filled lazily by loadDefaults. Arrays are stored as one size key plus one key per index.
 */
package app.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import com.dravevio.tabariinterpretation.eltabary.R;

import java.util.Calendar;
import java.util.HashMap;

public class AppUtils
{
    /**
     * Read through getActivity; showToast inflates its view and builds the toast from this
     * activity, so it stays null until setActivity runs.
     */
    public static Activity currentActivity;
    public static Context appContext;
    /**
     * Empty until init; it names the SharedPreferences file used by the package-scoped pref
     * helpers and is the package that needsUpdate compares against.
     */
    public static String packageName="";
    public static boolean flag=false;
    /**
     * Last toast shown by showToast, kept so the next call can cancel it before showing its own.
     */
    public static Toast toast;
    public static String currentText="";
    /**
     * Middle tier of getString; it is static and in memory, so entries last only as long as the
     * process.
     */
    public static HashMap<String,String> stringCache=new HashMap<String,String>();
    /**
     * Must run first: getContext returns null before this, and the preference, resource, version
     * and network helpers all dereference it.
     */
    public static void init(Context context)
    {
        appContext=context;
        packageName=appContext.getPackageName();
    }

    public static Context getContext()
    {
        return appContext;
    }
    public static String getPackageName()
    {
        return packageName;
    }
    /**
     * Returns true when update_to_package names another package, or when latest_version_code is
     * above the installed versionCode. Example: latest 12 and installed 10 give true; a missing or
     * non-numeric latest value becomes 0 through toInt and gives false, as does an installed code
     * of 0 from a failed lookup.
     */
    public static boolean needsUpdate()
    {
        // With no stored or cached override, the default for this key is the package name, so the
        // check passes and only the version comparison decides.
        if(!getString("update_to_package").equals(getPackageName()))
            return true;
        int latestVersionCode=getIntFromString("latest_version_code");
        if(latestVersionCode!=0)
        {
            int versionCode=getVersionCode();
            if(versionCode!=0)
            {
                if(latestVersionCode>versionCode)
                    return true;
                else
                    return false;
            }
        }
        return false;
    }
    public static void refreshParameters()
    {
        // Does nothing without an active network.
        if(isNetworkAvailable())
        {
            getLongPref("lastGetParametersTimeMillis", 0);
            getIntFromString("gpi");
            now();
        }
    }
    /**
     * Builds the bottom tier of getString only on the first call; the map is never rebuilt, so
     * update_to_package keeps whatever package name was known at that moment.
     */
    public static void loadDefaults()
    {
        if(defaultStrings==null)
        {
            defaultStrings=new HashMap<String,String>();
            defaultStrings.put("anb","0");
            defaultStrings.put("anad","4");
            defaultStrings.put("ant","تـنـبـيـه\n\nلاستخدام كامل مساحة الشاشة\nيمكنك إخفاء الإعلان بالضغط عليه والعودة");
            defaultStrings.put("ansd","30000");
            defaultStrings.put("anvf","4000");
            defaultStrings.put("anhf","2000");
            defaultStrings.put("gpi","720");
            defaultStrings.put("update_to_package",getPackageName());
            defaultStrings.put("update_message","يوجد إصدار جديد من هذا التطبيق\nالرجاء تثبيت التحديث من خلال الضفط على زر\n\"تثبيت الآن\"");
            defaultStrings.put("update_button","تثبيت الآن");
            defaultStrings.put("update_later_button","ليس الآن");
            defaultStrings.put("applications_list_url","http://www.devstudio.example/android/");
            defaultStrings.put("applications_list_developer","devstudio");
            defaultStrings.put("error_occurred","حدث خطأ , الرجاء المحاولة لاحقاً");
            defaultStrings.put("no_internet","الرجاء الاتصال بالإنترنت أولاً");
            defaultStrings.put("please_wait","الرجاء الانتظار قليلاً");
            defaultStrings.put("share_using","مشاركة عن طريق");
            defaultStrings.put("application","تطبيق");
        }
    }


    /**
     * A missing key and a non-numeric value both come back as 0 through toInt.
     */
    public static int getIntFromString(String key)
    {
        return toInt(getString(key));
    }
    /**
     * Returns null when no string resource has this name in this package or the lookup throws.
     */
    public static String getStringResource(String key)
    {
        try
        {
            int resource_id= getResourceId(key,"string");
            if(resource_id!=0)
                return getContext().getResources().getString(resource_id);
        }
        catch(Exception e)
        {

        }
        return null;
    }
    public static int getResourceId(String key,String resource_type)
    {
        try
        {
            // getIdentifier gives 0 when nothing matches, and exceptions are also mapped to 0, so
            // callers only need to test for 0.
            return getContext().getResources().getIdentifier(key,resource_type,getPackageName());
        }
        catch(Exception e)
        {
            return 0;
        }
    }
    /**
     * Example: if "gpi" is stored in preferences as "60" and cached as "120", the result is "60";
     * with neither present it falls back to the default "720". An unknown key gives null. Each
     * tier is read once for the test and again for the return.
     */
    public static String getString(String key)
    {
        loadDefaults();
        if(getStringPref(key,null)!=null)
            return getStringPref(key,null);
        else if(stringCache.get(key)!=null)
            return stringCache.get(key);
        else if(defaultStrings.get(key)!=null)
            return defaultStrings.get(key);
        else
            return null;
    }
    public static int dpToPx(int dp)
    {
        // The float result is cut toward zero by the cast, so 10 dp at density 1.5 gives 15, and 3
        // dp at density 1.33 gives 3 rather than 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }
    public static int spToPx(int sp)
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP ,sp,getContext().getResources().getDisplayMetrics());
    }
    public static void saveParametersTime()
    {
        // Writes the same key that refreshParameters reads.
        putLongPref("lastGetParametersTimeMillis", AppUtils.now());
    }

    /**
     * Returns 0 when the package lookup throws, which needsUpdate treats as an unknown version.
     */
    public static int getVersionCode()
    {
        int result=0;
        try
        {
            PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            result=pInfo.versionCode;
        }
        catch(Exception e)
        {
        }
        return result;
    }
    public static boolean isNumeric(String str)
    {
        // str must be non-null. Example: "-3.5" and "42" match, while "3." and ".5" do not.
        return str.matches("-?\\d+(\\.\\d+)?");  //match a number with optional '-' and decimal.
    }
    public static boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Any non-null active NetworkInfo counts as available; its connection state is not
        // examined.
        return activeNetworkInfo != null;
    }
    /**
     * Joins year, two-digit month (Calendar.MONTH plus one, so the first month gives 01) and
     * two-digit day into one integer. The seventh day of the first month gives the year followed by 0107.
     */
    public static int getTodayDateKey()
    {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Padding keeps the key unambiguous: without it, month 1 day 11 and month 11 day 1 would
        // both give the year followed by 111.
        return toInt(""+year+(month<10?"0":"")+month+(day<10?"0":"")+day);
    }
    public static long now()
    {
        return System.currentTimeMillis();
    }
    public static void showToast(String text,boolean shortOne)
    {
        // Null or empty text shows nothing and leaves any previous toast alone.
        if(text!=null && !text.equals(""))
        {
            // Cancelling the earlier toast stops rapid calls from queueing one message behind
            // another.
            if(toast!=null)
                toast.cancel();
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View layout = inflater.inflate(R.layout.activity_toast,getActivity().findViewById(R.id.lib_toast_linearLayout));

            // setting the TextView
            TextView textView1=layout.findViewById(R.id.toast_text);
            textView1.setText(text);

            // creating the Toast Object
            toast = new Toast(getActivity());
            toast.setGravity(Gravity.CENTER, 0,0);
            // shortOne picks LENGTH_SHORT, otherwise LENGTH_LONG.
            toast.setDuration(shortOne?Toast.LENGTH_SHORT:Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
        }
    }
    public static void showLongToast(String text)
    {
        showToast(text,false);
    }

    public static Activity getActivity()
    {
        return currentActivity;
    }
    /**
     * Fills the middle lookup tier of getString: above built-in defaults, below stored
     * preferences.
     */
    public static void putDefaultString(String key,String value)
    {
        stringCache.put(key,value);
    }
    /**
     * Parses String.valueOf(o), so null becomes the text "null" and yields 0; decimals such as
     * "2.5" and values outside the int range also give 0.
     */
    public static int toInt(Object o)
    {
        try
        {
            return Integer.valueOf(String.valueOf(o));
        }
        catch(Exception e)
        {
            return 0;
        }
    }
    public static void setActivity(Activity activity)
    {
        currentActivity=activity;
    }
    /**
     * True for null, for an empty string, or for text that is only whitespace.
     */
    public static boolean isEmpty(String str)
    {
        return (str==null || str.trim()=="" || str.trim().equals("") || str.length()==0);
    }
    public static void setWebsiteError(boolean error)
    {
        // Stored as 1 for true and 0 for false.
        putIntPref("websiteError",error?1:0);
    }
    public static void setJsonError(boolean error)
    {
        putIntPref("jsonError",error?1:0);
    }
    public static void putIntPref(String key,int value)
    {
        // commit writes synchronously before returning, as in every put helper here.
        getContext().getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }
    public static void putIntArrayPref(String key, int[] values)
    {
        Context context = getContext();
        SharedPreferences prefs = context.getSharedPreferences(getPackageName(), Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Layout: key_size holds the length and key_0 up to key_(n-1) hold the elements. Example:
        // key "s" with {5,7} writes s_size=2, s_0=5, s_1=7. A later, shorter array leaves the old
        // higher-index keys in place, but reads stop at the stored size.
        editor.putInt(key + "_size", values.length);
        for(int i=0;i<values.length;i++)
            editor.putInt(key + "_" + i, values[i]);
        editor.commit();
    }
    public static void putLongArrayPref(String key, long[] values) {
        Context context = getContext();
        SharedPreferences prefs = context.getSharedPreferences(getPackageName(), Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key + "_size", values.length);
        for(int i=0;i<values.length;i++)
            editor.putLong(key + "_" + i, values[i]);
        editor.commit();
    }
    public static void putStringArrayPref(String key, String[] values) {
        Context context = getContext();
        SharedPreferences prefs = context.getSharedPreferences(getPackageName(), Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key + "_size", values.length);
        for(int i=0;i<values.length;i++)
            editor.putString(key + "_" + i, values[i]);
        editor.commit();
    }
    public static void removeArrayPref(String key) {
        Context context = getContext();
        SharedPreferences prefs = context.getSharedPreferences(getPackageName(), Activity.MODE_PRIVATE);
        // A missing size key means no array was stored, so nothing is removed.
        int size = prefs.getInt(key + "_size", -1);
        if(size==-1)
            return;
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key + "_size");
        for(int i=0;i<size;i++)
            editor.remove(key + "_" + i);
        editor.commit();
    }

    public static void removePref(String key)
    {
        getContext().getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().remove(key).commit();
    }
    public static int getIntPref(String key,int defaultValue)
    {
        return getContext().getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt(key, defaultValue);
    }
    public static void putLongPref(String key,long value)
    {
        getContext().getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }
    public static long getLongPref(String key,long defaultValue)
    {
        return getContext().getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getLong(key, defaultValue);
    }
    public static void putStringPref(String key,String value)
    {
        getContext().getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
    public static String getStringPref(String key,String defaultValue)
    {
        return getContext().getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString(key, defaultValue);
    }
    public static int[] getIntArrayPref(String key,int[] defaultValue)
    {
        Context context = getContext();
        SharedPreferences prefs = context.getSharedPreferences(getPackageName(), Activity.MODE_PRIVATE);
        // A missing size returns the caller's default, which may be null; a missing element reads
        // as 0.
        int size = prefs.getInt(key + "_size", -1);
        if(size==-1)
            return defaultValue;
        int[] array = new int[size];
        for(int i=0;i<size;i++)
            array[i] = prefs.getInt(key + "_" + i, 0);
        return array;
    }
    public static long[] getLongArrayPref(String key, long[] defaultValue)
    {
        Context context = getContext();
        SharedPreferences prefs = context.getSharedPreferences(getPackageName(), Activity.MODE_PRIVATE);
        int size = prefs.getInt(key + "_size", -1);
        if(size==-1)
            return defaultValue;
        long[] array = new long[size];
        for(int i=0;i<size;i++)
            array[i] = prefs.getLong(key + "_" + i, 0);
        return array;
    }
    public static String[] getStringArrayPref(String key, String[] defaultValue)
    {
        Context context = getContext();
        SharedPreferences prefs = context.getSharedPreferences(getPackageName(), Activity.MODE_PRIVATE);
        int size = prefs.getInt(key + "_size", -1);
        if(size==-1)
            return defaultValue;
        String[] array = new String[size];
        // A missing element reads as null.
        for(int i=0;i<size;i++)
            array[i] = prefs.getString(key + "_" + i, null);
        return array;
    }

    /**
     * Stays null until loadDefaults runs, which getString triggers on each call.
     */
    public static HashMap<String,String> defaultStrings=null;
    public static Runnable pendingTask;
    public static Handler mainHandler;
    public static MediaPlayer mediaPlayer;
    public static AdView adView;
    public static LinearLayout adLayout;
    public static RelativeLayout relativeLayout;
    public static Dialog dialog;
    public static InterstitialAd interstitialAd;

    public static void setFlag(boolean flag) {
        AppUtils.flag = flag;
    }

    /**
     * Uses the default shared preferences file, which is separate from the package-named file the
     * other helpers use, so the same key in each does not collide.
     */
    public static void putDefaultLongPref(Context context, String key,long value)
    {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(context).edit();
        ed.putLong(key, value);
        ed.commit();
    }
    public static long getDefaultLongPref(Context context, String key)
    {
        // A missing key reads as 0.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, 0);
    }
}
