/*
 * Starts LoginActivity from MyFragment for a result, request code 200, whatever argument it gets;
 * the outcome comes back through the fragment's onActivityResult.
 */
package app.fragment.listeners;

import android.content.Intent;

import com.solritec.quanmin.fragment.MyFragment;
import com.solritec.quanmin.login.LoginActivity;

import kotlin.jvm.functions.Function1;

/**
 * 登录回调
 */
public final class MyFragmentLoginHandler implements Function1 {
    public final MyFragment fragment;

    public MyFragmentLoginHandler(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        fragment.startActivityForResult(new Intent(fragment.requireContext(), LoginActivity.class), 200);
        return null;
    }
}
