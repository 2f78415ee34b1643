/*
 * Binds the shared stage day list to level 100003, reported as list index 2.
 */
package app.stage

class AdvancedStageFragment : StageIndexFragment() {


    val stageLevelId: Long by lazy { 100003L }
    override val levelIndex: Int
        get() = 2

    override val levelId: Long
        get() = stageLevelId

    override fun onLevelSetup() {}

}
