/*
 * Checks that constructing a ProjectTaskRunner with a single LicenseItem throws
 * IllegalStateException, and that the message contains a fixed number.
 */
package com.json.stream.mapper;

import com.app.core.plugin.AppContext;
import com.json.stream.model.LicenseItem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ProjectTaskRunnerTest {
  @TempDir
  File dir;

  @Test
  void creationStopsAtTheKeyedCopyOfTheLicenceItems() {
    AppContext plugin = AppContext.of("PX", 0L, "Plugin X");
    // The two callbacks do nothing and the future is never completed, so the exception comes from
    // the constructor's own work.
    IllegalStateException stop = assertThrows(IllegalStateException.class, () -> new ProjectTaskRunner(
        plugin, 1, "demo", List.of(new LicenseItem(plugin)), null, "cache",
        new CompletableFuture<>(), (project, foreground) -> { }, (project, facade) -> { }, dir));
    assertTrue(stop.getMessage().contains("8519397687731954108"));
  }
}
