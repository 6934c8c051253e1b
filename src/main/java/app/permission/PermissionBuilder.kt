/*
 * Splits the requested permission names into normal and special sets, keeping request order and
 * dropping duplicates, then wraps both sets with the activity in a PermissionRequest. Background
 * location moves to the normal set on Android 10, and on Android 11 only when the app's targetSdk
 * is below 30.
 */
package app.permission

import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.permission.config.PermissionConfig
import app.permission.request.PermissionRequest

class PermissionBuilder(activity: FragmentActivity) {

    var activity: FragmentActivity? = activity

    fun createRequest(vararg permissions: String): PermissionRequest {
        val permissionList = permissions.toList()

        // Linked sets keep the order of first request and ignore repeats, so ("A", "B", "A")
        // becomes [A, B].
        val normalPermissions = linkedSetOf<String>()
        val specialPermissions = linkedSetOf<String>()

        // 系统版本
        val systemSdk = Build.VERSION.SDK_INT
        // 目标 targetSdk 版本；没有 activity 时没有可用的 fragment
        val targetSdk = activity?.applicationInfo?.targetSdkVersion
            ?: (null as Fragment?)!!.requireContext().applicationInfo.targetSdkVersion

        permissionList.forEach {
            // Only membership in PermissionConfig.specialPermissions decides the set; any name not
            // listed there counts as normal.
            if (PermissionConfig.specialPermissions.contains(it)) {
                specialPermissions.add(it)
            } else {
                normalPermissions.add(it)
            }
        }

        // <uses-permission android:name="android.permission.ACCESS_BACKGROUND_LOCATION" />
        if (specialPermissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION")) {
            // 如果申请的是后台定位权限，并且当前系统版本为 Android 10 或者 Android 11
            // 其中 Android 11 上仅当 targetSdk 小于 30 时才处理
            if (systemSdk == Build.VERSION_CODES.Q || (systemSdk == Build.VERSION_CODES.R && targetSdk < Build.VERSION_CODES.R)) {
                // 把后台定位权限转移到普通权限集合
                specialPermissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION")
                normalPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION")
            }
        }

        return PermissionRequest(activity, null, normalPermissions, specialPermissions)
    }
}
