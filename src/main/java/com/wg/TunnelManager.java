package com.wg;

/** Manages the WireGuard tunnels; TunnelManager_Factory provides it. */
public final class TunnelManager {
}
