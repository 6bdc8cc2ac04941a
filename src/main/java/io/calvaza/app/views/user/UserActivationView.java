package io.calvaza.app.views.user;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvaza.pmilourdes.R;

/**
 * The user entry at the top of the side menu, one menu row high, with its word; its click leads to
 * the theme's user link.
 */
public class UserActivationView extends TextView {

    public UserActivationView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.menu_item_height)));
        setGravity(Gravity.CENTER_VERTICAL);
        setPaddingRelative((int) (16 * getResources().getDisplayMetrics().density), 0, 0, 0);
        setText(R.string.menu_user);
    }
}
