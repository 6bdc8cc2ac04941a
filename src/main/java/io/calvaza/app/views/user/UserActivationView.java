package io.calvaza.app.views.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calvaza.pmilourdes.R;

/**
 * The user entry at the top of the side menu, one menu row high; its click leads to the theme's
 * user link.
 */
public class UserActivationView extends View {

    public UserActivationView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.menu_item_height)));
    }
}
