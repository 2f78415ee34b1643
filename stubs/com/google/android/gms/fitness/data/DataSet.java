// Stand-in for Google Fit's DataSet (play-services-fitness, not served): only the members this app calls.
// The data points of one data source.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DataSet {

    private final DataSource dataSource;
    private final List<DataPoint> dataPoints;

    private DataSet(DataSource dataSource, List<DataPoint> dataPoints) {
        this.dataSource = dataSource;
        this.dataPoints = dataPoints;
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

    public List<DataPoint> getDataPoints() {
        return Collections.unmodifiableList(dataPoints);
    }

    public static final class Builder {
        private final DataSource dataSource;
        private final List<DataPoint> dataPoints = new ArrayList<>();

        private Builder(DataSource dataSource) {
            this.dataSource = dataSource;
        }

        public Builder add(DataPoint dataPoint) {
            if (dataPoint.getDataSource() != dataSource) {
                throw new IllegalArgumentException("Data point does not belong to the data set's source");
            }
            dataPoints.add(dataPoint);
            return this;
        }

        public DataSet build() {
            return new DataSet(dataSource, new ArrayList<>(dataPoints));
        }
    }
}
