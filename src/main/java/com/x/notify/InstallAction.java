package com.x.notify;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ui.components.JBCheckBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

/**
 * 确认面板的确认动作：把勾选的未启用插件交给状态处理器。
 */
public class InstallAction implements ActionListener {

    private final PluginChooserPanel panel;
    private final List<IdeaPluginDescriptor> plugins;
    private final List<JBCheckBox> checkBoxes;

    /** @param checkBoxes 与 plugins 一一对应的复选框 */
    public InstallAction(PluginChooserPanel panel, List<IdeaPluginDescriptor> plugins, List<JBCheckBox> checkBoxes) {
        this.panel = panel;
        this.plugins = plugins;
        this.checkBoxes = checkBoxes;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        List<IdeaPluginDescriptor> chosen = new ArrayList<>();
        for (int i = 0; i < plugins.size(); i++) {
            if (checkBoxes.get(i).isSelected()) {
                chosen.add(plugins.get(i));
            }
        }
        panel.statusHandler.enablePlugins(chosen);
    }
}
