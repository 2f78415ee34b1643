package app.stage

import calvavan.legsworkout.buttandleg.ui.fragment.stage.StageIndexFragment

class BeginnerStageFragment : StageIndexFragment() {

    val stageLevelId: Long by lazy { 100001L }
    override fun getDayOffset(): Int
        = 0

    override val stageId: Long
        get() = stageLevelId

    override fun onLayoutReady() {}
}
