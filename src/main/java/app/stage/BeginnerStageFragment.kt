/*
 * Binds the shared stage day list to level 100001, reported as list index 0.
 */
package app.stage

class BeginnerStageFragment : StageIndexFragment() {

    val stageLevelId: Long by lazy { 100001L }
    override val levelIndex: Int
        get() = 0

    override val levelId: Long
        get() = stageLevelId

    override fun onLevelSetup() {}
}
