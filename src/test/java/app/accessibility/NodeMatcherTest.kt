/*
 * Checks NodeMatcher.TextMatcher against a small accessibility tree whose text search is served by
 * the shadow below. As the assertions show, a true second argument makes TextMatcher match the
 * exact text, and false matches any text that contains the query.
 */
package app.accessibility

import android.app.Application
import android.view.accessibility.AccessibilityNodeInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAccessibilityNodeInfo

/** The platform's text search (case-insensitive containment) over a shadow node tree. */
@Implements(AccessibilityNodeInfo::class)
class TextSearchNodeInfo : ShadowAccessibilityNodeInfo() {
    @RealObject
    lateinit var node: AccessibilityNodeInfo

    @Implementation
    fun findAccessibilityNodeInfosByText(text: String): List<AccessibilityNodeInfo> {
        // Walks depth-first from the real node, the node itself first and then its children in
        // order. It collects every node whose text contains the query, ignoring case, and skips
        // nodes with null text.
        val hits = ArrayList<AccessibilityNodeInfo>()
        fun visit(n: AccessibilityNodeInfo) {
            if (n.text?.toString()?.contains(text, ignoreCase = true) == true) hits.add(n)
            for (i in 0 until n.childCount) visit(n.getChild(i))
        }
        visit(node)
        return hits
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [TextSearchNodeInfo::class])
class NodeMatcherTest {
    private fun node(text: String?) = AccessibilityNodeInfo.obtain().apply { this.text = text }

    @Test
    fun findsNodeByExactAndByPartialText() {
        val root = node(null)
        val longer = node("允许悬浮窗显示")
        val exact = node("允许")
        shadowOf(root).addChild(longer)
        shadowOf(root).addChild(exact)
        shadowOf(root).addChild(node("拒绝"))

        // The longer text comes first in child order, so the containing search returns it, while
        // the exact search passes over it and finds the second child. No node holds the last
        // query, so findFirst yields null.
        assertEquals("允许", NodeMatcher.TextMatcher("允许", true).findFirst(root)!!.text)
        assertEquals("允许悬浮窗显示", NodeMatcher.TextMatcher("允许", false).findFirst(root)!!.text)
        assertEquals(listOf("允许"), NodeMatcher.TextMatcher("允许", true).findAll(root)!!.map { it.text.toString() })
        assertNull(NodeMatcher.TextMatcher("取消", false).findFirst(root))
    }
}
