package dailycard

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import calvavan.legsworkout.buttandleg.ui.adapter.ResultAdapter

/** "How do you feel" card of the workout result: picks the middle face. */
class RecordHelper(
    private val adapter: ResultAdapter,
    private val icon1: ImageView,
    private val icon2: ImageView,
    private val icon3: ImageView,
    private val tv1: TextView,
    private val tv2: TextView,
    private val tv3: TextView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        ResultAdapter.selectFeelSecond(adapter, icon1, icon2, icon3, tv1, tv2, tv3)
    }
}
