// Stand-in for Google Fit's DataType (play-services-fitness, not served): only the members this app calls.
// The body data types the app writes: weight (kg) and height (m).
package com.google.android.gms.fitness.data;

public final class DataType {

    public static final DataType TYPE_WEIGHT = new DataType("com.google.weight", Field.FIELD_WEIGHT);
    public static final DataType TYPE_HEIGHT = new DataType("com.google.height", Field.FIELD_HEIGHT);

    private final String name;
    private final Field field;

    private DataType(String name, Field field) {
        this.name = name;
        this.field = field;
    }

    public String getName() {
        return name;
    }

    /** The one value field of the type. */
    Field getField() {
        return field;
    }

    @Override
    public String toString() {
        return name;
    }
}
