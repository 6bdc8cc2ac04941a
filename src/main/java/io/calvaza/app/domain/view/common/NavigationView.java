package io.calvaza.app.domain.view.common;

/**
 * Sets the title and subtitle shown for navigation.
 */
public interface NavigationView {
    void showSubtitle(String subtitle);

    void showTitle(String title);
}
