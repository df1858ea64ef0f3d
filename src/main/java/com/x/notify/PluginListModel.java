package com.x.notify;

import com.app.core.plugin.AppContext;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

/**
 * 插件列表数据模型：状态中的插件，以及后来加入的列表项。
 */
public class PluginListModel extends AbstractListModel<AppContext> {

    private final List<AppContext> plugins;

    public PluginListModel(PluginState state, long key) {
        this.plugins = new ArrayList<>(state.getPlugins());
    }

    public void addPlugin(AppContext plugin, long key) {
        plugins.add(plugin);
        fireIntervalAdded(this, plugins.size() - 1, plugins.size() - 1);
    }

    public AppContext getPlugin(int index, char keyHigh, int keyMiddle, char keyLow) {
        return plugins.get(index);
    }

    /** 插件的状态变化后重绘它所在的行。 */
    void pluginChanged(AppContext plugin) {
        int index = plugins.indexOf(plugin);
        if (index >= 0) {
            fireContentsChanged(this, index, index);
        }
    }

    @Override
    public int getSize() {
        return plugins.size();
    }

    @Override
    public AppContext getElementAt(int index) {
        return plugins.get(index);
    }
}
