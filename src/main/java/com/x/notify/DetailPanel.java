package com.x.notify;

import com.app.core.plugin.AppContext;
import com.app.core.plugin.PluginSettings;
import com.app.meta.model.PluginMeta;
import com.intellij.openapi.Disposable;
import com.intellij.util.ui.JBUI;
import com.login.LoginService;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.function.Consumer;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.Nullable;

/**
 * 插件详情面板：插件名、许可说明、使用该许可的复选框，以及状态中为它带来的文本。
 * <p>
 * 勾选复选框或登录状态变化时，刷新说明、列表中该插件所在的行，并通知刷新回调。
 */
public class DetailPanel extends JPanel implements Disposable {

    private final AppContext plugin;
    private final PluginState state;
    private final JPanel content = new JPanel();
    private final JLabel description = new JLabel();
    final JCheckBox useLicense = new JCheckBox("Use this licence");
    private PluginListModel listModel;
    private Consumer<AppContext> refreshCallback;
    private DescriptionProvider descriptionProvider;
    private volatile boolean disposed;

    public DetailPanel(AppContext plugin, PluginState state, long key, LoginService loginService,
                       @Nullable String selectedText) {
        super(new BorderLayout());
        this.plugin = plugin;
        this.state = state;
        content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
        content.setBorder(JBUI.Borders.empty(16));
        JLabel title = new JLabel(plugin.getProductName());
        title.setFont(title.getFont().deriveFont(Font.BOLD));
        content.add(title);
        content.add(description);
        content.add(useLicense);
        if (selectedText != null) {
            content.add(new JLabel(selectedText));
        }
        add(content, BorderLayout.NORTH);

        PluginMeta meta = getMeta();
        useLicense.setVisible(meta != null);
        useLicense.setSelected(meta != null && meta.isChecked());
        useLicense.addActionListener(e -> {
            PluginMeta current = getMeta();
            if (current != null) {
                current.setChecked(useLicense.isSelected());
            }
            update();
        });
        loginService.addStateCallback((char) (key >>> 48), (int) (key << 16 >>> 32), (char) (key << 48 >>> 48),
                loginState -> update());
    }

    public JComponent getContentComponent() {
        return content;
    }

    public void setListModel(char keyHigh, int keyMiddle, PluginListModel model, char keyLow) {
        this.listModel = model;
    }

    public void setRefreshCallback(char keyHigh, int keyMiddle, Consumer<AppContext> callback, char keyLow) {
        this.refreshCallback = callback;
    }

    public void setDescriptionProvider(char keyHigh, int keyMiddle, DescriptionProvider provider, char keyLow) {
        this.descriptionProvider = provider;
        description.setText(provider.apply(plugin));
    }

    @Nullable
    private PluginMeta getMeta() {
        PluginSettings settings = state.getSettings(plugin);
        return settings == null ? null : settings.getMeta();
    }

    private void update() {
        if (disposed) {
            return;
        }
        if (descriptionProvider != null) {
            description.setText(descriptionProvider.apply(plugin));
        }
        if (listModel != null) {
            listModel.pluginChanged(plugin);
        }
        if (refreshCallback != null) {
            refreshCallback.accept(plugin);
        }
    }

    @Override
    public void dispose() {
        disposed = true;
    }
}
