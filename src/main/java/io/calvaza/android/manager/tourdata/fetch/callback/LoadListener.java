/*
 * A single-method callback that receives a download service, a refresh flag and a name.
 */
package io.calvaza.android.manager.tourdata.fetch.callback;

import io.calvaza.android.manager.tourdata.download.DownloadService;

public interface LoadListener
{
    void onResult(DownloadService service, boolean refresh, String name);
}
