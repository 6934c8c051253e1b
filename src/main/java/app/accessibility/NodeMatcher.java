/*
 * Matches accessibility nodes against a value of type T, either exactly or loosely, in two styles:
 * a per-node test through matches, and for text a search of the whole tree through NodeQuery.
 * TextMatcher relies on the platform's text search from a root node. In exact mode it filters the
 * hits itself and recycles each node it drops, so the caller holds only the nodes returned.
 * ClassNameMatcher does all its work in matches, comparing the node's class name by equality or by
 * substring.
 */
package app.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.utils.ToastUtils;

public abstract class NodeMatcher<T> {
    public static final int FLAG_NONE = 0;
    public final T value;
    /**
     * When true, the whole text or class name must equal value; when false, a partial hit is
     * enough.
     */
    public final boolean exactMatch;

    public NodeMatcher(T value, boolean exactMatch) {
        this.value = value;
        this.exactMatch = exactMatch;
    }
    public abstract boolean matches(AccessibilityNodeInfo node);

    public static class TextMatcher extends NodeMatcher<String> implements NodeQuery {
        TextMatcher(String text, boolean matchWhole) {
            super(text, matchWhole);
        }

        @Override
        public boolean matches(AccessibilityNodeInfo node) {
            return true;
        }

        @Override
        @Nullable
        public AccessibilityNodeInfo findFirst(AccessibilityNodeInfo root) {
            List<AccessibilityNodeInfo> list = root.findAccessibilityNodeInfosByText(value);
            // When ToastUtils.isEmpty reports the hit list empty, the result is null rather than
            // an empty list.
            if (ToastUtils.isEmpty(list)) return null;
            if (exactMatch) {
                AccessibilityNodeInfo result = null;
                for (AccessibilityNodeInfo node : list) {
                    // Only the first node whose text equals value is kept, and every other hit,
                    // including later equal ones, is recycled. With hits "ab", "a", "a" for value
                    // "a", the second node is returned and the first and third are recycled.
                    if (result == null && node.getText() != null && value.equals(node.getText().toString())) {
                        result = node;
                    } else {
                        node.recycle();
                    }
                }
                return result;
            } else {
                // Non-exact mode returns the first platform hit and leaves the other nodes in the
                // list unrecycled.
                return list.get(0);
            }
        }

        @Override
        @Nullable
        public List<AccessibilityNodeInfo> findAll(AccessibilityNodeInfo root) {
            List<AccessibilityNodeInfo> list = root.findAccessibilityNodeInfosByText(value);
            if (ToastUtils.isEmpty(list)) return null;
            if (exactMatch) {
                List<AccessibilityNodeInfo> result = new ArrayList<>();
                for (AccessibilityNodeInfo node : list) {
                    if (node.getText() != null && value.equals(node.getText().toString())) {
                        result.add(node);
                    } else {
                        node.recycle();
                    }
                }
                // Exact mode can return an empty list when hits exist but none equal value, unlike
                // the null returned when there are no hits.
                return result;
            } else {
                return list;
            }
        }
    }

    public static class ClassNameMatcher extends NodeMatcher<String> {

        public ClassNameMatcher(@NonNull String className, boolean matchWhole) {
            super(className, matchWhole);
        }

        @Override
        public boolean matches(AccessibilityNodeInfo node) {
            if (exactMatch) {
                // getClassName() is dereferenced directly, so a node without a class name throws
                // NullPointerException.
                return node.getClassName().toString().equals(value);
            } else {
                return node.getClassName().toString().contains(value);
            }
        }
    }

    public interface NodeQuery {
        @Nullable
        AccessibilityNodeInfo findFirst(AccessibilityNodeInfo root);

        @Nullable
        List<AccessibilityNodeInfo> findAll(AccessibilityNodeInfo root);
    }
}
