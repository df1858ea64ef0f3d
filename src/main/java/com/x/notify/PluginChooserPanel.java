package com.x.notify;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBCheckBox;
import com.intellij.ui.components.JBList;
import com.intellij.ui.components.JBScrollPane;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.app.core.plugin.AppContext;
import com.app.core.plugin.PluginSettings;
import com.app.core.plugin.StringUtil2;
import com.login.LoginService;
import com.login.Owner;
import com.json.stream.mapper.AuthListener;
import com.app.meta.model.PluginMeta;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 插件选择面板。
 * <p>
 * 由插件列表和一个内容容器组成，内容容器显示所选插件的详情面板或确认面板。
 * <p>
 * 核心功能：
 * - 显示插件列表
 * - 特殊项 {@link #OTHER_PLUGIN}（选中时显示未启用插件的确认面板）
 * - 为每个插件创建并缓存详情面板
 * - 根据插件设置刷新状态文本
 */
public final class PluginChooserPanel extends JPanel implements Disposable {

    // 内置字符串解密使用的种子
    private static final long STRING_SEED = 113871396740852L;
    // 加密的字符串片段
    private static final String[] ENCRYPTED_STRINGS = loadEncryptedStrings();
    // 已解密字符串的缓存
    private static final String[] DECODED_STRINGS = new String[14];

    // 命名颜色（带亮色/暗色主题下的默认值）
    static final Color SELECTED_COLOR = JBColor.namedColor(
            decodeString(1071235110 - (char) -1252, 1071104040 + (char) -791, (int) STRING_SEED),
            new JBColor(new Color(0xC7222D), DarculaColors.RED));
    // 粉色
    static final Color PINK_COLOR = JBColor.PINK;
    // 列表最小宽度
    public static final int LIST_WIDTH = JBUI.scale(250);
    // 特殊列表项（选中时显示确认面板）
    static final AppContext OTHER_PLUGIN = AppContext.of(
            decodeString(1071235110 - (char) -1253, 1071104040 + (char) -405, (int) STRING_SEED),
            STRING_SEED ^ 0x7de78ec43325L,
            decodeString(1071235110 - (char) -1250, 1071104040 + (char) -8924, (int) STRING_SEED));

    // 每个插件对应的详情面板缓存
    private final Map<AppContext, JPanel> panelsByPlugin;
    // 插件列表数据模型
    private final PluginListModel model;
    // 插件列表 UI 组件
    final JList<AppContext> pluginList;
    // 应用状态
    final PluginState state;
    // 状态处理器
    final StatusHandler statusHandler;
    // 内容容器（水平 Box，用于容纳插件详情面板或确认面板）
    private final Box contentContainer;

    public PluginChooserPanel(long seed, PluginState state, StatusHandler statusHandler) {
        super(new BorderLayout());
        long modelKey = seed ^ 0x2c7a845ca661L;
        long addKey = seed ^ 0xb683fd3e33L;
        long rendererKey = seed ^ 0x40c45e7dbcd2L;
        long listKey = seed ^ 0x5469fb766f3cL;
        long panelMapKey = seed ^ 0x2d6dc7383f2fL;
        long statusKey = seed ^ 0x6f19642712bdL;
        long refreshKey = seed ^ 0x12eb734647bdL;
        long handlerKey = seed ^ 0x3ecf3dc58ab1L;
        long commandKey = seed ^ 0x1d11989ff611L;

        this.contentContainer = Box.createHorizontalBox();
        this.state = state;
        this.statusHandler = statusHandler;
        // 初始化列表数据模型
        this.model = new PluginListModel(state, modelKey);

        if (!findDisabledPlugins().isEmpty()) {
            // 存在未启用的插件时添加特殊项
            model.addPlugin(OTHER_PLUGIN, addKey);
        }

        // 构建插件列表组件
        this.pluginList = createPluginList((char) (listKey >>> 48), model, (int) (listKey << 16 >>> 32),
                (char) (listKey << 48 >>> 48), new PluginCellRenderer(state, rendererKey));

        // 创建登录服务
        LoginService loginService = new Owner(state.getLoginInfo(), AuthListener.OTHER);
        // 为每个插件创建详情面板
        this.panelsByPlugin = buildPanelMap(state, panelMapKey, loginService);

        // 滚动面板容纳插件列表
        JScrollPane listScroll = new JBScrollPane(pluginList);
        listScroll.setBorder(null);  // 无边框
        listScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);  // 禁用横向滚动条

        // 状态栏面板
        StatusPanel statusPanel = new StatusPanel((char) (statusKey >>> 48), (int) (statusKey << 16 >>> 32),
                loginService, (char) (statusKey << 48 >>> 48));
        statusPanel.setOpaque(false);
        statusPanel.setBorder(JBUI.Borders.empty(10));  // 四周留出空白

        // 列表面板（包含列表和状态栏）
        JPanel leftPanel = new JPanel(new BorderLayout());
        leftPanel.setBackground(UIUtil.getListBackground());
        leftPanel.add(listScroll, decodeString(1603117170 - 31032, -1603117170 - -23682, (int) seed));
        leftPanel.add(statusPanel, decodeString(1603117170 - 31031, 1603117170 - (char) -32288, (int) seed));

        // 插件列表选中事件监听器
        pluginList.addListSelectionListener(e -> {
            long listenerKey = 50150838655140L;
            long confirmKey = listenerKey ^ 0x4658fd1207e0L;
            long showKey = listenerKey ^ 0x1384a8941079L;

            AppContext selected = pluginList.getSelectedValue();
            if (selected == null) {
                // 如果没有选中项，默认选中第一个
                pluginList.setSelectedIndex(0);
                return;
            }

            if (selected == OTHER_PLUGIN) {
                // 选中特殊项时，显示确认面板
                buildConfirmPanel((char) (confirmKey >>> 48), (int) (confirmKey << 16 >>> 32),
                        (char) (confirmKey << 48 >>> 48));
                return;
            }

            // 根据选中的插件显示对应的详情面板
            showPanel(showKey, selected);
        });

        // 内容容器的边框（仅左侧有分隔线）
        contentContainer.setBorder(JBUI.Borders.customLine(JBColor.border(), 0, 1, 0, 0));

        // 将两个区域添加到主容器
        add(leftPanel, decodeString(1603117170 - 31034, -1603117170 - -29329, (int) seed));
        add(contentContainer, decodeString(1603117170 - 31033, -1603117170 - -30487, (int) seed));

        // 初始化选中状态
        AppContext initialSelection = state.getSelectedPlugin();
        if (initialSelection != null) {
            // 如果状态中已有选中的插件，直接选中它
            pluginList.setSelectedValue(initialSelection, true);
        } else {
            // 否则默认选中第一个
            pluginList.setSelectedIndex(0);
        }

        // 刷新状态显示
        refreshSelection(refreshKey);

        // 绑定状态面板命令处理器
        attachCommandHandler(loginService, handlerKey);

        // 设置命令处理器
        loginService.registerHandler(new PanelCommandHandler(this, state), commandKey);
    }

    /**
     * 构建确认面板（当用户选中特殊项时显示）。
     * <p>
     * 包含：
     * - 一个标签
     * - 所有未启用插件的复选框列表
     * - 确认按钮（至少勾选一项时才可用）
     */
    private void buildConfirmPanel(char keyHigh, int keyMiddle, char keyLow) {

        long decodeSlot = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;

        // 获取所有未启用且带产品代码的插件
        List<IdeaPluginDescriptor> disabledPlugins = findDisabledPlugins();
        List<JBCheckBox> checkBoxes = new ArrayList<>();
        JButton confirmBtn = new JButton(StringUtil2.message(
                decodeString(-1543349250 + -(char) -10424, 1543349250 + (char) -13620, (int) decodeSlot)));

        // 更新确认按钮状态的方法
        Runnable refreshButtonState = () -> {
            Iterator<JBCheckBox> checkBoxIt = checkBoxes.iterator();
            while (checkBoxIt.hasNext()) {
                JBCheckBox cb = checkBoxIt.next();
                if (cb.isSelected()) {
                    // 有选中项，启用确认按钮
                    confirmBtn.setEnabled(true);
                    return;
                }
            }

            // 没有选中项，禁用确认按钮
            confirmBtn.setEnabled(false);
        };
        // 为每个插件创建复选框
        disabledPlugins.forEach(desc -> {
            JBCheckBox cb = new JBCheckBox(desc.getName());
            checkBoxes.add(cb);
            cb.setTextIcon(PluginLogoApi.getIcon(desc, 16, 16, null));
            cb.setBorder(JBUI.Borders.empty(4, 12, 8, 0));
            cb.addChangeListener(ev -> refreshButtonState.run());
        });
        refreshButtonState.run();
        // 确认按钮点击事件
        confirmBtn.addActionListener(new InstallAction(this, disabledPlugins, checkBoxes));
        // 构建确认面板 UI
        JPanel infoPanel = new JPanel();
        infoPanel.setLayout(new BoxLayout(infoPanel, BoxLayout.Y_AXIS));
        infoPanel.add(new JLabel(StringUtil2.message(
                decodeString(-1543349250 + -(char) -10425, -1543349250 - 23991, (int) decodeSlot))));
        checkBoxes.forEach(box -> infoPanel.add(box));
        infoPanel.add(confirmBtn);
        infoPanel.setBorder(JBUI.Borders.empty(16));

        SwingUtilities.invokeLater(() -> {
            contentContainer.removeAll();
            contentContainer.add(JBUI.Panels.simplePanel().addToTop(JBUI.Panels.simplePanel().addToLeft(infoPanel)));
            contentContainer.revalidate();
            contentContainer.repaint();
        });
    }

    /**
     * 获取内容容器中当前显示的详情面板。
     * <p>
     * 如果当前显示的是详情面板（{@link DetailPanel}），返回其内容组件。
     * </p>
     * @return 当前详情面板的 JComponent，或 null
     */
    @Nullable
    public JComponent getCurrentPanel() {
        Component c = contentContainer.getComponentCount() > 0 ? contentContainer.getComponent(0) : null;
        return c instanceof DetailPanel ? ((DetailPanel) c).getContentComponent() : null;
    }

    /**
     * 查找所有未启用且带产品代码的插件。
     */
    @NotNull
    private static List<IdeaPluginDescriptor> findDisabledPlugins() {
        return ContainerUtil.filter(PluginManager.getPlugins(),
                descriptor -> !descriptor.isEnabled() && descriptor.getProductCode() != null);//查找未启用的插件，且产品代码不为空
    }

    /**
     * 创建插件列表组件。
     * <p>
     * 特点：
     * - 在 IDE 中使用 JBList 并启用可展开项
     * - 否则使用普通 JList 并添加鼠标移动监听器
     * - 宽度不小于 {@link #LIST_WIDTH}，并适应第一项的宽度
     * @param model 数据模型
     * @param renderer 单元格渲染器
     */
    private JList createPluginList(char keyHigh, PluginListModel model, int keyMiddle, char keyLow, PluginCellRenderer renderer) {

        long decodeSlot = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;

        long pluginKey = decodeSlot ^ 0x5e1d40b5cb10L;
        long renderKey = decodeSlot ^ 0x26169405eb6aL;

        boolean isIDE = ApplicationManager.getApplication() != null;

        JList<AppContext> list = isIDE ? new JBList(model) : new JList(model);
        list.setCellRenderer(renderer);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);  // 单选模式
        int listWidth = LIST_WIDTH;

        if (model.getSize() > 0) {
            // 计算列表项的宽度
            Component sampleComponent = renderer.renderCell(list,
                    model.getPlugin(0, (char) (pluginKey >>> 48), (int) (pluginKey << 16 >>> 32), (char) (pluginKey << 48 >>> 48)),
                    0, renderKey, false, false);
            listWidth = Integer.max(LIST_WIDTH, sampleComponent.getPreferredSize().width);
        }
        Dimension dim = list.getMaximumSize();
        dim.width = listWidth;
        list.setMaximumSize(dim);

        Dimension prefDim = list.getPreferredSize();
        prefDim.width = listWidth;
        list.setPreferredSize(prefDim);

        if (isIDE) {
            ((JBList) list).setExpandableItemsEnabled(true);
            return list;
        }
        //添加鼠标监听器
        list.addMouseMotionListener(new PluginMouseListener(this, list, model));
        return list;
    }

    /**
     * 为登录服务绑定命令处理器。
     * @param loginService 登录服务实例
     */
    private static void attachCommandHandler(LoginService loginService, long decodeKey) {
        loginService.registerHandler(new CommandHandler(loginService), decodeKey ^ 0x23dea55a7ca0L);
    }

    /**
     * 构建每个插件对应的详情面板映射表。
     * <p>
     * 为当前插件和状态中的所有插件创建详情面板实例。
     * </p>
     * @param state 应用状态
     * @param seed 派生调用参数的种子
     * @param loginService 登录服务
     * @return 插件到详情面板的映射
     */
    private Map<AppContext, JPanel> buildPanelMap(PluginState state, long seed, LoginService loginService) {
        long panelKey = seed ^ 0x5c251b05c0eaL;
        Map<AppContext, JPanel> panelMap = new HashMap<>();

        // 为当前插件创建面板
        AppContext currentPlugin = state.getCurrentPlugin();
        if (currentPlugin != null) {
            panelMap.put(currentPlugin, createPluginPanel(currentPlugin, (char) (panelKey >>> 48), this.state,
                    (int) (panelKey << 16 >>> 32), (char) (panelKey << 48 >>> 48), loginService));
        }

        // 为所有插件创建面板
        state.getPlugins().forEach(plugin -> {
            long pluginKey = 86751760643758L ^ 0x5f810baf75a7L;
            panelMap.put(plugin, createPluginPanel(plugin, (char) (pluginKey >>> 48), this.state,
                    (int) (pluginKey << 16 >>> 32), (char) (pluginKey << 48 >>> 48), loginService));
        });
        return panelMap;
    }

    /**
     * 为指定插件创建详情面板。
     * @param appContext 面板对应的插件
     * @param pluginState 应用状态
     * @param loginService 登录服务
     * @return 详情面板组件
     */
    private JPanel createPluginPanel(AppContext appContext, char keyHigh, PluginState pluginState, int keyMiddle, char keyLow, LoginService loginService) {

        long decodeSlot = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;

        long detailKey = decodeSlot ^ 0x1e284613324eL;
        long bindKey = decodeSlot ^ 0x2e2076eeef51L;
        char bindHigh = (char) (bindKey >>> 48);
        int bindMiddle = (int) (bindKey << 16 >>> 32);
        char bindLow = (char) (bindKey << 48 >>> 48);

        // 只有当前选中的插件才带上状态中的文本
        String selectedText;
        if (pluginState.getSelectedPlugin() == appContext) {
            selectedText = pluginState.getSelectedText();
        } else {
            selectedText = null;
        }

        DetailPanel detailPanel = new DetailPanel(appContext, pluginState, detailKey, loginService, selectedText);
        Disposer.register(this, detailPanel);
        detailPanel.setListModel(bindHigh, bindMiddle, model, bindLow);
        detailPanel.setRefreshCallback(bindHigh, bindMiddle, plugin -> {
            long refreshKey = 0x524ba5519fb4L ^ 0x208f766524c5L;
            this.refreshSelection(refreshKey);
        }, bindLow);
        detailPanel.setDescriptionProvider(bindHigh, bindMiddle, new DescriptionProvider(this), bindLow);
        detailPanel.setMinimumSize(detailPanel.getPreferredSize());
        return detailPanel;
    }

    /**
     * 切换内容容器中显示的插件面板。
     * @param seed 调用种子
     * @param plugin 要显示的插件
     */
    private void showPanel(long seed, AppContext plugin) {
        JPanel panel = panelsByPlugin.get(plugin);
        contentContainer.removeAll();
        contentContainer.add(panel);
        contentContainer.revalidate();
        contentContainer.repaint();
    }

    /**
     * 刷新状态显示。
     * <p>
     * 根据当前插件是否在收集结果中更新状态处理器，
     * 并按插件设置统计数量，更新状态文本。
     * </p>
     */
    private void refreshSelection(long seed) {

        long collectKey = seed ^ 0x629e8e2c35c7L;
        long statusKey = seed ^ 0xd5c48052255L;

        AppContext currentPlugin = state.getCurrentPlugin();
        boolean notCollected = currentPlugin == null || !collectSelected(collectKey, false).contains(currentPlugin);

        statusHandler.setIndicator(notCollected, statusKey);

        Set<AppContext> checked = collectSelected(collectKey, true);
        if (!notCollected) {
            checked.remove(currentPlugin);
            return;
        }

        if (checked.isEmpty()) {
            return;
        }

        int inactiveCount = 0;
        int activeCount = 0;
        for (AppContext plugin : checked) {
            PluginSettings settings = state.getSettings(plugin);
            if (settings == null) {
                continue;
            }

            if (settings.isActive()) {
                ++activeCount;
            } else {
                ++inactiveCount;
            }
        }

        String statusText;
        if (inactiveCount > 0) {
            statusText = StringUtil2.message(decodeString(751555380 - 29363, 751555380 - 27038, (int) seed), inactiveCount);
        } else {
            statusText = StringUtil2.message(decodeString(751555380 - 29364, 751555380 - (char) -31115, (int) seed), activeCount);
        }

        this.statusHandler.setStatusText(statusText);
    }

    /**
     * 从模型中收集有设置的插件。
     * <p>
     * 没有元数据的插件总会被收集；有元数据的插件只有在
     * {@code includeChecked} 为 true 且元数据被勾选时才会被收集。
     * </p>
     * @param seed 调用种子
     * @param includeChecked 是否包含元数据被勾选的插件
     * @return 收集到的插件集合
     */
    private Set<AppContext> collectSelected(long seed, boolean includeChecked) {
        long pluginKey = seed ^ 0x7a0146a9d656L;

        Set<AppContext> result = null;
        for (int index = 0, size = model.getSize(); index < size; ++index) {

            AppContext plugin = model.getPlugin(index, (char) (pluginKey >>> 48), (int) (pluginKey << 16 >>> 32),
                    (char) (pluginKey << 48 >>> 48));
            PluginSettings settings = state.getSettings(plugin);
            if (settings == null) {
                continue;
            }

            PluginMeta meta = settings.getMeta();
            if (meta != null && (!includeChecked || !meta.isChecked())) {
                continue;
            }

            // 延迟创建集合（只有找到收集项时才创建）
            if (result == null) {
                result = new HashSet<>();
            }
            result.add(plugin);

        }

        return result == null ? Collections.emptySet() : result;
    }

    public void dispose() {

    }

    // 解密所有内置的字符串片段
    private static String[] loadEncryptedStrings() {
        String[] strings = new String[14];
        int count = decryptSegments("", '\u0006', 66, strings, 0);
        decryptSegments("", '\u000e', 105, strings, count);
        return strings;
    }

    // 依次解密一段数据中的各个片段，片段之间以长度字符分隔
    private static int decryptSegments(String blob, char firstLength, int key, String[] out, int count) {
        int length = firstLength;
        int pos = -1;
        while (blob.length() > 0) {
            pos++;
            char[] chars = blob.substring(pos, pos + length).toCharArray();
            int index = 0;
            do {
                chars[index] = (char) (chars[index] ^ (key ^ segmentMask(index)));
                index++;
            } while (index < chars.length);
            out[count++] = new String(chars).intern();
            pos += length;
            if (pos >= blob.length()) {
                return count;
            }
            length = blob.charAt(pos);
        }
        return count;
    }

    private static int segmentMask(int position) {
        switch (position % 7) {
            case 0:
                return 93;
            case 1:
                return 58;
            case 2:
                return 59;
            case 3:
                return 31;
            case 4:
                return 11;
            case 5:
                return 115;
            default:
                return 6;
        }
    }

    // 按索引取出并解密字符串，结果会被缓存
    private static String decodeString(int index, int seedA, int seedB) {
        int slot = (index ^ seedB ^ 0xffffdbf6) & 0xffff;
        if (slot >= ENCRYPTED_STRINGS.length || ENCRYPTED_STRINGS[slot] == null) return "";
        if (DECODED_STRINGS[slot] == null) {
            char[] chars = ENCRYPTED_STRINGS[slot].toCharArray();
            int tableKey = stringTableKey(chars[0] & 0xff);
            int mixed = seedA ^ seedB;
            int evenKey = (mixed & 0xff) - tableKey;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - tableKey;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (chars[position] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            DECODED_STRINGS[slot] = new String(chars).intern();
        }
        return DECODED_STRINGS[slot];
    }

    private static int stringTableKey(int index) {
        switch (index) {
            case 0: return 131;
            case 1: return 240;
            case 2: return 207;
            case 3: return 33;
            case 4: return 78;
            case 5: return 167;
            case 6: return 77;
            case 7: return 227;
            case 8: return 75;
            case 9: return 4;
            case 10: return 147;
            case 11: return 27;
            case 12: return 26;
            case 13: return 215;
            case 14: return 38;
            case 15: return 229;
            case 16: return 73;
            case 17: return 64;
            case 18: return 85;
            case 19: return 206;
            case 20: return 245;
            case 21: return 181;
            case 22: return 45;
            case 23: return 233;
            case 24: return 232;
            case 25: return 251;
            case 26: return 74;
            case 27: return 44;
            case 28: return 15;
            case 29: return 7;
            case 30: return 54;
            case 31: return 23;
            case 32: return 84;
            case 33: return 112;
            case 34: return 51;
            case 35: return 32;
            case 36: return 188;
            case 37: return 180;
            case 38: return 163;
            case 39: return 135;
            case 40: return 102;
            case 41: return 18;
            case 42: return 127;
            case 43: return 17;
            case 44: return 109;
            case 45: return 67;
            case 46: return 115;
            case 47: return 171;
            case 48: return 10;
            case 49: return 79;
            case 50: return 46;
            case 51: return 178;
            case 52: return 63;
            case 53: return 116;
            case 54: return 106;
            case 55: return 182;
            case 56: return 113;
            case 57: return 153;
            case 58: return 55;
            case 59: return 226;
            case 60: return 179;
            case 61: return 103;
            case 62: return 165;
            case 63: return 217;
            case 64: return 228;
            case 65: return 212;
            case 66: return 201;
            case 67: return 71;
            case 68: return 0;
            case 69: return 218;
            case 70: return 157;
            case 71: return 121;
            case 72: return 90;
            case 73: return 120;
            case 74: return 219;
            case 75: return 88;
            case 76: return 118;
            case 77: return 148;
            case 78: return 94;
            case 79: return 168;
            case 80: return 255;
            case 81: return 142;
            case 82: return 57;
            case 83: return 173;
            case 84: return 213;
            case 85: return 150;
            case 86: return 6;
            case 87: return 151;
            case 88: return 9;
            case 89: return 231;
            case 90: return 125;
            case 91: return 184;
            case 92: return 242;
            case 93: return 48;
            case 94: return 175;
            case 95: return 195;
            case 96: return 198;
            case 97: return 58;
            case 98: return 40;
            case 99: return 139;
            case 100: return 211;
            case 101: return 136;
            case 102: return 214;
            case 103: return 60;
            case 104: return 197;
            case 105: return 149;
            case 106: return 89;
            case 107: return 190;
            case 108: return 220;
            case 109: return 141;
            case 110: return 92;
            case 111: return 133;
            case 112: return 31;
            case 113: return 22;
            case 114: return 97;
            case 115: return 28;
            case 116: return 145;
            case 117: return 3;
            case 118: return 91;
            case 119: return 250;
            case 120: return 83;
            case 121: return 61;
            case 122: return 76;
            case 123: return 174;
            case 124: return 170;
            case 125: return 81;
            case 126: return 177;
            case 127: return 119;
            case 128: return 29;
            case 129: return 105;
            case 130: return 204;
            case 131: return 205;
            case 132: return 162;
            case 133: return 144;
            case 134: return 248;
            case 135: return 124;
            case 136: return 93;
            case 137: return 159;
            case 138: return 80;
            case 139: return 20;
            case 140: return 13;
            case 141: return 34;
            case 142: return 111;
            case 143: return 41;
            case 144: return 152;
            case 145: return 191;
            case 146: return 129;
            case 147: return 36;
            case 148: return 35;
            case 149: return 72;
            case 150: return 52;
            case 151: return 43;
            case 152: return 62;
            case 153: return 87;
            case 154: return 96;
            case 155: return 222;
            case 156: return 30;
            case 157: return 166;
            case 158: return 14;
            case 159: return 42;
            case 160: return 99;
            case 161: return 155;
            case 162: return 21;
            case 163: return 108;
            case 164: return 132;
            case 165: return 221;
            case 166: return 146;
            case 167: return 138;
            case 168: return 244;
            case 169: return 216;
            case 170: return 160;
            case 171: return 128;
            case 172: return 98;
            case 173: return 39;
            case 174: return 246;
            case 175: return 176;
            case 176: return 161;
            case 177: return 247;
            case 178: return 126;
            case 179: return 187;
            case 180: return 200;
            case 181: return 8;
            case 182: return 107;
            case 183: return 110;
            case 184: return 66;
            case 185: return 189;
            case 186: return 238;
            case 187: return 117;
            case 188: return 143;
            case 189: return 65;
            case 190: return 225;
            case 191: return 114;
            case 192: return 237;
            case 193: return 224;
            case 194: return 130;
            case 195: return 236;
            case 196: return 37;
            case 197: return 123;
            case 198: return 193;
            case 199: return 50;
            case 200: return 249;
            case 201: return 82;
            case 202: return 196;
            case 203: return 192;
            case 204: return 156;
            case 205: return 53;
            case 206: return 25;
            case 207: return 1;
            case 208: return 59;
            case 209: return 194;
            case 210: return 164;
            case 211: return 210;
            case 212: return 154;
            case 213: return 243;
            case 214: return 122;
            case 215: return 49;
            case 216: return 241;
            case 217: return 12;
            case 218: return 137;
            case 219: return 100;
            case 220: return 203;
            case 221: return 239;
            case 222: return 254;
            case 223: return 209;
            case 224: return 5;
            case 225: return 223;
            case 226: return 70;
            case 227: return 234;
            case 228: return 158;
            case 229: return 2;
            case 230: return 101;
            case 231: return 95;
            case 232: return 202;
            case 233: return 172;
            case 234: return 185;
            case 235: return 169;
            case 236: return 186;
            case 237: return 11;
            case 238: return 253;
            case 239: return 134;
            case 240: return 56;
            case 241: return 16;
            case 242: return 199;
            case 243: return 86;
            case 244: return 68;
            case 245: return 104;
            case 246: return 24;
            case 247: return 183;
            case 248: return 47;
            case 249: return 19;
            case 250: return 208;
            case 251: return 252;
            case 252: return 230;
            case 253: return 140;
            case 254: return 69;
            default: return 235;
        }
    }
}
