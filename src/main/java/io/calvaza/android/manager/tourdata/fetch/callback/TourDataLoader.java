/*
 * Handles a load request by first asking a ConnectionCheck whether to go on, then chaining a fetch
 * of tour summaries into a fetch of points of interest. Progress, each point, completion and
 * failure are reported to a DownloadListener. A refresh uses the repository's full tour set list
 * and data, while any other request uses both scoped to the given name. The rejected path, the
 * completion, fallback and failure callbacks each call finishRequest on the service.
 */
package io.calvaza.android.manager.tourdata.fetch.callback;

import e.c.e_2;
import e.f_2;

import io.calvaza.android.manager.tourdata.TourDataRepository;
import io.calvaza.android.manager.tourdata.download.DownloadService;
import io.calvaza.android.manager.tourdata.download.network.ConnectionCheck;
import io.calvaza.android.manager.tourdata.download.notify.DownloadListener;
import io.calvaza.android.manager.tourdata.model.poi.Poi;
import io.calvaza.android.manager.tourdata.model.summary.TourSummary;

import java.util.List;

public final class TourDataLoader implements LoadListener
{
    private final ConnectionCheck validator;
    private final TourDataRepository provider;
    /**
     * Receives progress, per-item, completion and failure events, not only errors.
     */
    final DownloadListener errorHandler;

    public TourDataLoader(final ConnectionCheck validator, final TourDataRepository provider, final DownloadListener errorHandler)
    {
        this.validator = validator;
        this.provider = provider;
        this.errorHandler = errorHandler;
    }

    @Override
    public final void onResult(final DownloadService service, final boolean refresh, final String name)
    {
        // When the check rejects the request, nothing is fetched and the request is finished at
        // once.
        if (validator.check(refresh, name))
        {
            if (refresh)
            {
                // A refresh loads the full tour set list and data and passes true to each listener
                // call made in loadTours.
                loadTours(service, name, true, provider.getTourSetList(), provider.getTourData());
            }
            else
            {
                // Otherwise both the summary list and the point data are the ones for the given
                // name.
                loadTours(service, name, false, provider.getTourSetListFor(name), provider.getTourDataFor(name));
            }
        }
        else
        {
            service.finishRequest();
        }
    }

    /**
     * The summaries from fetchList decide whether fetchData is used at all. The name and refresh
     * flag are carried only so that the listener calls can report them.
     */
    private void loadTours(final DownloadService service, final String name, final boolean refresh, final f_2<List<TourSummary>> fetchList, final e.b_2<Poi> fetchData)
    {
        e.b_2.a(fetchList.a)
                .c(new e_2<List<TourSummary>, e.b_2<Poi>>()
                {
                    @Override
                    public final e.b_2<Poi> call(final List<TourSummary> summaries)
                    {
                        // An empty summary list reports no progress and yields e.b_2.b() in place
                        // of the point fetch.
                        if (summaries.isEmpty())
                        {
                            return e.b_2.b();
                        }
                        // Progress carries the number of summaries. For example, three summaries
                        // report a total of 3.
                        errorHandler.onProgress(service, refresh, name, summaries.size());
                        return fetchData
                                .a(new e.c.a_2()
                                {
                                    @Override
                                    public final void call()
                                    {
                                        // finishRequest runs before onComplete is reported, so a
                                        // listener can rely on it having been called.
                                        service.finishRequest();
                                        errorHandler.onComplete(service, refresh, name);
                                    }
                                })
                                .a(new e.c.b_2<Poi>()
                                {
                                    @Override
                                    public final void call(final Poi poi)
                                    {
                                        // Each point delivered by fetchData is reported on its
                                        // own, with the same refresh flag and name.
                                        errorHandler.onItemDone(service, refresh, name, poi);
                                    }
                                });
                    }
                })
                .c(e.b_2.<Poi>b()
                                      .a(new e.c.a_2()
                                      {
                                          @Override
                                          public final void call()
                                          {
                                              // This fallback stage only finishes the request;
                                              // unlike the main path, it makes no onComplete call.
                                              service.finishRequest();
                                          }
                                      }))
                .a(new e.c.b_2<Object>()
                           {
                               // Points already reach the listener through the per-point callback
                               // above, so nothing is done here.
                               @Override
                               public final void call(final Object o)
                               {
                               }
                           },
                           new e.c.b_2<Throwable>()
                           {
                               @Override
                               public final void call(final Throwable throwable)
                               {
                                   // On failure the request is finished first, and then the
                                   // throwable is passed on with the same refresh flag and name.
                                   service.finishRequest();
                                   errorHandler.onFailure(service, refresh, name, throwable);
                               }
                           });
    }
}
