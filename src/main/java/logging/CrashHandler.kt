package logging

/**
 * 崩溃处理（交给 ErrorReporter）
 */
class CrashHandler
