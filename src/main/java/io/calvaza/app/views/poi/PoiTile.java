/*
 * A list tile that shows a POI image filling its area, with a themed title panel laid over its top
 * or bottom edge. init binds a POI: it writes the styled title and subject at once, then asks the
 * tour data source for the POI's related assets, resolves the first one to a URI and loads the URL
 * derived from it. poiId marks the current binding, so binding the same POI again does nothing;
 * detaching cancels the image lookup and clears poiId, and attaching replays the last init from
 * the stored bound values.
 */
package io.calvaza.app.views.poi;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvaza.pmilourdes.R;

import e.c.b_2;
import e.d.e.k;
import e.i_2;

import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.android.manager.tourdata.TourDataComponents;
import io.calvaza.android.manager.tourdata.model.Scope;
import io.calvaza.android.manager.tourdata.source2.TourInfoStore;
import io.calvaza.android.manager.tourdata.uri.UriResolver;
import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.android.markup.model.Position;
import io.calvaza.android.markup.model.TextStyle;
import io.calvaza.android.util.DimensionUtils;
import io.calvaza.android.util.HtmlUtils;
import io.calvaza.android.util.ImageUrlResolver;
import io.calvaza.app.data.model.Poi;
import io.calvaza.app.domain.repository.LocaleProvider;
import io.calvaza.app.domain.reactive.NoopSubscription;
import io.calvaza.app.domain.time.ResponseParser;
import io.calvaza.app.factory.repository.LocaleModuleFactory;
import io.calvaza.app.helpers.format.NotificationPrefs;
import io.calvaza.app.ui.TextSpans;
import io.calvaza.app.views.images.FixedRatioUrlImageView;
import io.calvaza.app.views.textview.TextRole;

import java.util.Collections;
import java.util.List;

public final class PoiTile extends RelativeLayout {

    final FixedRatioUrlImageView image;
    TextView title;
    
    
    final TextStyle titleStyle;
    final TextStyle subjectStyle;
    /**
     * Id of the POI currently bound; null before the first bind and after detach, which lets the
     * next init or attach rebind.
     */
    String poiId;
    
    final LocaleProvider repository;
    final TourInfoStore tourData;
    final UriResolver tourDataManager;
    /**
     * Handle on the running image lookup; starts as a no-op one so init and detach can unsubscribe
     * it before any lookup exists.
     */
    i_2 subscription;
    /**
     * Arguments of the last init, kept so onAttachedToWindow can repeat it after detach has
     * cleared poiId.
     */
    Poi boundPoi;
    String boundMediaId;
    float boundRatio;
    int boundMode;
    
    
    public PoiTile(Context context) {
        super(context);
       
        this.repository = LocaleModuleFactory.createLocaleModule();
        
        this.tourData = TourDataComponents.databaseSource;
        this.tourDataManager = TourDataComponents.createUpdateLoader();
        
        this.subscription = new NoopSubscription();
        this.titleStyle = ThemeRegistry.theme.getTextStyle("template.mobile2.pois.tiles.title.panel.title.text.style");
		this.subjectStyle = ThemeRegistry.theme.getTextStyle("template.mobile2.pois.tiles.title.panel.subject.text.style");
		
		image = new FixedRatioUrlImageView(context);
        image.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The id lets the title panel align its left and right edges to the image.
        image.setId(R.id.item_imageview);
        image.setUrlTransformer(new NotificationPrefs());
        image.applyDefaults();
        this.addView(image); 
        
        FrameLayout itemOverlay = new FrameLayout(context);
        ThemeRegistry.applier.applyColor(itemOverlay, "template.mobile2.pois.tiles.title.panel.color");
       
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.item_imageview);
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.item_imageview);
        Position titlePosition = Position.fromString(ThemeRegistry.theme.getString("template.mobile2.pois.tiles.title.panel.position"));
        
        // Any position other than BOTTOM, including whatever fromString returns for an unknown
        // value, puts the panel at the top.
        if (titlePosition == Position.BOTTOM) {
        	layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        else {
        	layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        
        itemOverlay.setLayoutParams(layoutParams);
        
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // 8 dp converted to pixels gives the title the same inset on all four sides.
        int margin = DimensionUtils.dpToPx(8f);
		titleParams.bottomMargin = margin;
		titleParams.rightMargin = margin;
		titleParams.topMargin = margin;
		titleParams.leftMargin = margin;
		
		title = new TextView(new ContextThemeWrapper(context, R.style.Poi_List_Item_Banner));
		title.setLayoutParams(titleParams);
        itemOverlay.addView(title, titleParams);
        
        this.addView(itemOverlay);
    }

    void init(Poi poi, String mediaId, float ratio, int mode) {
        // A tile rebound to the POI it already shows keeps its text and image and starts no new
        // lookup; the first bind passes because poiId starts null.
        if (!poi.id.equals(poiId)) {
            poiId = poi.id;
            boundPoi = poi;
            boundMediaId = mediaId;
            boundRatio = ratio;
            boundMode = mode;
            image.setRatio(ratio, mode);
            // Clears the previous POI's image and text first, so a recycled tile does not keep
            // showing the old POI while the new image loads.
            image.setImageUrl(null);
            title.setText(null);

            SpannableStringBuilder styledText = new SpannableStringBuilder();
            TextSpans.appendStyledText(styledText, HtmlUtils.trimNewlines(poi.title), titleStyle, TextRole.TITLE);
            TextSpans.appendStyledText(styledText, HtmlUtils.trimNewlines(poi.subject), subjectStyle, TextRole.SUBTITLE);
            title.setText(styledText);

            // Drop the image lookup still running for the previously bound POI
            subscription.unsubscribe();
            // With an empty POI id or media id no asset lookup is made and an empty list is used
            // instead.
            subscription = (!StringUtils.isEmpty(poiId) && !StringUtils.isEmpty(mediaId)
                    ? tourData.getRelatedAssets(poiId, mediaId, repository.getLanguage())
                    : k.a(Collections.emptyList()))
                    .b(e.h.a_2.b())
                    .a(e.a.b.a_2.a())
                    .a(new b_2<List>() {
                        @Override
                        public void call(List list) {
                            // Only the first asset in the list is resolved, in global scope, to
                            // the URI whose URL is loaded.
                            Uri uri = tourDataManager.resolve(Scope.GLOBAL, (io.calvaza.android.manager.tourdata.model.poi.Poi) ResponseParser.first(list));
                            image.loadUrl(ImageUrlResolver.toUrl(uri));
                        }
                    });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebinds only when detach cleared poiId and a POI was bound before; a tile that was never
        // bound stays empty.
        if (poiId == null && boundPoi != null) {
            init(boundPoi, boundMediaId, boundRatio, boundMode);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the pending image lookup and clears poiId, so the tile rebinds from scratch on
        // reattach or on its next init, even for the same POI.
        subscription.unsubscribe();
        poiId = null;
        super.onDetachedFromWindow();
    }
    
}
