package calvavan.legsworkout.buttandleg.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager

/** Vertical layout of the plan's day list (LinearLayoutManager does not use the context it may be given). */
class SnappingLinearLayoutManager : LinearLayoutManager(null)
