/*
 * A FrameLayout that inflates a configurable map layout and wires its zoom-in, zoom-out and
 * locate-me buttons to whichever map is current in mapView. It also animates those controls in and
 * out. The layout and animators come from styled attributes with defaults, and each button gets
 * its own show and hide animator. Map calls go through mapView, which starts as CalvazaMap.EMPTY
 * and is replaced once a map loads, so setListener and setFocusOn reach a real map only after
 * loading. controlsHidden makes repeated hide or show calls do nothing.
 */
package io.calvaza.android.map;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import e.i_2;

import io.calvaza.android.map.subscription.EmptySubscription;
import io.calvaza.android.util.ViewUtils;

import java.util.Collections;
import java.util.List;

public class MapWrapperView extends FrameLayout
{
    /**
     * Stays CalvazaMap.EMPTY until MapLoadedAction assigns the loaded map.
     */
    public CalvazaMap mapView = CalvazaMap.EMPTY;
    public i_2 mapProvider = new EmptySubscription();

    /**
     * Defaults to MapTransition.EMPTY, so hideControls and showControls can call it before any
     * listener is set.
     */
    public MapTransition controlsListener = MapTransition.EMPTY;
    public View loadingView;
    public View errorView;
    public ViewGroup mapWrapper;

    private int layoutResId;

    public Animator zoomInShowAnimator;
    public Animator zoomOutShowAnimator;
    public Animator locateShowAnimator;
    private Animator zoomInHideAnimator;
    private Animator zoomOutHideAnimator;
    private Animator locateHideAnimator;

    /**
     * Starts false, so the controls count as shown: showControls does nothing until hideControls
     * has run once.
     */
    public boolean controlsHidden;

    public MapWrapperView(final Context context)
    {
        this(context, null);
    }

    public MapWrapperView(final Context context, final AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public MapWrapperView(final Context context, final AttributeSet attrs, final int defaultStyle)
    {
        super(context, attrs, defaultStyle);
        // The TypedArray is recycled only after the layout id and all six animators have been read
        // from it.
        final TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.MapWrapperView, defaultStyle, 0);
        // With no mapLayout attribute, R.layout.view_map_default is inflated.
        layoutResId = styledAttrs.getResourceId(R.styleable.MapWrapperView_mapLayout, R.layout.view_map_default);
        // The three show animators share one attribute but are inflated separately, because each
        // one is later given a different button as its target.
        zoomInShowAnimator = loadAnimator(styledAttrs, R.styleable.MapWrapperView_mapControl_AnimatorIn, R.anim.controls_in_default);
        zoomOutShowAnimator = loadAnimator(styledAttrs, R.styleable.MapWrapperView_mapControl_AnimatorIn, R.anim.controls_in_default);
        locateShowAnimator = loadAnimator(styledAttrs, R.styleable.MapWrapperView_mapControl_AnimatorIn, R.anim.controls_in_default);
        zoomInHideAnimator = loadAnimator(styledAttrs, R.styleable.MapWrapperView_mapControl_AnimatorOut, R.anim.controls_out_default);
        zoomOutHideAnimator = loadAnimator(styledAttrs, R.styleable.MapWrapperView_mapControl_AnimatorOut, R.anim.controls_out_default);
        locateHideAnimator = loadAnimator(styledAttrs, R.styleable.MapWrapperView_mapControl_AnimatorOut, R.anim.controls_out_default);
        styledAttrs.recycle();

        // Inflating with this as root adds the layout's views as children, which the findViewById
        // calls below rely on.
        inflate(context, layoutResId, this);

        mapWrapper = (ViewGroup) findViewById(R.id.map_wrapper);
        // The layout must contain map_wrapper; without it, construction fails with a
        // RuntimeException.
        if (mapWrapper == null)
        {
            throw new RuntimeException("MapView layout needs a ViewGroup with map_wrapper as id to work...");
        }
        final View zoomIn = findViewById(R.id.map_zoom_in_button);
        zoomInShowAnimator.setTarget(zoomIn);
        zoomInHideAnimator.setTarget(zoomIn);
        final View zoomOut = findViewById(R.id.map_zoom_out_button);
        zoomOutShowAnimator.setTarget(zoomOut);
        zoomOutHideAnimator.setTarget(zoomOut);
        final View locateMe = findViewById(R.id.map_locate_me_button);
        locateShowAnimator.setTarget(locateMe);
        locateHideAnimator.setTarget(locateMe);
        // The listeners read mapView at click time, so they act on whichever map is current then,
        // including CalvazaMap.EMPTY before loading.
        final View.OnClickListener zoomInClickListener = new ZoomInClickListener();
        final View.OnClickListener zoomOutClickListener = new ZoomOutClickListener();
        final View.OnClickListener locateMeClickListener = new LocateMeClickListener();

        ViewUtils.setOnClick(zoomIn, zoomInClickListener);
        ViewUtils.setOnClick(zoomOut, zoomOutClickListener);
        ViewUtils.setOnClick(locateMe, locateMeClickListener);

        // Either field is null if the layout has no view with that id.
        loadingView = findViewById(R.id.map_loading_view);
        errorView = findViewById(R.id.map_error_view);
    }

    private Animator loadAnimator(final TypedArray styledAttributes,
                                  final int attr,
                                  final int defaultId)
    {
        // Falls back to defaultId when the attribute is unset. Each call inflates a new Animator
        // instance.
        final int animatorId = styledAttributes.getResourceId(attr, defaultId);
        return AnimatorInflater.loadAnimator(getContext(), animatorId);
    }

    public void setListener(final MapListener listener)
    {
        // The listener is set on the current mapView, so a call before loading reaches
        // CalvazaMap.EMPTY. After that, onAttach receives this wrapper.
        mapView.setListener(listener);
        listener.onAttach(this);
    }

    public void setControlsListener(final MapTransition controlsListener)
    {
        this.controlsListener = controlsListener;
    }

    public void setFocusOn(final String pin)
    {
        // A single pin is wrapped as a one-element immutable list and goes through the list
        // overload.
        setFocusOn(Collections.singletonList(pin));
    }

    public void setFocusOn(final List<String> pins)
    {
        mapView.setFocusOn(pins);
    }

    public CalvazaMap getMapView()
    {
        return mapView;
    }

    public final void hideControls()
    {
        if (!controlsHidden)
        {
            controlsHidden = true;
            final AnimatorSet animatorSet = new AnimatorSet();
            // The three hide animators play together. The listener is told as soon as the set
            // starts, not when it ends.
            animatorSet.playTogether(zoomInHideAnimator, zoomOutHideAnimator, locateHideAnimator);
            animatorSet.start();
            controlsListener.hide();
        }
    }

    /**
     * The counterpart of hideControls: plays the show animators and tells the controls listener.
     */
    public final void showControls()
    {
        if (controlsHidden)
        {
            controlsHidden = false;
            final AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(zoomInShowAnimator, zoomOutShowAnimator, locateShowAnimator);
            animatorSet.start();
            controlsListener.show();
        }
    }

    /**
     * Non-static, so it reads the enclosing view's mapView field at click time.
     */
    final class LocateMeClickListener implements View.OnClickListener
    {
        private LocateMeClickListener()
        {
        }

        @Override
        public final void onClick(final View v)
        {
            mapView.centerOnLocation();
        }
    }

    final class ZoomOutClickListener implements View.OnClickListener
    {
        private ZoomOutClickListener()
        {
        }

        @Override
        public final void onClick(final View v)
        {
            mapView.zoomOut();
        }
    }

    final class ZoomInClickListener implements View.OnClickListener
    {
        private ZoomInClickListener()
        {
        }

        @Override
        public final void onClick(final View v)
        {
            mapView.zoomIn();
        }
    }
}
