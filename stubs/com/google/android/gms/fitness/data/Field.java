// Stand-in for Google Fit's Field (play-services-fitness, not served): only the members this app calls.
package com.google.android.gms.fitness.data;

public final class Field {

    /** Body weight in kilograms. */
    public static final Field FIELD_WEIGHT = new Field("weight");
    /** Body height in meters. */
    public static final Field FIELD_HEIGHT = new Field("height");

    private final String name;

    private Field(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
