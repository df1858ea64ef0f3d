package com.json.stream.mapper;

import com.app.core.plugin.AppContext;
import com.json.stream.TaskHandler;

import java.util.Collection;

/**
 * One plug-in's licence work within an updater: the plug-in, whether its licence is still missing,
 * a check for it and the work that check has started.
 */
public interface ChannelManager {
  AppContext getAppContext();

  boolean isPending();

  /** Starts looking for the licence in the background. */
  void check();

  Collection<TaskHandler> getHandlers();
}
