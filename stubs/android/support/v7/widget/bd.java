package android.support.v7.widget;

import android.view.View;

/**
 * Stands in for android.support.v7.widget.SnapHelper (recyclerview-v7 28.0.0) under its shrunk
 * name. Its only instance is an aq (LinearSnapHelper), which can't also extend a class here, so
 * this is the interface of the SnapHelper members the code uses.
 */
public interface bd {

    /** findSnapView */
    View a(RecyclerView.LayoutManager layoutManager);

    void attachToRecyclerView(RecyclerView recyclerView);
}
