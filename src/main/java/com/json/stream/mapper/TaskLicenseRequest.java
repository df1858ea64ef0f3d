package com.json.stream.mapper;

import com.app.core.plugin.AppContext;
import com.json.stream.LicenseRequest;

/**
 * The licence request of a project task: the plug-in's product, asked for by the project's task.
 */
final class TaskLicenseRequest implements LicenseRequest {

  TaskLicenseRequest(AppContext plugin, String projectName, int taskId) {
  }
}
