package com.json.stream.mapper;

import com.app.core.plugin.AppContext;
import com.app.core.plugin.PluginSettings;
import com.intellij.openapi.project.Project;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.net.http.ValueHolder;
import com.json.stream.ClassLoaderHolder;
import com.json.stream.LicenseListener;
import com.json.stream.LicenseRequest;
import com.json.stream.TaskHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.Deferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Looks for the licences of a set of plug-ins and checks again on a schedule until each has one.
 * The result, once every licence is found, is the value of the holder given (the IDE's licensing facade).
 */
public abstract class PluginUpdater implements Runnable {
  /** The plug-ins' licence work, one entry a plug-in. */
  protected final List<ChannelManager> plugins = new CopyOnWriteArrayList<>();
  protected final Scheduler scheduler = new Scheduler();
  protected volatile boolean started;

  private final ValueHolder facade;
  private final CompletableFuture<Object> result = new CompletableFuture<>();

  protected PluginUpdater(ValueHolder facade, AccountSession session) {
    this.facade = facade;
  }

  protected abstract boolean isActive();

  public abstract ClassLoaderHolder getLoader();

  public abstract @NotNull PluginSettings getContext();

  public abstract String getTaskName();

  public abstract LicenseRequest getStorage();

  public abstract boolean isDisposable();

  public abstract void processPlugins(@NotNull LicenseListener listener);

  /** An update found licences still missing. */
  protected abstract void runBackgroundUpdate();

  /** The update is over: every licence is there. */
  protected abstract void runForegroundUpdate();

  /** The scheduled check: looks again for the missing licences, or finishes when none is missing. */
  @Override
  public void run() {
    if (!isActive()) {
      return;
    }
    Collection<ChannelManager> pending = filterPlugins(true, null);
    if (pending.isEmpty()) {
      finishUpdate(LicenseListener.NONE);
      return;
    }
    pending.forEach(ChannelManager::check);
    runBackgroundUpdate();
    scheduler.repeat(this);
  }

  /** Adds the entries of {@code fetched} that are licence work and not yet here. */
  protected void collectPlugins(List<?> fetched) {
    for (Object entry : fetched) {
      if (entry instanceof ChannelManager && !plugins.contains(entry)) {
        plugins.add((ChannelManager) entry);
      }
    }
  }

  /**
   * @param pendingOnly only the plug-ins whose licence is still missing
   * @param plugin      only this plug-in's entries; null for all
   */
  protected Collection<ChannelManager> filterPlugins(boolean pendingOnly, @Nullable AppContext plugin) {
    List<ChannelManager> found = new ArrayList<>();
    for (ChannelManager entry : plugins) {
      if ((!pendingOnly || entry.isPending()) && (plugin == null || entry.getAppContext() == plugin)) {
        found.add(entry);
      }
    }
    return found;
  }

  /** Ends the update: its result becomes the holder's value, then the listener runs. */
  protected void finishUpdate(LicenseListener listener) {
    scheduler.stop();
    result.complete(facade.get());
    listener.run();
    runForegroundUpdate();
  }

  /** Tells the user, in the project, that the plug-in has no licence or why looking for it failed. */
  protected void showNotification(Project project, AppContext plugin, @Nullable FailureInfo failure) {
    if (project.isDisposed()) {
      return;
    }
    if (failure == null) {
      getLoader().showError(plugin);
    } else {
      getLoader().showFailure(plugin, failure);
    }
  }

  /** The update's result, completed when {@link #finishUpdate} runs. */
  public @NotNull Deferred<?> getDeferred() {
    return new Deferred<Object>() {
      @Override
      public boolean isCompleted() {
        return result.isDone();
      }

      @Override
      public Object getCompleted() {
        if (!result.isDone()) {
          throw new IllegalStateException("The update has not finished");
        }
        return result.join();
      }
    };
  }

  /** Stops the scheduled check. */
  protected void stopAll() {
    scheduler.stop();
  }

  /** Runs the updater's check after a delay; one check waits at a time. */
  protected static final class Scheduler implements TaskHandler {
    private ScheduledFuture<?> next;
    private long delayMillis;

    public synchronized void schedule(long delayMillis, Runnable check) {
      stop();
      this.delayMillis = delayMillis;
      next = AppExecutorUtil.getAppScheduledExecutorService().schedule(check, delayMillis, TimeUnit.MILLISECONDS);
    }

    /** Runs the check again after the delay last scheduled. */
    synchronized void repeat(Runnable check) {
      schedule(delayMillis, check);
    }

    @Override
    public synchronized void stop() {
      if (next != null) {
        next.cancel(false);
        next = null;
      }
    }
  }
}
