package com.x.notify;

import com.app.core.plugin.AppContext;
import com.login.LoginService;
import com.login.LoginState;

import javax.swing.SwingUtilities;

/**
 * 插件选择面板的命令处理器：登录状态改变后，重新选中状态中的插件并重绘插件列表。
 */
public class PanelCommandHandler implements LoginService.StateCallback {

    private final PluginChooserPanel panel;
    private final PluginState state;

    public PanelCommandHandler(PluginChooserPanel panel, PluginState state) {
        this.panel = panel;
        this.state = state;
    }

    @Override
    public void onStateChanged(LoginState loginState) {
        SwingUtilities.invokeLater(() -> {
            AppContext selected = state.getSelectedPlugin();
            if (selected != null) {
                panel.pluginList.setSelectedValue(selected, true);
            }
            panel.pluginList.repaint();
        });
    }
}
