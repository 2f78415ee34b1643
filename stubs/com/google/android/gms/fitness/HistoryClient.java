// Stand-in for Google Fit's HistoryClient (play-services-fitness, not served): only the members this app calls.
// The data written is kept on the device (SharedPreferences "gms_fitness_history", one list per data type);
// writing needs the account's Fit permission for the data type, as the real service does.
package com.google.android.gms.fitness;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HistoryClient {

    static final String SP_NAME = "gms_fitness_history";

    private final Context context;
    private final GoogleSignInAccount account;

    HistoryClient(Context context, GoogleSignInAccount account) {
        this.context = context.getApplicationContext();
        this.account = account;
    }

    /** Adds the data set's points to the history; fails with SIGN_IN_REQUIRED without the write permission. */
    public Task<Void> insertData(DataSet dataSet) {
        // Every task returned here is already complete, while the library's completes later, after
        // the call to Google Fit.
        DataType dataType = dataSet.getDataType();
        FitnessOptions options = FitnessOptions.builder()
                .addDataType(dataType, FitnessOptions.ACCESS_WRITE)
                .build();
        if (!GoogleSignIn.hasPermissions(account, options)) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        try {
            JSONArray points = new JSONArray(sp.getString(dataType.getName(), "[]"));
            Field field = fieldOf(dataType);
            for (DataPoint point : dataSet.getDataPoints()) {
                JSONObject item = new JSONObject();
                item.put("time", point.getTimestamp(TimeUnit.MILLISECONDS));
                item.put("value", (double) point.getValue(field).asFloat());
                points.put(item);
            }
            sp.edit().putString(dataType.getName(), points.toString()).apply();
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    /** The points of the data type written so far, oldest write first. */
    static List<DataPoint> readAll(Context context, DataType dataType) {
        List<DataPoint> result = new ArrayList<>();
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        DataSource source = new DataSource.Builder()
                .setAppPackageName(context)
                .setDataType(dataType)
                .setType(DataSource.TYPE_RAW)
                .build();
        try {
            JSONArray points = new JSONArray(sp.getString(dataType.getName(), "[]"));
            for (int i = 0; i < points.length(); i++) {
                JSONObject item = points.getJSONObject(i);
                result.add(DataPoint.builder(source)
                        .setField(fieldOf(dataType), (float) item.getDouble("value"))
                        .setTimestamp(item.getLong("time"), TimeUnit.MILLISECONDS)
                        .build());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static Field fieldOf(DataType dataType) {
        return dataType == DataType.TYPE_WEIGHT ? Field.FIELD_WEIGHT : Field.FIELD_HEIGHT;
    }
}
