package com.json.stream.model;

import com.app.core.plugin.AppContext;

/**
 * A plug-in whose licence a project task looks for.
 */
public final class LicenseItem {
  private final AppContext plugin;

  public LicenseItem(AppContext plugin) {
    this.plugin = plugin;
  }

  public AppContext getPlugin() {
    return plugin;
  }
}
