package app.stage

import calvavan.legsworkout.buttandleg.ui.fragment.stage.StageIndexFragment

class AdvancedStageFragment : StageIndexFragment() {


    val stageLevelId: Long by lazy { 100003L }
    override fun getDayOffset(): Int
        = 2

    override val stageId: Long
        get() = stageLevelId

    override fun onLayoutReady() {}

}
