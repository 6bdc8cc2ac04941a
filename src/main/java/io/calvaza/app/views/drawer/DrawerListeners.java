/*
 * Groups the click handlers for the navigation drawer and the activity header. The static
 * listeners work on their own and open the start drawer, refresh the header, open notifications or
 * finish the activity. The inner listeners need a DrawerListeners instance, and they either just
 * close all drawers or first dispatch a parsed action link to the rules engine.
 */
package io.calvaza.app.views.drawer;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.android.rulesengine.engine.command.link.ActionLinkParser;
import io.calvaza.app.activities.HeaderActivity;
import io.calvaza.app.activities.NotificationActivity;
import io.calvaza.app.modules.rules.RulesHolder;
import io.calvaza.app.ui.menu.ToolbarItem;
import io.calvaza.app.views.listeners.ItemSelectedListener;

public final class DrawerListeners {
  public final ToolbarItem navigator;

  public DrawerListeners(ToolbarItem navigator) {
    this.navigator = navigator;
  }

  public static final class OpenDrawerClickListener implements View.OnClickListener {
    private final DrawerLayout drawer;

    public OpenDrawerClickListener(final DrawerLayout drawer) {
      this.drawer = drawer;
    }

    // Opens the drawer attached to the start edge
    @Override
    public final void onClick(View v) {
      // START follows the layout direction, so the drawer is on the right in right-to-left
      // layouts.
      // Fails loudly when the layout has no start drawer rather than ignoring the click.
      drawer.openDrawer(Gravity.START);
    }
  }

  public static final class OpenSettingsClickListener implements View.OnClickListener {
    private final HeaderActivity activity;

    public OpenSettingsClickListener(final HeaderActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
      // Delegates entirely to the activity's refreshHeader.
      activity.refreshHeader();
    }

  }

  public static final class OpenNotificationsClickListener implements View.OnClickListener {
    private final HeaderActivity activity;

    public OpenNotificationsClickListener(final HeaderActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
      // Starts the notification screen with no extra intent flags, on top of the current activity.
      activity.startActivity(new Intent(activity, NotificationActivity.class));
    }
  }

  public static final class CloseActivityClickListener implements View.OnClickListener {
    private final HeaderActivity activity;

    public CloseActivityClickListener(final HeaderActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
      // Finishing removes the current activity, which returns the user to whatever lies beneath it
      // in the task.
      activity.finish();
    }
  }

  /**
   * As an inner class it must be created through a DrawerListeners instance, as in listeners.new
   * DrawerItemClickListener(drawer).
   */
  public final class DrawerItemClickListener implements ItemSelectedListener<String> {
    private final DrawerLayout drawer;

    public DrawerItemClickListener(final DrawerLayout drawer) {
      this.drawer = drawer;
    }

    @Override
    public final void onItemSelected(View view, String moduleKey, int selectedPosition) {
      // The link is dispatched before the drawers are closed.
      RulesHolder.getRules().dispatch(ActionLinkParser.parse(moduleKey));
      drawer.closeDrawers();
    }
  }

  public final class CloseDrawerClickListener implements View.OnClickListener {
    private final DrawerLayout drawer;

    public CloseDrawerClickListener(final DrawerLayout drawer) {
      this.drawer = drawer;
    }


    @Override
    public final void onClick(View v) {
      // Closes every open drawer on either edge, not only the start drawer.
      drawer.closeDrawers();
    }
  }

  public final class UserLinkClickListener implements View.OnClickListener {
    private final DrawerLayout drawer;

    public UserLinkClickListener(final DrawerLayout drawer) {
      this.drawer = drawer;
    }

    @Override
    public final void onClick(View v) {
      // The link is read from the theme on every click, so a changed theme text takes effect
      // without recreating the listener.
      String screenLink = ThemeRegistry.theme.getText("template.mobile2.menu.screen.user.link");
      // The screen link is parsed and dispatched to the rules engine, then the drawers are closed.
      RulesHolder.getRules().dispatch(ActionLinkParser.parse(screenLink));
      drawer.closeDrawers();
    }
  }
}
