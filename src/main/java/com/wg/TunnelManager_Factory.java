/*
 * Implements Dagger's Factory interface for the TunnelManager type through a single get method.
 */
package com.wg;

import dagger.internal.Factory;

public final class TunnelManager_Factory implements Factory<TunnelManager> {
  @Override
  public TunnelManager get() {
    return new TunnelManager();
  }

}
