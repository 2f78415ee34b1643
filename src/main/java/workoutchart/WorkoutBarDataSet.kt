package workoutchart

import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry

/**
 * The bars of a week chart (x 1 to 7, one per day): [dataSetIndex] is the set's place in the chart's data
 * (0 for the bars drawn behind, 1 for the values); the days from [rangeStart] to [rangeEnd] are the ones with data,
 * [targetIndex] the day shown highlighted; [showBottomIndicator] draws the day names under the bars.
 */
class WorkoutBarDataSet @JvmOverloads constructor(yVals: List<BarEntry>, val dataSetIndex: Int = 1) :
    BarDataSet(yVals, "") {

    var showBottomIndicator: Boolean = true
    var showHighlight: Boolean = true
    var rangeStart: Float = 0f
    var rangeEnd: Float = 0f
    var targetIndex: Float = -1f
    var triangleColor: Int = 0
    var emptyColor: Int = 0
    @JvmField var largeMarkerText: Boolean = false
}
