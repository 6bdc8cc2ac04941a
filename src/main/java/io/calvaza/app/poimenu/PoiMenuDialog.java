/*
 * Shows a bottom-sheet menu for one POI, offering share and bookmark options. show puts the tour
 * and POI ids in the fragment arguments. onCreateDialog reads the POI id, inflates the layout,
 * wires the click listeners, and starts a TourSyncController that reports back through the
 * PlaybackControls callbacks. Those callbacks switch the progress view, the share option and the
 * bookmark options on and off. The controller is stopped in onDismiss. Because the callbacks and
 * the dismiss handling use fields set in onCreateDialog, the dialog must be created before any of
 * them run.
 */
package io.calvaza.app.poimenu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.manager.tourdata.TourDataComponents;
import io.calvaza.android.rulesengine.engine.event.EventData;
import io.calvaza.android.rulesengine.engine.command.link.ActionLinkParser;
import io.calvaza.android.continuum.Continuum;
import io.calvaza.app.mapping.CategorySetMapper;
import io.calvaza.app.data.download.DownloadStatusRepository;
import io.calvaza.app.tour.sync.TourSyncController;
import io.calvaza.app.transform.Transformer;
import io.calvaza.app.domain.view.playback.PlaybackControls;
import io.calvaza.app.modules.conditions.DataSourceFactory;
import io.calvaza.app.schedulers.SchedulerProvider;
import io.calvaza.app.share.ShareTransformer;
import io.calvaza.app.ui.ClickListeners;
import io.calvaza.app.views.interaction.ViewBinder;

public class PoiMenuDialog extends BottomSheetDialogFragment implements PlaybackControls
{
  private final Transformer shareTransformer = new ShareTransformer();

  private TourSyncController tourSync;
  private View shareOption;
  private View progressView;
  private View addBookmarkOption;
  private View removeBookmarkOption;

  /**
   * This is the entry point; the fragment reads its POI id from the arguments set here.
   */
  public static void show(final FragmentManager fragmentManager, final String tourId, final String poiId)
  {
    final PoiMenuDialog dialog = new PoiMenuDialog();
    final Bundle args = new Bundle();

    args.putString("io.calvaza.android.rulesengine.intent.extra.TOUR_ID", tourId);
    args.putString("io.calvaza.android.rulesengine.intent.extra.POI_ID", poiId);

    dialog.setArguments(args);
    dialog.show(fragmentManager, PoiMenuDialog.class.getName());
  }

  @SuppressLint("InflateParams")
  @Override
  public Dialog onCreateDialog(final Bundle savedInstanceState)
  {
    // Uses the same key as show; a dialog created without show has no arguments to read.
    final String poiId = getArguments().getString("io.calvaza.android.rulesengine.intent.extra.POI_ID");

    // There is no parent at inflation, because the view is attached later by setContentView.
    final View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_bottom_menu_poi, null, false);

    progressView = view.findViewById(R.id.progress);
    shareOption = view.findViewById(R.id.share_option);
    addBookmarkOption = view.findViewById(R.id.add_bookmark_option);
    removeBookmarkOption = view.findViewById(R.id.remove_bookmark_option);
    // Add and remove share one listener, since both just toggle the current bookmark state.
    ClickListeners.setClickListeners(new BookmarkToggleListener(), addBookmarkOption, removeBookmarkOption);

    // The share link is built once here, as the POI id in a local share URI, and parsed into the
    // event that runs when the option is clicked.
    shareOption.setOnClickListener(new ShareOptionListener(ActionLinkParser.parse(shareTransformer.transform(poiId))));

    // The controller holds this dialog as its view and reports bookmark state for this POI, using
    // a bookmark store and the tour graph.
    tourSync = new TourSyncController(this, DataSourceFactory.createSource(poiId), new DownloadStatusRepository(Continuum.create("bookmark"), TourDataComponents.graphSource, new SchedulerProvider(), new CategorySetMapper()), poiId);

    // It starts before super.onCreateDialog, so the fields above must already be set by the time a
    // callback arrives.
    tourSync.start();

    final Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.setContentView(view);

    return dialog;
  }

  @Override
  public void onDismiss(final DialogInterface dialog)
  {
    // Stops the controller before the dialog is torn down, so no callback reaches the detached
    // views.
    tourSync.stop();

    super.onDismiss(dialog);
  }

  @Override
  public void showStop()
  {
    // Hides the progress indicator.
    progressView.setVisibility(View.GONE);
  }

  @Override
  public void showPlay()
  {
    // Shows the progress indicator.
    progressView.setVisibility(View.VISIBLE);
  }

  @Override
  public void showPause()
  {
    // Reveals the share option, which the layout may start hidden.
    shareOption.setVisibility(View.VISIBLE);
  }

  @Override
  public void setMuted(final boolean muted)
  {
    // true shows only the remove option and false shows only the add option, so exactly one of the
    // two is visible.
    addBookmarkOption.setVisibility(muted ? View.GONE : View.VISIBLE);
    removeBookmarkOption.setVisibility(muted ? View.VISIBLE : View.GONE);
  }

  final class BookmarkToggleListener implements View.OnClickListener
  {
    @Override
    public void onClick(final View view)
    {
      // The controller decides whether to add or remove and then reports the new state back
      // through setMuted.
      tourSync.toggle();
    }
  }

  final class ShareOptionListener extends ViewBinder
  {
    ShareOptionListener(final EventData event)
    {
      super(event);
    }

    @Override
    public void onClick(final View view)
    {
      // The menu closes before the share event runs.
      dismiss();

      super.onClick(view);
    }
  }
}
