package com.x.notify;

import com.intellij.ide.plugins.IdeaPluginDescriptor;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * 插件选择窗口的状态栏：状态文本、提示标记，以及用户确认要启用的插件（由宿主在重启时启用）。
 */
public class StatusHandler {

    private final JLabel statusLabel = new JLabel();
    private final List<IdeaPluginDescriptor> pluginsToEnable = new ArrayList<>();

    /** 显示状态的组件 */
    public JComponent getComponent() {
        return statusLabel;
    }

    /** 当前插件不在可用的许可之列时显示提示标记。 */
    public void setIndicator(boolean shown, long key) {
        statusLabel.setIcon(shown ? UIManager.getIcon("OptionPane.warningIcon") : null);
    }

    public void setStatusText(String text) {
        statusLabel.setText(text);
    }

    /** 记下用户确认要启用的插件。 */
    public void enablePlugins(List<IdeaPluginDescriptor> plugins) {
        pluginsToEnable.addAll(plugins);
    }

    public List<IdeaPluginDescriptor> getPluginsToEnable() {
        return pluginsToEnable;
    }
}
