/*
 * Binds the shared stage day list to level 100002, reported as list index 1.
 */
package app.stage

class IntermediateStageFragment : StageIndexFragment() {


    val stageLevelId: Long by lazy { 100002L }
    override val levelIndex: Int
        get() = 1

    override val levelId: Long
        get() = stageLevelId

    override fun onLevelSetup() {}
}
