/*
 * Locale and configuration helpers built around the process-wide locale in
 * ProcessLifecycle.currentLocale: saveLanguage stores the chosen index and updates that locale,
 * while wrapContext and isRtlLanguage read it. It also holds a build time check, a coroutine
 * cancellation check, and two factory methods, one supplying a LinkedHashMap and one a value from
 * zzpe.
 */
package app.daily.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import calvavan.legsworkout.buttandleg.R;

import com.google.android.gms.internal.measurement.zzpe;
import com.google.gson.internal.ObjectConstructor;

import app.compat.LocaleApi24;
import language.LanguageItem;
import language.ProcessLifecycle;
import app.util2.ValueFactory;

import java.util.LinkedHashMap;
import java.util.Locale;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;

public final class LocaleUtils implements ObjectConstructor, ValueFactory {
    /**
     * The class has no instance fields, so both instances behave identically.
     */
    public static final LocaleUtils INSTANCE = new LocaleUtils();
    public static final LocaleUtils DEFAULT_INSTANCE = new LocaleUtils();
    public static final int[] ATTRS_NAME_ID_TAG = {
            android.R.attr.name, android.R.attr.id, android.R.attr.tag
    };
    public static final int[] ATTRS_NAME_TAG = {
            android.R.attr.name, android.R.attr.tag
    };

    /**
     * Sets the current process locale on the context's configuration. On API 24 and above a new
     * configuration context is returned; below that the resources are updated in place and the
     * same context is returned. Any exception is printed and the original context is returned.
     */
    public static Context wrapContext(Context context) {
        try {
            Locale locale = ProcessLifecycle.currentLocale;
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            if (Build.VERSION.SDK_INT >= 24) {
                Context configContext = context.createConfigurationContext(configuration);
                return configContext;
            } else {
                context.getResources().updateConfiguration(configuration, null);
                return context;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return context;
        }
    }

    /**
     * Widens the build_time integer resource to long before multiplying by 10000, so the product
     * cannot overflow int, and returns true while it is later than the current time in
     * milliseconds. Example: a resource of 5 gives 50000, long past, so false. If the lookup fails
     * the value stays 0 and the result is false.
     */
    public static boolean isBuildExpired(Context context) {
        long expiryTime = 0L;
        try {
            expiryTime = (long) context.getResources().getInteger(R.integer.build_time) * 10000L;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return expiryTime > System.currentTimeMillis();
    }

    /**
     * Returns quietly when the context has no Job or its Job is active; otherwise throws that
     * Job's cancellation exception so the caller stops.
     */
    public static void throwIfFailed(CoroutineContext context) {
        Job job = context.get(Job.Key);
        if (job == null) return;
        if (job.isActive()) return;
        throw job.getCancellationException();
    }

    public static Locale getSystemLocale() {
        Locale resultLocale;
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList localeList = LocaleList.getDefault();
            Locale locale = LocaleApi24.getFirst(localeList);
            return locale;
        }

        resultLocale = Locale.getDefault();
        return resultLocale;
    }

    /**
     * Compares the string hash first, then equals, as a string switch does. Example: fa hashes to
     * 102*31+97 = 3259, matches, and gives true; only ar, fa, iw and ur give true.
     */
    public static boolean isRtlLanguage(Context context) {
        boolean returnValue = false;
        String language = ProcessLifecycle.currentLocale.getLanguage();
        String lowercaseLanguage = language.toLowerCase();
        int hash = lowercaseLanguage.hashCode();
        if (hash == 3121) {
            if (lowercaseLanguage.equals("ar")) {
                returnValue = true;
            }
        } else if (hash == 3259) {
            if (lowercaseLanguage.equals("fa")) {
                returnValue = true;
            }
        } else if (hash == 3374) {
            if (lowercaseLanguage.equals("iw")) {
                returnValue = true;
            }
        } else if (hash == 3741) {
            if (lowercaseLanguage.equals("ur")) {
                returnValue = true;
            }
        }
        return returnValue;
    }

    /**
     * Commits the index synchronously, then sets the shared locale: an index inside
     * ProcessLifecycle.languages selects that item's locale, and any other, such as -1, selects
     * the system locale. If preferences cannot be opened the locale stays as it was, but the
     * configuration step below still runs.
     */
    public static void saveLanguage(int languageIndex, Context context) {
        SharedPreferences prefs = null;
        try {
            prefs = context.getSharedPreferences("language_sp", Context.MODE_PRIVATE);
        } catch (Exception ex) {
        }
        if (prefs != null) {
            try {
                prefs.edit().putInt("language_index", languageIndex).commit();

                // An index outside the language list falls back to the system locale
                Locale languageLocale = languageIndex >= 0 && languageIndex < ProcessLifecycle.languages.size() ?
                        ((LanguageItem) ProcessLifecycle.languages.get(languageIndex)).locale : getSystemLocale();
                ProcessLifecycle.currentLocale = languageLocale;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        try {
            Configuration configuration = context.getResources().getConfiguration();
            configuration.setLocale(ProcessLifecycle.currentLocale);
            Context appContext = context.getApplicationContext();
            appContext.createConfigurationContext(configuration);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each call returns a new empty map that keeps insertion order.
     */
    @Override
    public Object construct() {
        return new LinkedHashMap();
    }

    @Override
    public Object create() {
        return zzpe.zzd();
    }
}
