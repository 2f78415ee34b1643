package lib.core.app.base.error

/** The work needs a network connection and there is none. */
class NetworkException : Exception("no network")
