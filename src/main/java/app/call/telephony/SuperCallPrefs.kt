package app.call.telephony

object SuperCallPrefs {
    /**
     * Opened on first access through SuperCallPrefsFactory, then reused.
     */
    val prefs by lazy(SuperCallPrefsFactory)
}
