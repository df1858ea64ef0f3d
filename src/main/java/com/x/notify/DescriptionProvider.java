package com.x.notify;

import com.app.core.plugin.AppContext;
import com.app.core.plugin.PluginSettings;
import com.app.meta.model.PluginMeta;

import java.text.DateFormat;
import java.util.Date;
import java.util.function.Function;

/**
 * 详情面板的说明文本：按面板状态中插件的许可设置描述它的许可。
 */
public class DescriptionProvider implements Function<AppContext, String> {

    private final PluginChooserPanel panel;

    public DescriptionProvider(PluginChooserPanel panel) {
        this.panel = panel;
    }

    @Override
    public String apply(AppContext plugin) {
        PluginSettings settings = panel.state.getSettings(plugin);
        PluginMeta meta = settings == null ? null : settings.getMeta();
        if (meta == null) {
            return "No licence found for " + plugin.getProductName() + ".";
        }
        Date end = meta.getEndDate();
        return end == null ? "Licence without an end date." : "Licence ends on " + DateFormat.getDateInstance().format(end) + ".";
    }
}
