package app.googlefit

/**
 * 运动记录的数据源（写入 Google Fit 等）
 */
interface WorkoutSource
