package base

/**
 * Base of the daily detail screens with tabs (the workout records): layout, toolbar title and back arrow as in
 * [BaseDailyActivity].
 */
abstract class BaseDailyDetailActivity : BaseDailyActivity()
