/*
 * Holds, for each of three tests, the group assigned, the candidate groups and one match flag per
 * candidate; every array starts empty.
 */
package helper

/**
 * A/B 测试分组：三个测试各自的分组名、候选分组和匹配结果
 */
object AbTestConfig {

    var firstGroup: String? = null
    var secondGroup: String? = null
    var thirdGroup: String? = null

    // 目前没有进行中的测试
    val firstCandidates = arrayOf<String>()
    val secondCandidates = arrayOf<String>()
    val thirdCandidates = arrayOf<String>()

    var firstMatches = BooleanArray(0)
    var secondMatches = BooleanArray(0)
    var thirdMatches = BooleanArray(0)
}
