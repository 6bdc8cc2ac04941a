/*
 * Holds one lazily built Picasso instance for the whole app. On first use it is configured with an
 * OkHttp-based downloader and a marker request handler, and every later call reuses it. The
 * handler receives the theme, the JS rules and the database source as they are at build time.
 */
package io.calvaza.app.factory;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestHandler;

import io.calvaza.android.function.Supplier;
import io.calvaza.android.manager.tourdata.TourDataComponents;
import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.android.util.context.AppContext;
import io.calvaza.app.modules.rules.RulesHolder;
import io.calvaza.app.markers.MarkerRequestHandler;
import io.calvaza.app.modules.assets.AssetsModule;
import io.calvaza.app.source.OkHttpDownloader;

public final class ImageLoader
{
  private static Picasso instance;

  public static Picasso getInstance()
  {
    // The instance is built on the first call only, so any changes to the theme or rules after
    // that point do not reach the handler.
    if (instance == null)
    {
      instance = new Picasso.Builder(AppContext.getContext())
        .downloader(createDownloader())
        .addRequestHandler(createRequestHandler())
        .build();
    }

    return instance;
  }

  private static RequestHandler createRequestHandler()
  {
    // The supplier creates a fresh update loader on each get instead of capturing one when the
    // handler is built.
    return new MarkerRequestHandler(ThemeRegistry.theme, RulesHolder.getJsRules(), TourDataComponents.databaseSource, new Supplier() {
      @Override
      public Object get()
      {
        return TourDataComponents.createUpdateLoader();
      }
    });
  }

  private static Downloader createDownloader()
  {
    return new OkHttpDownloader(AssetsModule.client());
  }
}
