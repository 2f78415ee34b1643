package zalretec

import calvavan.legsworkout.buttandleg.view.BodyChartLayout

class ListAxisFormatter(val layout: BodyChartLayout) : ka.c_2() {

    override fun a(value: Float): String {
        try {
            return layout.labels!![value.toInt()]
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }
}
