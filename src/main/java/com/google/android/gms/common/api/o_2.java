package com.google.android.gms.common.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.util2.DoubleUtils;

// App statics (obfuscated name kept): the value lists of the weight and height pickers.
public final class o_2 {
    /** lbs in one kg */
    private static final double LB_PER_KG = 2.2046226;
    /** cm in one foot */
    private static final double CM_PER_FOOT = 30.48;

    private o_2() {
    }

    private static String[] numbers(int from, int to) {
        String[] values = new String[Math.max(to - from + 1, 0)];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(from + i);
        }
        return values;
    }

    /** Decimal picker entries ".0" to ".9". */
    public static String[] g() {
        String[] values = new String[10];
        for (int i = 0; i < 10; i++) {
            values[i] = "." + i;
        }
        return values;
    }

    /**
     * Decimal picker entries for a weight: ".0" to ".9", cut at the lowest / highest weight when the
     * weight's integer part is the lowest / highest one.
     */
    public static String[] h(double weight, double min, double max) {
        String integer = DoubleUtils.integerPart(weight);
        int from = 0;
        int to = 9;
        if (integer.equals(DoubleUtils.integerPart(min))) {
            from = Integer.parseInt(DoubleUtils.decimalPart(min).substring(1));
        }
        if (integer.equals(DoubleUtils.integerPart(max))) {
            to = Integer.parseInt(DoubleUtils.decimalPart(max).substring(1));
        }
        String[] values = new String[Math.max(to - from + 1, 1)];
        for (int i = 0; i < values.length; i++) {
            values[i] = "." + (from + i);
        }
        return values;
    }

    /** Integer picker entries for a height range in cm: whole cm when metric, else whole feet (at least 1). */
    public static String[] i(int minCm, int maxCm, boolean metric) {
        if (metric) {
            return numbers(minCm, maxCm);
        }
        return numbers(Math.max(1, (int) (minCm / CM_PER_FOOT)), (int) (maxCm / CM_PER_FOOT));
    }

    /** Inch picker entries "0" to "11". */
    public static String[] j() {
        return numbers(0, 11);
    }

    /** Integer picker entries for a weight range in kg: whole kg when kg, else whole lbs. */
    public static String[] l(int minKg, int maxKg, boolean kg) {
        if (kg) {
            return numbers(minKg, maxKg);
        }
        return numbers(Integer.parseInt(DoubleUtils.integerPart(minKg * LB_PER_KG)),
                Integer.parseInt(DoubleUtils.integerPart(maxKg * LB_PER_KG)));
    }

    /**
     * Start-up init of the app statics, called once from the Application: the picker value lists are built on
     * each call from their constants, so there is nothing to load.
     */
    public static void n(Context context) {
    }

    /** All plan days are open in a debuggable build; otherwise a day opens after the previous ones. */
    public static boolean m(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
