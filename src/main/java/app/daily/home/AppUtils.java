/*
 * Static helpers gathered into one class. Per-user storage is keyed by getCurrentUserId, which
 * prefers the signed-in Firebase user and falls back to a stored id; the cache-directory files,
 * the relative backup paths and the sync-status preference key all depend on it. Other helpers
 * build lists, walk a segment chain lock-free and create links as needed, map sign-in credential
 * types to a provider-tagged zzaic, and parse a JSON colour into a packed ARGB int.
 * getFirebaseAuth reports its failures to the crash logger and returns null, so callers must
 * handle a missing auth instance.
 */
package app.daily.home;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.lg.sync.SyncStatus;

import calvavan.legsworkout.buttandleg.R;

import com.google.android.gms.internal.firebase_auth_api.zzaic;
import com.google.android.gms.internal.measurement.zzqo;
import com.google.firebase.auth.FirebaseAuth;

import account.AccountPrefs;
import account.AuthInitException;
import appcontext.AppContextHolder;
import callback.UrlListener;
import crash.CrashlyticsLogger;

import app.util2.e1_2;
import app.util2.g1_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import org.json.JSONObject;

import p5.a0_2;

import qq.t_2;

import rg.d0_2;
import rg.g0_2;
import rg.z0_2;

public class AppUtils implements e1_2, a0_2 {

    /**
     * Attribute id tables filled in the static block at the end of the class.
     */
    public static final int[] calendarViewAttrs;
    public static final int[] calendarStyleableAttrs;
    public static final AppUtils INSTANCE = new AppUtils();
    public static final AppUtils DEFAULT = new AppUtils();
    /**
     * Marker compared by identity in findSegment. Reading it from a segment's link means the chain
     * is closed and no further segments may be attached.
     */
    public static final sg.d_2 CLOSED = new sg.d_2("CLOSED");

    @NonNull
    public static final ArrayList<Object> toArrayList(@NonNull final Object... elements) {
        dq.j_2.f(elements, "elements");
        // An empty input gets a fresh empty list. Otherwise the elements are wrapped by rp.f_2 and
        // copied into a new ArrayList, so later edits to the list do not touch the argument array.
        return elements.length == 0 ? new ArrayList<Object>() : new ArrayList<Object>(new rp.f_2((Object[]) elements, true));
    }

    @NonNull
    public static final sp.a_2 activate(@NonNull final sp.a_2 $this$activate) {
        if ($this$activate.e != null) {
            throw new IllegalStateException();
        }
        $this$activate.k();
        $this$activate.d = true;
        return $this$activate;
    }

    // Walks forward to the first segment that is not removed and whose id is at least the given id,
    // appending newly created segments where the chain ends; returns CLOSED if the chain was closed.
    @NonNull
    public static final Object findSegment(@NonNull final t_2 $this$findSegment, final long id, @NonNull final cq.p_2 createNewSegment) {
        t_2 segment = $this$findSegment;
        // The walk stops at the first segment that meets both conditions. Worked example: starting
        // at a segment whose c is 3, with id 5 and no links, segments 4 and 5 are created and
        // attached in turn, and segment 5 is returned.
        while (segment.c < id || segment.c()) {
            // The link to the next segment is read through the shared atomic updater qq.c_2.a, so
            // concurrent walkers see each other's attachments.
            final Object previous = qq.c_2.a.get(segment);
            if (previous == CLOSED) {
                return CLOSED;
            }
            t_2 next = (t_2) previous;
            if (next == null) {
                // A new segment takes the id one past the current one and is given the current
                // segment.
                next = (t_2) createNewSegment.invoke(segment.c + 1L, segment);
                boolean attached;
                while (true) {
                    final AtomicReferenceFieldUpdater updater = qq.c_2.a;
                    // Attaches the new segment only if the link is still empty. The inner loop
                    // retries only while the link stays null, so a failed compare-and-set with no
                    // competitor tries again.
                    if (updater.compareAndSet(segment, null, next)) {
                        attached = true;
                        break;
                    }
                    if (updater.get(segment) != null) {
                        attached = false;
                        break;
                    }
                }
                // Another thread attached its own segment first. This thread's segment is dropped,
                // and the outer loop re-reads the link from the same segment to follow the winner.
                if (!attached) {
                    continue;
                }
                if (segment.c()) {
                    segment.d();
                }
            }
            segment = next;
        }
        return segment;
    }

    /**
     * Returns -1 for an empty list.
     */
    public static final int getLastIndex(@NonNull final List<?> $this$lastIndex) {
        dq.j_2.f($this$lastIndex, "<this>");
        return $this$lastIndex.size() - 1;
    }

    @NonNull
    public static final File getUserDataFile(@NonNull final Context $this$getUserDataFile, @NonNull final String name) {
        final File userDir = new File($this$getUserDataFile.getCacheDir().getAbsolutePath() + "/user_data/" + getCurrentUserId());
        if (!userDir.exists()) {
            userDir.mkdirs();
        }
        final File file = new File(userDir, name);
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    /**
     * Same folder layout as getUserDataFile, but the final entry is created as an empty file. An
     * IOException from createNewFile reaches the caller; an existing file is left untouched.
     */
    public static final File getOrCreateUserFile(@NonNull final Context context, @NonNull final String fileName) throws IOException {
        final File userDir = new File(context.getCacheDir().getAbsolutePath() + "/user_data/" + getCurrentUserId());
        if (!userDir.exists()) {
            userDir.mkdirs();
        }
        final File file = new File(userDir, fileName);
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    public static final void loadSyncStatus() {
        // The key is sync_status_<uid>, so each user has a separate record. When no user id is
        // known, the key is just the prefix.
        final String json = AccountPrefs.getPrefs().getString("sync_status_".concat(getCurrentUserId()), "");
        // A missing or empty value, and any parse failure below, both fall back to the same
        // default SyncStatus. optInt and optLong return 0 for absent fields.
        if (json == null || json.length() == 0) {
            new SyncStatus(0, 0L, 3, null);
            return;
        }
        try {
            final JSONObject jsonObject = new JSONObject(json);
            new SyncStatus(jsonObject.optInt("status"), jsonObject.optLong("time"));
        }
        catch (Exception e) {
            e.printStackTrace();
            new SyncStatus(0, 0L, 3, null);
        }
    }

    @Nullable
    public static final UrlListener[] getListenersFor(@NonNull final String url, @NonNull final Map<String, ArrayList<UrlListener>> realListenerMap) {
        dq.j_2.g(url, "url");
        dq.j_2.g(realListenerMap, "realListenerMap");
        final ArrayList<UrlListener> list = realListenerMap.get(url);
        if (list == null || list.size() <= 0) {
            return null;
        }
        final UrlListener[] res = new UrlListener[list.size()];
        list.toArray(res);
        return res;
    }

    @NonNull
    public static final String getUserDataZipPath() {
        return "user_data/" + getCurrentUserId() + "/user_data.zip";
    }

    @NonNull
    public static final String getRemoteBackupPath() {
        return "user_data/" + getCurrentUserId() + "/remote_backup.json";
    }

    @NonNull
    public static final String getCurrentUserId() {
        final FirebaseAuth firebaseAuth = getFirebaseAuth();
        final rg.p_2 user;
        String uid = (firebaseAuth == null || (user = firebaseAuth.f) == null) ? null : user.s();
        if (uid == null) {
            uid = AccountPrefs.getPrefs().getString("firebase_user_id", "");
            if (uid == null) {
                uid = "";
            }
        }
        return uid;
    }

    @Nullable
    public static final FirebaseAuth getFirebaseAuth() {
        try {
            return FirebaseAuth.getInstance();
        } catch (final Exception e) {
            final Throwable throwable = new AuthInitException("FirebaseAuth.getInstance() error (" + e.getMessage() + ")", e);
            throwable.printStackTrace();
            try {
                AppContextHolder.get();
                CrashlyticsLogger.getInstance().getClass();
                CrashlyticsLogger.recordException(throwable);
            } catch (final Exception e2) {
                e2.printStackTrace();
            }
            return null;
        }
    }

    @NonNull
    public static final <T> List<T> toSingletonList(final T t) {
        // The list cannot be resized or modified.
        final List<T> singletonList = Collections.singletonList(t);
        dq.j_2.e(singletonList, "singletonList(element)");
        return singletonList;
    }

    @NonNull
    public static final <T> List<T> listOfAll(@NonNull final T... elements) {
        // No elements gives the shared empty list rp.o_2.a; otherwise the elements are passed to
        // rp.h.n.
        return (List<T>) ((elements.length > 0) ? rp.h.n((Object[]) elements) : rp.o_2.a);
    }

    @NonNull
    public static final <T> ArrayList<T> arrayListOf(@NonNull final T... elements) {
        return (elements.length == 0) ? new ArrayList<T>() : new ArrayList<T>(new rp.f_2((Object[]) elements, true));
    }

    // Empty lists become the shared empty list and single-element lists become singleton lists.
    @NonNull
    public static final <T> List<T> simplifyList(@NonNull final List<T> $this$simplifyList) {
        // A list of two or more elements is returned unchanged, as the same object. Callers must
        // not rely on getting a mutable list back.
        final int size = $this$simplifyList.size();
        Object result = $this$simplifyList;
        switch (size) {
            case 0: {
                result = rp.o_2.a;
                break;
            }
            case 1: {
                result = toSingletonList($this$simplifyList.get(0));
                break;
            }
        }
        return (List<T>) result;
    }

    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    @NonNull
    public static zzaic toAuthCredential(@NonNull final rg.c_2 $this$toAuthCredential, final String idToken) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull($this$toAuthCredential);
        if (rg.s_2.class.isAssignableFrom($this$toAuthCredential.getClass())) {
            final rg.s_2 googleAuthCredential = (rg.s_2) $this$toAuthCredential;
            return new zzaic(googleAuthCredential.a, googleAuthCredential.b_4, "google.com", null, null, null, idToken, null, null);
        }
        if (rg.e_2.class.isAssignableFrom($this$toAuthCredential.getClass())) {
            final rg.e_2 facebookAuthCredential = (rg.e_2) $this$toAuthCredential;
            return new zzaic(null, facebookAuthCredential.a, "facebook.com", null, null, null, idToken, null, null);
        }
        if (g0_2.class.isAssignableFrom($this$toAuthCredential.getClass())) {
            final g0_2 twitterAuthCredential = (g0_2) $this$toAuthCredential;
            return new zzaic(null, twitterAuthCredential.a, "twitter.com", null, twitterAuthCredential.b_4, null, idToken, null, null);
        }
        if (rg.r.class.isAssignableFrom($this$toAuthCredential.getClass())) {
            final rg.r githubAuthCredential = (rg.r) $this$toAuthCredential;
            return new zzaic(null, githubAuthCredential.a, "github.com", null, null, null, idToken, null, null);
        }
        if (d0_2.class.isAssignableFrom($this$toAuthCredential.getClass())) {
            final d0_2 playGamesAuthCredential = (d0_2) $this$toAuthCredential;
            return new zzaic(null, null, "playgames.google.com", null, null, playGamesAuthCredential.a, idToken, null, null);
        }
        if (z0_2.class.isAssignableFrom($this$toAuthCredential.getClass())) {
            final z0_2 samlAuthCredential = (z0_2) $this$toAuthCredential;
            zzaic credential = samlAuthCredential.d;
            if (credential == null) {
                credential = new zzaic(samlAuthCredential.b_4, samlAuthCredential.c, samlAuthCredential.a, null, samlAuthCredential.n, null, idToken, samlAuthCredential.e, samlAuthCredential.o);
            }
            return credential;
        }
        throw new IllegalArgumentException("Unsupported credential type.");
    }

    static {
        calendarViewAttrs = new int[] {
                R.attr.calendar_content_view_id,
                R.attr.calendar_show_mode,
                R.attr.default_status,
                R.attr.gesture_mode
        };
        calendarStyleableAttrs = new int[] {
                R.attr.calendar_height,
                R.attr.calendar_match_parent,
                R.attr.calendar_padding,
                R.attr.current_day_lunar_text_color,
                R.attr.current_day_text_color,
                R.attr.current_month_lunar_text_color,
                R.attr.current_month_text_color,
                R.attr.day_text_size,
                R.attr.lunar_text_size,
                R.attr.max_multi_select_size,
                R.attr.max_select_range,
                R.attr.max_year,
                R.attr.max_year_day,
                R.attr.max_year_month,
                R.attr.min_select_range,
                R.attr.min_year,
                R.attr.min_year_day,
                R.attr.min_year_month,
                R.attr.month_view,
                R.attr.month_view_auto_select_day,
                R.attr.month_view_scrollable,
                R.attr.month_view_show_mode,
                R.attr.other_month_lunar_text_color,
                R.attr.other_month_text_color,
                R.attr.scheme_lunar_text_color,
                R.attr.scheme_month_text_color,
                R.attr.scheme_text,
                R.attr.scheme_text_color,
                R.attr.scheme_theme_color,
                R.attr.select_mode,
                R.attr.selected_lunar_text_color,
                R.attr.selected_text_color,
                R.attr.selected_theme_color,
                R.attr.week_background,
                R.attr.week_bar_height,
                R.attr.week_bar_string_array,
                R.attr.week_bar_view,
                R.attr.week_line_background,
                R.attr.week_line_margin,
                R.attr.week_start_with,
                R.attr.week_text_color,
                R.attr.week_text_size,
                R.attr.week_view,
                R.attr.week_view_scrollable,
                R.attr.year_view,
                R.attr.year_view_background,
                R.attr.year_view_current_day_text_color,
                R.attr.year_view_day_text_color,
                R.attr.year_view_day_text_size,
                R.attr.year_view_month_height,
                R.attr.year_view_month_margin_bottom,
                R.attr.year_view_month_margin_top,
                R.attr.year_view_month_text_color,
                R.attr.year_view_month_text_size,
                R.attr.year_view_padding,
                R.attr.year_view_scheme_color,
                R.attr.year_view_scrollable,
                R.attr.year_view_select_text_color,
                R.attr.year_view_week_height,
                R.attr.year_view_week_text_color,
                R.attr.year_view_week_text_size
        };
    }

    @Override
    public Object a(q5.c_2 jsonReader, float scale) throws q5.b_2 {
        // When A() returns 1, the components are read between a() and e(). A fourth component is
        // read only when A() returns 7; otherwise alpha stays 1.0.
        final boolean isArray = jsonReader.A() == 1;
        if (isArray) {
            jsonReader.a();
        }
        double r = jsonReader.u();
        double g = jsonReader.u();
        double b = jsonReader.u();
        double a = 1.0;
        if (jsonReader.A() == 7) {
            a = jsonReader.u();
        }
        if (isArray) {
            jsonReader.e();
        }
        // If r, g and b are all at most 1, the components are treated as fractions and scaled to
        // 0–255. Alpha is scaled only when it is also at most 1. Worked example: [1, 0.5, 0]
        // becomes r 255, g 127.5 cast to 127, b 0, a 255. A value such as [200, 100, 0] is left as
        // is, and alpha stays 1.
        if (r <= 1.0 && g <= 1.0 && b <= 1.0) {
            r *= 255;
            g *= 255;
            b *= 255;
            if (a <= 1.0) {
                a *= 255;
            }
        }
        // The int casts drop fractions instead of rounding.
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    @Override
    public Object zza() {
        // Reading the field makes sure its class is initialized first.
        final List flagList = g1_2.a;
        return zzqo.zzd();
    }

}
