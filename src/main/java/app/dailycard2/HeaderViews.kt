package app.dailycard2

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util2.StringDecoder

data class HeaderViews(
    val context: Context,
    val view: View,
    val title: TextView,
    val container: View,
    val icon: ImageView,
    val leftPadding: Int,
    val topPadding: Int
) {
    init {
        StringDecoder.decode("MG8qdC14dA==", "rONe2zNW")
        StringDecoder.decode("KGc=", "gDJtlJy7")
        StringDecoder.decode("MWUBdCVpNnc=", "0tadBqE8")
        StringDecoder.decode("Omg8Y2s=", "f3YYVoXq")
        StringDecoder.decode("LGMWbg==", "bl865BnY")
    }
}
