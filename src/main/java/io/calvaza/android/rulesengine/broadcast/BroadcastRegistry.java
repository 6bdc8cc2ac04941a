/*
 * Adapts a LocalBroadcastManager to ComponentHost, so receivers register and unregister with the
 * in-process local broadcast bus and dispatched intents go out on that same bus.
 */
package io.calvaza.android.rulesengine.broadcast;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import io.calvaza.android.rulesengine.engine.dispatch.ComponentHost;

public final class BroadcastRegistry implements ComponentHost {

  /**
   * All three operations go through this one manager, so only receivers registered here see
   * intents sent by startActivity.
   */
  private final LocalBroadcastManager manager;

  public BroadcastRegistry(final LocalBroadcastManager manager) {
    this.manager = manager;
  }

  @Override
  public void register(final BroadcastReceiver broadcastReceiver, final IntentFilter intentFilter) {
    this.manager.registerReceiver(broadcastReceiver, intentFilter);
  }

  @Override
  public void startActivity(final Intent intent) {
    // The intent is not launched as an activity. It is sent as a local broadcast, so it reaches
    // only receivers whose filter was registered through this manager.
    this.manager.sendBroadcast(intent);
  }

  @Override
  public void unregister(final BroadcastReceiver broadcastReceiver) {
    this.manager.unregisterReceiver(broadcastReceiver);
  }
}
