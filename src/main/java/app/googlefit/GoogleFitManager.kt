package app.googlefit

import com.google.android.gms.fitness.FitnessOptions

/**
 * Google Fit：读写身高、体重所需的权限
 */
class GoogleFitManager {

    companion object {

        @JvmStatic
        fun getFitnessOptions(): FitnessOptions = FitnessOptions.builder()
            .addDataType(FitnessOptions.TYPE_WEIGHT, FitnessOptions.ACCESS_WRITE)
            .addDataType(FitnessOptions.TYPE_HEIGHT, FitnessOptions.ACCESS_WRITE)
            .build()
    }
}
