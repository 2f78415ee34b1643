package app.ranges;

// A closed range of whole numbers, start to end inclusive (the pickers' value ranges).
public final class NumberRange {
    public final int start;
    public final int end;

    public NumberRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    /** start and end under the names WeightPickerDialog reads (min, max). */
    public int getMin() {
        return start;
    }

    public int getMax() {
        return end;
    }
}
