package app.stage

import calvavan.legsworkout.buttandleg.ui.fragment.stage.StageIndexFragment

class IntermediateStageFragment : StageIndexFragment() {


    val stageLevelId: Long by lazy { 100002L }
    override fun getDayOffset(): Int
        = 1

    override val stageId: Long
        get() = stageLevelId

    override fun onLayoutReady() {}
}
