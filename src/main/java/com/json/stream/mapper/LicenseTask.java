/*
 * Runs one plug-in's licence lookup on the application's executor: check() loads the licence file
 * in the background, records what it finds, and registers a handler that can cancel that load.
 */
package com.json.stream.mapper;

import com.app.core.plugin.AppContext;
import com.app.meta.model.PluginMeta;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.json.stream.TaskHandler;
import com.json.stream.model.LicenseItem;

import java.io.File;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

/**
 * Looks for one plug-in's licence in its licence file {@code <baseDir>/<cacheKey>.<product code>}.
 * The licence found goes into the updater's settings when the plug-in is the updater's own.
 */
public final class LicenseTask implements ChannelManager {
  private final PluginUpdater updater;
  private final LicenseItem item;
  private final LicenseStore store;
  private final Collection<TaskHandler> handlers = new CopyOnWriteArrayList<>();
  /**
   * Set only by a background load that found a licence; it is volatile so isPending sees it from
   * other threads, and nothing here sets it back to null.
   */
  private volatile PluginMeta licence;

  public LicenseTask(PluginUpdater updater, LicenseItem item, String cacheKey, File baseDir) {
    this.updater = updater;
    this.item = item;
    // For example, baseDir /data, cacheKey lic and product code ABC give /data/lic.ABC, which is
    // passed as both path arguments.
    String path = new File(baseDir, cacheKey + "." + item.getPlugin().getProductCode()).getPath();
    this.store = new LicenseFile(item.getPlugin(), null, null, null, path, path);
  }

  @Override
  public AppContext getAppContext() {
    return item.getPlugin();
  }

  @Override
  public boolean isPending() {
    return licence == null;
  }

  @Override
  public void check() {
    Future<?> loading = AppExecutorUtil.getAppExecutorService().submit(() -> {
      PluginMeta found = store.load();
      if (found != null) {
        licence = found;
        // Identity comparison: only the very plug-in object held by the updater's context gets its
        // settings meta replaced.
        if (updater.getContext().getPlugin() == item.getPlugin()) {
          updater.getContext().setMeta(found);
        }
      }
    });
    handlers.add(() -> loading.cancel(true));
  }

  @Override
  public Collection<TaskHandler> getHandlers() {
    return handlers;
  }
}
