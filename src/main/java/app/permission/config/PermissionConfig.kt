package app.permission.config

/**
 * Which permissions are granted on a settings page rather than by the runtime permission dialog.
 */
object PermissionConfig {

    val specialPermissions = setOf(
        "android.permission.ACCESS_BACKGROUND_LOCATION",
        "android.permission.SYSTEM_ALERT_WINDOW",
        "android.permission.WRITE_SETTINGS",
        "android.permission.MANAGE_EXTERNAL_STORAGE"
    )
}
