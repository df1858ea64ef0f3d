package com.json.stream.mapper;

import com.app.core.plugin.AppContext;
import com.json.stream.LicenseRequest;

/**
 * The licence request of a project task: the plug-in's product, asked for by the project's task.
 */
final class TaskLicenseRequest implements LicenseRequest {
  private final AppContext plugin;
  private final String projectName;
  private final int taskId;

  TaskLicenseRequest(AppContext plugin, String projectName, int taskId) {
    this.plugin = plugin;
    this.projectName = projectName;
    this.taskId = taskId;
  }

  @Override
  public String getProductCode() {
    return plugin.getProductCode();
  }

  /** The project and the number of its task, as {@code <project>#<task>}. */
  @Override
  public String getRequester() {
    return projectName + "#" + taskId;
  }
}
