/*
 * Opens ModuleActivity to host a page, naming the page by the class name of the given BaseFragment
 * in the "fragmentName" extra. The three overloads differ only in where the Context comes from:
 * the context itself, the fragment's host activity, or the view's context. Each overload returns
 * quietly when that source is null. The optional lambda runs after fragmentName is put, so callers
 * can add more extras or overwrite that key. Any exception while building or starting the intent
 * is caught and dropped, so a failed launch shows nothing.
 */
package app.call.launcher

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.solritec.quanmin.call.middle.BaseFragment
import com.solritec.quanmin.call.middle.ModuleActivity

/**
 * 跳转页面工具方法
 */
object FragmentLauncher {
  
    /**
     * 从Context启动
     */
    @JvmStatic
    fun startActivity(context: Context?, fragment: BaseFragment, extras: ((Intent) -> Unit)?) {
        if (context == null) return
        // Only the class name travels in the intent; the fragment instance and its arguments stay
        // behind, so any data for the page must go through extras.
        val fragmentName = fragment.javaClass.name
        try {
            val intent = Intent(context, ModuleActivity::class.java)
            // An application or service context can only start it in a new task.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("fragmentName", fragmentName)
            extras?.invoke(intent)
            ContextCompat.startActivity(context, intent, null)
        } catch (e: Exception) { }
    }

    /**
     * 从Fragment启动
     */
    @JvmStatic
    fun startActivity(fragment: Fragment?, targetFragment: BaseFragment, extras: ((Intent) -> Unit)?) {
        val context = fragment?.activity ?: return
        val fragmentName = targetFragment.javaClass.name
        try {
            val intent = Intent(context, ModuleActivity::class.java)
            intent.putExtra("fragmentName", fragmentName)
            extras?.invoke(intent)
            ContextCompat.startActivity(context, intent, null)
        } catch (e: Exception) { }
    }

    /**
     * 从View启动
     */
    @JvmStatic
    fun startActivity(view: View?, fragment: BaseFragment, extras: ((Intent) -> Unit)?) {
        val context = view?.context ?: return
        val fragmentName = fragment.javaClass.name
        try {
            val intent = Intent(context, ModuleActivity::class.java)
            intent.putExtra("fragmentName", fragmentName)
            extras?.invoke(intent)
            ContextCompat.startActivity(context, intent, null)
        } catch (e: Exception) { }
    }
}
