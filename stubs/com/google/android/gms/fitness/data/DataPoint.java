// Stand-in for Google Fit's DataPoint (play-services-fitness, not served): only the members this app calls.
// One value of the source's data type at one time.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public final class DataPoint {

    private final DataSource dataSource;
    private final float value;
    private final long timestampNanos;

    private DataPoint(DataSource dataSource, float value, long timestampNanos) {
        this.dataSource = dataSource;
        this.value = value;
        this.timestampNanos = timestampNanos;
    }

    public static Builder builder(DataSource dataSource) {
        return new Builder(dataSource);
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public DataType getDataType() {
        return dataSource.getDataType();
    }

    public Value getValue(Field field) {
        if (field != getDataType().getField()) {
            throw new IllegalArgumentException(field + " is not a field of " + getDataType());
        }
        return new Value(value);
    }

    public long getTimestamp(TimeUnit timeUnit) {
        return timeUnit.convert(timestampNanos, TimeUnit.NANOSECONDS);
    }

    public static final class Builder {
        private final DataSource dataSource;
        private Float value;
        private long timestampNanos;

        private Builder(DataSource dataSource) {
            this.dataSource = dataSource;
        }

        public Builder setField(Field field, float value) {
            if (field != dataSource.getDataType().getField()) {
                throw new IllegalArgumentException(field + " is not a field of " + dataSource.getDataType());
            }
            this.value = value;
            return this;
        }

        public Builder setTimestamp(long timestamp, TimeUnit timeUnit) {
            this.timestampNanos = timeUnit.toNanos(timestamp);
            return this;
        }

        public DataPoint build() {
            if (value == null) {
                throw new IllegalStateException("Data point has no value");
            }
            if (timestampNanos <= 0) {
                throw new IllegalStateException("Data point has no timestamp");
            }
            return new DataPoint(dataSource, value, timestampNanos);
        }
    }
}
