package com.json.stream.mapper;

import com.intellij.openapi.project.Project;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.util.concurrent.Future;
import java.util.function.Consumer;

/**
 * Runs code once a project is opened.
 */
final class ProjectFutures {
  private ProjectFutures() {
  }

  /** Waits in the background for the project, then hands it to the action; nothing happens if it never opens. */
  static void onReady(Future<? extends Project> future, Consumer<? super Project> action) {
    AppExecutorUtil.getAppExecutorService().execute(() -> {
      Project project;
      try {
        project = future.get();
      } catch (Exception e) {
        return;
      }
      action.accept(project);
    });
  }
}
