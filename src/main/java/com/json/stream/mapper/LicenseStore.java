/*
 * Lets a plug-in's licence be checked for, removed, saved and read back, either whole or as its
 * entry.
 */
package com.json.stream.mapper;

import com.app.meta.model.PluginMeta;

import org.jetbrains.annotations.Nullable;

/**
 * Where a plug-in's licence is kept.
 */
public interface LicenseStore {
  boolean exists();

  boolean delete();

  void save(PluginMeta meta) throws LicenseIoException;

  @Nullable
  PluginMeta load();

  @Nullable
  Ticket loadEntry();
}
