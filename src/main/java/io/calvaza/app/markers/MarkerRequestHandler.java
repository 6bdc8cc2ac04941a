package io.calvaza.app.markers;

import android.graphics.Bitmap;
import android.net.Uri;

import com.c.a.u;
import com.c.a.x;
import com.c.a.z;
import com.squareup.picasso.RequestCreator;

import io.calvaza.android.function.Supplier;
import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.android.manager.tourdata.model.Scope;
import io.calvaza.android.manager.tourdata.model.poi.Poi;
import io.calvaza.android.manager.tourdata.source2.TourInfoStore;
import io.calvaza.android.manager.tourdata.uri.UriResolver;
import io.calvaza.android.markup.ThemeSource;
import io.calvaza.android.rulesengine.RulesState;
import io.calvaza.android.util.ImageUrlResolver;
import io.calvaza.app.factory.ImageLoader;
import io.calvaza.app.domain.time.ResponseParser;

import java.io.IOException;
import java.util.List;

/**
 * Supplies map marker bitmaps for calvaza URIs whose authority is "default-marker.map" or
 * "focused-marker.map", using the "pid" query parameter.
 */
public final class MarkerRequestHandler extends z {

  private final ThemeSource themeSource;
  private final RulesState rulesEngine;
  private final TourInfoStore queryBuilder;
  private final Supplier<UriResolver> uriFactory;

  public MarkerRequestHandler(ThemeSource themeSource, RulesState rulesEngine, TourInfoStore queryBuilder,
      Supplier<UriResolver> uriFactory) {
    this.themeSource = themeSource;
    this.rulesEngine = rulesEngine;
    this.queryBuilder = queryBuilder;
    this.uriFactory = uriFactory;
  }

  @Override
  public final boolean a(x data) {
    String scheme = data.d.getScheme();
    String authority = data.d.getAuthority();

    // Only these two authorities under the "calvaza" scheme are accepted; any other URI is left to
    // other handlers.
    return scheme.equals("calvaza") && (authority.equals("default-marker.map") || authority.equals("focused-marker.map"));
  }

  @Override
  public final z.a_2 b(x request) throws IOException {
    String pid = request.d.getQueryParameter("pid");
    String imageTemplateKey;
    String imageName;

    // The focused authority uses the selected pin template and the rules' focused image, and every
    // other accepted URI uses the unselected ones.
    if (request.d.getAuthority().equals("focused-marker.map")) {
      imageTemplateKey = "template.mobile2.maps.map.pin.selected.unvisited.image";
      imageName = rulesEngine.getPoiMapSelectedMarkerUsage(pid);
    } else {
      imageTemplateKey = "template.mobile2.maps.map.pin.unselected.unvisited.image";
      imageName = rulesEngine.getPoiMapMarkerUsage(pid);
    }

    Bitmap bitmap = null;
    Uri uri = null;
    // A rule-provided image name is looked up among the related assets of the pid, and the first
    // match is resolved in global scope.
    if (StringUtils.isNotEmpty(imageName)) {
      List relatedAssets = (List) e.i.a_2.a(queryBuilder.getRelatedAssets(pid, imageName, "%")).a();
      Poi relatedAssetMedium = (Poi) ResponseParser.first(relatedAssets);
      uri = uriFactory.get().resolve(Scope.GLOBAL, relatedAssetMedium);
    }

    // The theme's pin image is the fallback when the rules give no image name or the asset
    // resolves to no URI.
    if (uri == null) {
      String imageURL = themeSource.getRawString(imageTemplateKey);
      uri = Uri.parse(ImageUrlResolver.resolve(imageURL));
    }

    RequestCreator creator = ImageLoader.getInstance().load(uri);

    // Loads the marker image synchronously on the calling thread
    bitmap = creator.get();

    // The bitmap stays null when the uri has no image, and the result is still marked NETWORK.
    return new z.a_2(bitmap, u.d_2.NETWORK);
  }
}
