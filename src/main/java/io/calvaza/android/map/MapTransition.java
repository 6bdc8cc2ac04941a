package io.calvaza.android.map;

/**
 * Shows and hides what goes with the map controls. EMPTY does nothing.
 */
public interface MapTransition {

    MapTransition EMPTY = new MapTransition() {
        @Override
        public void show() {}
        @Override
        public void hide() {}
    };

    void show();

    void hide();
}
