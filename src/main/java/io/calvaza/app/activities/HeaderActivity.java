/*
 * Base screen that wraps the layout passed to setContentView(int) in a configurable header, an
 * optional side drawer and status bar styling, closes itself on navigation-stack broadcasts and
 * plays an exit animation taken from its intent. setContentView(int) asks createHeaderModel for a
 * DrawerListeners value and reads its navigator to choose between a plain layout, a header layout
 * and an overlay header layout, then wires the left, right and search buttons. The broadcast
 * receiver is registered in onCreate and unregistered in onDestroy, so subclasses must call
 * through to both. finish and onBackPressed call super first and then apply the animation.
 */
package io.calvaza.app.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.c_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.rulesengine.engine.command.link.ActionLinkParser;
import io.calvaza.android.util.context.AppContext;
import io.calvaza.app.ui.menu.ToolbarItem;
import io.calvaza.app.factory.device.OrientationFactory;
import io.calvaza.app.factory.header.ScreenViewFactory;
import io.calvaza.app.system.statusbar.StatusBarController;
import io.calvaza.app.views.drawer.DrawerListeners;
import io.calvaza.app.views.images.UrlImageView;
import io.calvaza.app.views.interaction.ClickConsumer;
import io.calvaza.app.views.interaction.ViewBinder;
import io.calvaza.app.views.menu.CalvazaMenuFooterView;
import io.calvaza.app.views.menu.CalvazaMenuView;

public abstract class HeaderActivity extends c_2 {

    // Closes this screen when another navigation stack was cleared, unless it is a navigation root
    private BroadcastReceiver navigationReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The broadcast's queue identifier is compared with the one this screen was started
            // with; for example a broadcast for queue "B" closes a non-root screen started on
            // queue "A", while a broadcast for "A" leaves it open.
            String qid = intent.getStringExtra("io.calvaza.app.intent.extra.QUEUE_IDENTIFIER");
            String qidLocal = getIntent().getStringExtra("io.calvaza.app.intent.extra.QUEUE_IDENTIFIER");
            if (!qid.equals(qidLocal) && !getIntent().getBooleanExtra("io.calvaza.app.intent.extra.IS_NAVIGATION_ROOT", false)) {
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from creation to destruction rather than only while visible, so screens in
        // the background also react to a cleared stack.
        registerReceiver(navigationReceiver, new IntentFilter("io.calvaza.app.NavigationStackRepository.ACTION_NAVIGATION_STACK_CLEARED"));
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration made in onCreate.
        unregisterReceiver(navigationReceiver);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResId) {
        // The subclass hook runs on every call, so any state it reads, such as intent extras, must
        // be available before the subclass calls setContentView.
        DrawerListeners header = createHeaderModel();
        LayoutInflater inflater = getLayoutInflater();
        // The platform content frame only supplies layout parameters; inflating with attachToRoot
        // false leaves the view detached until setContentView(View) at the end.
        ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
        View content = null;

        // isEnabled decides whether any header is built; isChecked picks the overlay variant,
        // which also changes the status bar margin and the child order in the content frame below.
        if (header.navigator.isEnabled()) {
            content = inflater.inflate(header.navigator.isChecked() ? R.layout.activity_with_overlay_header : R.layout.activity_with_header, root, false);

            // Navigator values are used by position: getIconRes as the header background colour,
            // getContentDescription as the background image URL and getTitle as the logo URL.
            content.findViewById(R.id.header).setBackgroundColor(header.navigator.getIconRes());
            ((UrlImageView) content.findViewById(R.id.header_background)).setImageUrl(header.navigator.getContentDescription());
            ((UrlImageView) content.findViewById(R.id.header_logo)).setImageUrl(header.navigator.getTitle());
            TextView title = (TextView) content.findViewById(R.id.header_title);
            // When neither the right button nor the search button will show, the title gets one
            // extra header height of right padding; with a total right padding of 16px and a
            // header_height of 56px the new right padding is 72px.
            if (header.navigator.getBadge() == ToolbarItem.BadgeType.NONE && header.navigator.getTooltip() == null) {
                title.setPadding(
                        title.getPaddingLeft(),
                        title.getPaddingTop(),
                        title.getTotalPaddingRight() + AppContext.getResources().getDimensionPixelSize(R.dimen.header_height),
                        title.getPaddingBottom());
            }
            title.setText(header.navigator.getLabel());
            UrlImageView leftButton = (UrlImageView) content.findViewById(R.id.header_left_button);
            leftButton.setImageUrl(header.navigator.getKey());
            DrawerLayout mDrawerLayout = (DrawerLayout) content.findViewById(R.id.drawer_layout);
            // The drawer starts locked closed for every kind and only the MENU case unlocks it, so
            // NONE and BACK screens cannot swipe it open.
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            switch (header.navigator.getKind()) {
                case NONE:
                    leftButton.setVisibility(View.GONE);
                    break;
                case MENU:
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    content.findViewById(R.id.left_drawer).setOnClickListener(new ClickConsumer());
                    leftButton.setOnClickListener(new DrawerListeners.OpenDrawerClickListener(mDrawerLayout));
                    content.findViewById(R.id.menu_close_button).setOnClickListener(header.new CloseDrawerClickListener(mDrawerLayout));
                    // One listener instance bound to this drawer is shared by the main entries and
                    // the footer entries.
                    final DrawerListeners.DrawerItemClickListener menuEntryListener = header.new DrawerItemClickListener(mDrawerLayout);
                    final CalvazaMenuView menu = (CalvazaMenuView) content.findViewById(R.id.menu_entries);
                    final CalvazaMenuFooterView menuFooter = (CalvazaMenuFooterView) content.findViewById(R.id.menu_footer_entries);
                    menu.setUserViewClickListener(header.new UserLinkClickListener(mDrawerLayout));
                    menu.setOnMenuEntrySelected(menuEntryListener);
                    menuFooter.setOnMenuEntrySelected(menuEntryListener);
                    break;
                case BACK:
                    leftButton.setOnClickListener(new DrawerListeners.CloseActivityClickListener(this));
                    break;
            }
            UrlImageView rightButton = (UrlImageView) content.findViewById(R.id.header_right_button);
            rightButton.setImageUrl(header.navigator.getSubtitle());
            // Each badge case sets visibility explicitly, so the layout's default visibility for
            // the right button does not matter for these three kinds.
            switch (header.navigator.getBadge()) {
                case NONE:
                    rightButton.setVisibility(View.GONE);
                    break;
                case OVERFLOW_MENU:
                    rightButton.setVisibility(View.VISIBLE);
                    rightButton.setOnClickListener(new DrawerListeners.OpenSettingsClickListener(this));
                    break;
                case NOTIFICATION:
                    rightButton.setVisibility(View.VISIBLE);
                    rightButton.setOnClickListener(new DrawerListeners.OpenNotificationsClickListener(this));
                    break;
            }
            UrlImageView searchButton = (UrlImageView) content.findViewById(R.id.header_search_button);
            String searchQuery = header.navigator.getTooltip();
            // A non-null getTooltip value is parsed as an action link and bound to the search
            // button, whose icon comes from getUrl.
            if (searchQuery != null) {
                searchButton.setImageUrl(header.navigator.getUrl());
                ViewBinder.bind(searchButton, ActionLinkParser.parse(searchQuery));
                searchButton.setVisibility(View.VISIBLE);
            } else {
                searchButton.setVisibility(View.GONE);
            }

            // In overlay mode the header's top margin is set to the status bar height so it starts
            // below the status bar; the controller is then told about the overlay and given the
            // colour from getTitleRes.
            StatusBarController controller = OrientationFactory.createOrientationState();
            if (header.navigator.isEnabled()) {
                if (header.navigator.isChecked()) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) content.findViewById(R.id.header).getLayoutParams();
                    params.topMargin = controller.getStatusBarHeight();
                }
                controller.setOverlay(this, header.navigator.isChecked());
                controller.setColor(this, header.navigator.getTitleRes());
            }

            ViewGroup frame = (ViewGroup) content.findViewById(R.id.content_frame);

            // An overlay header is drawn above the content, so the content goes below it
            if (header.navigator.isChecked()) {
                frame.addView(inflater.inflate(layoutResId, frame, false), 0);
            } else {
                // Without overlay the inflated layout is attached and appended to the frame.
                inflater.inflate(layoutResId, frame);
            }
        } else {
            // No header: the subclass layout becomes the whole content, with no drawer, buttons or
            // status bar changes.
            content = inflater.inflate(layoutResId, root, false);
        }

        // Calls the View overload of setContentView, not this method, so there is no recursion.
        setContentView(content);
    }

    @Override
    public void finish() {
        super.finish();
        // The transition override follows super.finish because a pending transition applies to the
        // finish that precedes it.
        applyExitAnimation();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        applyExitAnimation();
    }

    private void applyExitAnimation() {
        // The extra holds an animation resource; 0, the default when it is absent, keeps the
        // system transition, otherwise the exit animation is replaced and the enter animation set
        // to 0.
        int animationOut = getIntent().getIntExtra("io.calvaza.app.EXTRA_OUT_ANIMATION", 0);

        if (animationOut != 0) {
            overridePendingTransition(0, animationOut);
        }
    }

    /**
     * Default header model built from ToolbarItem.EMPTY; subclasses override it to supply theme
     * keys for their own header.
     */
    public DrawerListeners createHeaderModel() {
        return ScreenViewFactory.createScreenView(ToolbarItem.EMPTY);
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    public void refreshHeader() {

    }
}
