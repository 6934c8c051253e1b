/*
 * A clickable text span on the VIP purchase screen that opens WebViewActivity when tapped.
 */
package app.listeners2;

import android.text.style.ClickableSpan;
import android.view.View;

import com.solritec.quanmin.activity.BecomeVipActivityNew;
import com.solritec.quanmin.activity.WebViewActivity;

public class BecomeVipAgreementSpan extends ClickableSpan {

    public final BecomeVipActivityNew activity;

    public BecomeVipAgreementSpan(BecomeVipActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick( View widget) {
        // Passes the activity as context and 2 as WebViewActivity's argument.
        WebViewActivity.start(activity,2);
    }
}
