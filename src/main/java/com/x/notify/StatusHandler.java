package com.x.notify;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManager;

import java.util.List;

import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * 插件选择窗口的状态栏：状态文本与提示标记。
 */
public class StatusHandler {

    private final JLabel statusLabel = new JLabel();

    /** 当前插件不在可用的许可之列时显示提示标记。 */
    public void setIndicator(boolean shown, long key) {
        statusLabel.setIcon(shown ? UIManager.getIcon("OptionPane.warningIcon") : null);
    }

    public void setStatusText(String text) {
        statusLabel.setText(text);
    }

    /** 把用户确认要启用的插件交给宿主（PluginManager），由宿主在重启时启用。 */
    public void enablePlugins(List<IdeaPluginDescriptor> plugins) {
        PluginManager.enablePlugins(plugins);
    }
}
