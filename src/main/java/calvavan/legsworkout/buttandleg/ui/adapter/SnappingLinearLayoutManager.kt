package calvavan.legsworkout.buttandleg.ui.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** Vertical layout of the plan's day list. */
class SnappingLinearLayoutManager(context: Context) : LinearLayoutManager(context)
