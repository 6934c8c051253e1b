/*
 * Process-wide holder for a single progress dialog, null when none is held.
 */
package app.ui.dialog

import android.app.ProgressDialog

object DialogHolder {
    // 全局持有的进度对话框
    var loadingDialog: ProgressDialog? = null
}
