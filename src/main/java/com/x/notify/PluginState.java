package com.x.notify;

import com.app.core.plugin.AppContext;
import com.app.core.plugin.PluginSettings;
import com.json.stream.mapper.AccountSession;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * 插件选择面板的状态：登录会话、当前插件、可选插件及其许可设置、选中的插件及其文本。
 */
public class PluginState {

    private final AccountSession loginInfo;
    private final AppContext currentPlugin;
    private final List<AppContext> plugins;
    private final Map<AppContext, PluginSettings> settings;
    private volatile AppContext selectedPlugin;
    private volatile String selectedText;

    /**
     * @param loginInfo     登录会话
     * @param currentPlugin 打开面板的插件，可为 null
     * @param plugins       列表中的插件
     * @param settings      各插件的许可设置
     */
    public PluginState(AccountSession loginInfo, @Nullable AppContext currentPlugin, List<AppContext> plugins,
                       Map<AppContext, PluginSettings> settings) {
        this.loginInfo = loginInfo;
        this.currentPlugin = currentPlugin;
        this.plugins = plugins;
        this.settings = settings;
    }

    public AccountSession getLoginInfo() {
        return loginInfo;
    }

    @Nullable
    public AppContext getCurrentPlugin() {
        return currentPlugin;
    }

    public List<AppContext> getPlugins() {
        return plugins;
    }

    @Nullable
    public PluginSettings getSettings(AppContext plugin) {
        return settings.get(plugin);
    }

    @Nullable
    public AppContext getSelectedPlugin() {
        return selectedPlugin;
    }

    @Nullable
    public String getSelectedText() {
        return selectedText;
    }
}
