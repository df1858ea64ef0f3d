package com.json.stream;

import com.app.core.plugin.AppContext;
import com.app.meta.model.PluginMeta;
import com.json.stream.mapper.FailureInfo;
import com.x.notify.HelpLinks;

import java.util.List;

/**
 * The licence dialogs a task holds (one type with ErrorDialogsBase): errors, purchase and renewal questions,
 * the help text and link, and the lines that describe a licence.
 */
public interface ClassLoaderHolder {
    void showError(AppContext context);

    void showFailure(AppContext context, FailureInfo failure);

    List<String> describe(AppContext context, PluginMeta meta);

    boolean confirmBrowse(AppContext context, boolean unlimited, boolean update);

    boolean askOpenLink(AppContext context, boolean subscribe, boolean update);

    void showLinkDialog(AppContext context, boolean product, boolean update);

    String getHelpText(AppContext context, boolean product);

    String getHelpUrl(AppContext context, boolean unlimited);

    HelpLinks getHelpLinks();
}
