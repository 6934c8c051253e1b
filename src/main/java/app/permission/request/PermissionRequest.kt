package app.permission.request

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * A permission request of an activity or a fragment: the permissions asked in the runtime dialog and those
 * granted on a settings page (PermissionConfig.specialPermissions).
 */
class PermissionRequest(
    val activity: FragmentActivity?,
    val fragment: Fragment?,
    val normalPermissions: Set<String>,
    val specialPermissions: Set<String>
)
