package com.login;

import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.gdpr.Consent;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.JBColor;
import com.intellij.ui.SeparatorWithText;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBTextField;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.Alarm;
import com.intellij.util.SVGLoader;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.x.common.config.FeatureFlags;
import com.json.stream.mapper.AccountFuture;
import com.json.stream.mapper.FlowState;
import com.json.stream.mapper.ReflectionHelper;
import com.plugin.core.auth.statistics.EventLogger;
import com.plugin.core.auth.statistics.LoginEventType;
import com.x.notify.StatusPanel;

import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoginPanel extends JPanel implements Disposable {

    final LoginService loginService;
    CancelableTask loginController;
    LoginActions actions;

    private final ExecutorService executor = AppExecutorUtil.getAppExecutorService();
    private final String userName;
    final Runnable onDone;
    @Nullable private final ConsentHandler consentHandler;
    static final Logger LOG;
    private static final String[] ENCRYPTED_STRINGS;
    private static final String[] DECRYPTED_STRINGS;

    // Unmasks the string table in two blocks of length-prefixed chunks.
    static {
        String[] encrypted = new String[38];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        char chunkLength = '\r';
        int position = -1;
        int mask = 98;
        boolean lastBlock = false;
        while (dataLength > 0) {
            position++;
            encrypted[count++] = unmask(data.substring(position, position + chunkLength), mask);
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "";
            dataLength = data.length();
            chunkLength = '\u0006';
            position = -1;
            mask = 43;
            lastBlock = true;
        }
        ENCRYPTED_STRINGS = encrypted;
        DECRYPTED_STRINGS = new String[38];
        LOG = Logger.getInstance(LoginPanel.class);
    }

    public LoginPanel(@NotNull LoginService loginService,
                      char keyHigh,
                      @NotNull Runnable onDone,
                      @NotNull @NlsSafe LoginContext context,
                      int keyMid,
                      char keyLow,
                      @NotNull @NlsSafe String userName) {
        long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        long consentKey = key ^ 0x1381454ec714L;
        long handlerKey = key ^ 0x1f172737a7d7L;
        long listenerKey = key ^ 0x6bad074d78c4L;
        long layoutKey = key ^ 0x538afe627a21L;
        this.userName = userName;
        this.loginService = loginService;
        this.onDone = onDone;
        Consent consent = context == LoginContext.SimpleLoginContext ? null : EapFeedbackDialogs.findConsent(consentKey);
        this.consentHandler = consent == null ? null : new ConsentHandler(consent, handlerKey);
        this.loginService.addListener(new ReadyListener(this), listenerKey);
        buildLayout(context, layoutKey);
        setBackground(JBColor.background());
        loginService.addListener(new LoginStateListener(this), listenerKey);
        if (FeatureFlags.isEnabled()) {
            FlowState.set("");
        }
    }

    @Override
    public void dispose() {
        long key = 76735808440713L;
        long checkKey = key ^ 0x23d3d3e7c0fcL;
        long cancelKey = key ^ 0x22e88a2e5aa8L;
        char checkHigh = (char) (checkKey >>> 48);
        int checkMid = (int) (checkKey << 16 >>> 32);
        char checkLow = (char) (checkKey << 48 >>> 48);
        char cancelHigh = (char) (cancelKey >>> 48);
        int cancelMid = (int) (cancelKey << 16 >>> 32);
        char cancelLow = (char) (cancelKey << 48 >>> 48);
        Object[] args = ReflectionHelper.noArgs();
        Method executorMethod = ReflectionHelper.resolve(-8514986592822806066L, key);
        invokeMethod(executorMethod, executor, args);
        if (isRunning(checkHigh, checkMid, checkLow, actions)) {
            actions.cancel(cancelHigh, cancelMid, cancelLow);
        }
        if (isRunning(checkHigh, checkMid, checkLow, loginController)) {
            loginController.cancel(cancelHigh, cancelMid, cancelLow);
        }
    }

    private void buildLayout(LoginContext context, long key) {
        long linkBarKey = key ^ 0x2d56c3b8a93bL;
        long headingKey = key ^ 0xace2b4c16adL;
        long callbackKey = key ^ 0x5a731d88fdc9L;
        long accountPanelKey = key ^ 0x23925d39cc6bL;
        long loginPanelKey = key ^ 0x2747ca5bd250L;
        long manualPanelKey = key ^ 0x22e626e1255L;
        long cardKey = key ^ 0x42425212f6cbL;
        long listenerKey = key ^ 0x3827f92f02e5L;
        char callbackHigh = (char) (callbackKey >>> 48);
        int callbackMid = (int) (callbackKey << 16 >>> 32);
        char callbackLow = (char) (callbackKey << 48 >>> 48);
        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.weightx = 1;
        gbc.insets = JBInsets.emptyInsets();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        add(createLinkBar((char) (linkBarKey >>> 48), (int) (linkBarKey << 16 >>> 32),
                (char) (linkBarKey << 48 >>> 48)), gbc);
        gbc.fill = GridBagConstraints.NONE;
        var icon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 48);
        var successIcon = AllIcons.General.SuccessLogin;
        var avatar = new JLabel();
        if (icon != null) {
            gbc.gridy++;
            gbc.insets = JBUI.insetsBottom(24);
            avatar.setIcon(icon);
            add(avatar, gbc);
        }
        gbc.gridy++;
        gbc.insets = JBInsets.emptyInsets();
        var headerText = context.getHeading(headingKey, userName);
        @NlsSafe var title = new JLabel(headerText);
        title.setFont(JBFont.h1());
        add(title, gbc);
        loginService.addStateCallback(callbackHigh, callbackMid, callbackLow, state -> {
            Icon actualIcon = state == LoginState.LOGGED_IN ? successIcon : icon;
            avatar.setIcon(actualIcon);
            String text = state == LoginState.LOGGED_IN
                    ? IdeBundle.message(decrypt(-1112391090 - 6992, 1112391090 - 102, (int) 25178210688355L), userName)
                    : headerText;
            title.setText(text);
        });
        var loggedOutPanel = createAccountPanel(accountPanelKey);
        var loggedInPanel = createLoginPanel(loginPanelKey);
        var manualPanel = createManualPanel(manualPanelKey);
        var layout = new CardLayout();
        var cardPanel = new JPanel(layout);
        cardPanel.setOpaque(false);
        cardPanel.add(LoginState.LOGGED_OUT.name(), loggedOutPanel);
        cardPanel.add(LoginState.LOGGED_IN.name(), loggedInPanel);
        cardPanel.add(decrypt(1044234690 + 12795, 1044234690 + 9712, (int) key), manualPanel);
        String name = context.getCardName(cardKey, loginService);
        layout.show(cardPanel, name);

        if (context == LoginContext.ManualLoginContext) {
            loginService.addListener(new LogoutListener(this), listenerKey);
        } else {
            var switcher = new ContentSwitcher(this, layout, cardPanel);
            loginService.addListener(switcher, listenerKey);
            loginService.addStateCallback(callbackHigh, callbackMid, callbackLow, switcher);
        }
        gbc.gridy++;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weighty = 1;
        add(cardPanel, gbc);
    }

    private JComponent createLinkBar(char keyHigh, int keyMid, char keyLow) {
        long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        long listenerKey = key ^ 0x15713a97abdeL;
        var linkBar = Box.createHorizontalBox();
        linkBar.setMinimumSize(new Dimension(0, 75));
        linkBar.setPreferredSize(new Dimension(0, 75));
        linkBar.setOpaque(false);
        var cancelLink = new ActionLink(IdeBundle.message(decrypt(-41549190 + -(char) -22541, -41549190 + -(char) -31958,
                (int) key)), e -> {
            long actionKey = 35129928790080L;
            long checkKey = actionKey ^ 0x79eaf3907935L;
            long cancelKey = actionKey ^ 0x78d1aa59e361L;
            if (isRunning((char) (checkKey >>> 48), (int) (checkKey << 16 >>> 32),
                    (char) (checkKey << 48 >>> 48), loginController)) {
                loginController.cancel((char) (cancelKey >>> 48), (int) (cancelKey << 16 >>> 32),
                        (char) (cancelKey << 48 >>> 48));
            }
        });
        cancelLink.setVisible(false);
        cancelLink.setBorder(JBUI.Borders.empty(12));
        cancelLink.setAlignmentX(0f);
        cancelLink.setAlignmentY(0f);
        loginService.addListener(new LinkVisibilityUpdater(this, cancelLink), listenerKey);
        linkBar.add(cancelLink);
        return linkBar;
    }

    private JComponent createLoginPanel(long key) {
        long buttonKey = key ^ 0x57e8e4fb5351L;
        long statusKey = key ^ 0x6d68cfcc3419L;
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.weightx = 1;
        gbc.insets = JBUI.insetsTop(22);
        if (consentHandler != null) {
            panel.add(consentHandler, gbc);
        } else {
            panel.add(Box.createVerticalStrut(40), gbc);
        }
        gbc.gridy++;
        gbc.insets = JBUI.insetsTop(26);
        var continueButton = ButtonFactory.createButton(buttonKey,
                IdeBundle.message(decrypt(-194638950 - -5717, -194638950 - -13804, (int) key)),
                e -> onContinue(0x6c14b90c5449L ^ 0x37463ce5bda3L));
        continueButton.setPreferredSize(new JBDimension(121, 38));
        continueButton.setMinimumSize(new JBDimension(121, 38));
        panel.add(continueButton, gbc);
        gbc.gridy++;
        gbc.weighty = 1;
        gbc.insets = JBInsets.emptyInsets();
        panel.add(Box.createGlue(), gbc);
        gbc.gridy++;
        gbc.weighty = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = JBUI.insets(0, 20, 20, 0);
        StatusPanel box = new StatusPanel((char) (statusKey >>> 48), (int) (statusKey << 16 >>> 32), loginService,
                (char) (statusKey << 48 >>> 48));
        box.setOpaque(false);
        panel.add(box, gbc);
        return panel;
    }

    void onContinue(long key) {
        long consentKey = key ^ 0x7b97eaf7e69eL;
        if (consentHandler != null) {
            consentHandler.requestConsent(consentKey);
        }
        onDone.run();
    }

    private JComponent createManualPanel(long key) {
        long buttonKey = key ^ 0x72814cce9354L;
        long listenerKey = key ^ 0x3a099b4110b0L;
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        var bag = new GridBag().setDefaultAnchor(GridBagConstraints.CENTER)
                .setDefaultFill(GridBagConstraints.BOTH)
                .setDefaultWeightX(1.0).setDefaultInsets(JBInsets.emptyInsets());
        var message = new JEditorPane();
        message.setEditable(false);
        message.setContentType(decrypt(1548985260 + 15935, 1548985260 + 19056, (int) key));
        message.setOpaque(false);
        message.addHyperlinkListener(new HyperlinkHandler(this, message));
        message.setAlignmentX(0.5F);

        JBTextField field = new JBTextField();
        TextFieldUtil.install(field);
        field.setAlignmentX(0.5F);
        field.getEmptyText().setText(IdeBundle.message(decrypt(1548985260 + 15936, 1548985260 + 16855, (int) key)));
        field.setOpaque(false);
        field.addKeyListener(new KeyHandler(this, field));
        field.getDocument().addDocumentListener(new DocumentHandler(this, field));

        final var button = ButtonFactory.createButton(buttonKey,
                IdeBundle.message(decrypt(1548985260 + 15937, -1548985260 - 945, (int) key)),
                (e) -> {
                    long submitKey = 0x30c689078d5cL ^ 0x3b773a97fa4L;
                    submitCredentials((char) (submitKey >>> 48), (int) (submitKey << 16 >>> 32),
                            (char) (submitKey << 48 >>> 48), field);
                });
        button.setPreferredSize(new JBDimension(121, 38));
        button.setMinimumSize(new JBDimension(121, 38));
        loginService.addListener(new FormStateUpdater(this, message, field, button), listenerKey);
        loginService.addListener(new StateListener(this, field), listenerKey);
        panel.add(message, bag.nextLine().next().insets(20,120,0,120));
        panel.add(field, bag.nextLine().next().insets(22,150,0,150));
        panel.add(button, bag.nextLine().next().insetTop(25).fillCellNone().weightx(0));
        panel.add(Box.createVerticalGlue(), bag.nextLine().next().weighty(1));
        return panel;
    }

    private void submitCredentials(char keyHigh, int keyMid, char keyLow, JTextComponent field) {
        long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        long checkKey = key ^ 0x55685bd3bb8dL;
        long propertyKey = key ^ 0xa63fef37cfcL;
        long scheduleKey = key ^ 0xc130910e56aL;
        if (isRunning((char) (checkKey >>> 48), (int) (checkKey << 16 >>> 32), (char) (checkKey << 48 >>> 48),
                loginController)) {
            loginController.scheduleTask(field.getText().trim(), (char) (scheduleKey >>> 48),
                    (int) (scheduleKey << 16 >>> 32), (char) (scheduleKey << 48 >>> 48));
            EventLogger.getInstance().logSubmit();
        } else {
            setComponentProperties(field, propertyKey,
                    IdeBundle.message(decrypt(89258670 - (char) -3789, -89258670 - -(char) -32347, (int) key)));
        }
    }

    private static void setComponentProperties(JComponent component, long key, @Nls @Nullable String message) {
        String propertyKey = decrypt(-73268130 - -28968, -73268130 - -11128, (int) key);
        String propertyValue = message != null ? decrypt(-73268130 - -28971, 73268130 - 13703, (int) key) : null;
        component.putClientProperty(propertyKey, propertyValue);
        component.putClientProperty(decrypt(-73268130 - -28970, 73268130 - 31141, (int) key), message);
    }

    private JComponent createAccountPanel(long key) {
        long accountListKey = key ^ 0x6ee0a444c35L;
        long listenerKey = key ^ 0x1bb5a416ce8eL;
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        var bag = new GridBag().setDefaultAnchor(GridBagConstraints.CENTER).setDefaultFill(GridBagConstraints.NONE)
                .setDefaultWeightX(0, 1.0).setDefaultWeightX(1, 0.0).setDefaultWeightX(2, 1.0)
                .setDefaultWeightY(0.0);

        var accountList = createAccountList(accountListKey);
        var linkLabel = new JLabel(IdeBundle.message(decrypt(1661181180 + (char) -23840, -1661181180 - 28768,
                (int) key)));
        linkLabel.setForeground(ButtonFactory.FOREGROUND);
        final ActionLink accountLink = new ActionLink(IdeBundle.message(decrypt(1661181180 + (char) -23839,
                1661181180 + (char) -15450, (int) key)), e -> {
            long executorKey = 88845199244054L;
            Object[] args = ReflectionHelper.args((Runnable) () -> {
                long browseKey = 67536546222917L;
                long urlKey = browseKey ^ 0x9658c76686aL;
                try {
                    Object[] urlArgs = ReflectionHelper.args((char) (urlKey >>> 48), (int) (urlKey << 16 >>> 32),
                            (char) (urlKey << 48 >>> 48));
                    Method urlMethod = ReflectionHelper.resolve(-3241945500060242475L, browseKey);
                    String url;
                    try {
                        url = (String) urlMethod.invoke(null, urlArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    BrowserUtil.browse(url);
                } catch (IOException ex) {
                    LOG.error(decrypt(1814533080 - 27393, 1814533080 - 14613, (int) browseKey), ex);
                } catch (Throwable ex) {
                    throw sneakyThrow(ex);
                }
            });
            Method executorMethod = ReflectionHelper.resolve(8876064003791623400L, executorKey);
            invokeMethod(executorMethod, executor, args);
        });

        var supportLink = new ActionLink(IdeBundle.message(decrypt(1661181180 + (char) -23842,
                1661181180 + (char) -14112, (int) key)),
                e -> BrowserUtil.browse(decrypt(-1439148600 - -(char) -11226, -1439148600 - -(char) -6188,
                        (int) 82250062811773L)));
        var label = new JLabel(IdeBundle.message(decrypt(1661181180 + (char) -23841, -1661181180 + -(char) -28962,
                (int) key)), AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
        var refreshLink = new ActionLink(IdeBundle.message(decrypt(1661181180 + (char) -23844,
                -1661181180 + -(char) -13247, (int) key)), e -> {
            long refreshKey = 64027977964513L;
            long checkKey = refreshKey ^ 0x5c220d9c9294L;
            long cancelKey = refreshKey ^ 0x5d19545508c0L;
            long loginKey = refreshKey ^ 0x669d1035d295L;
            if (isRunning((char) (checkKey >>> 48), (int) (checkKey << 16 >>> 32),
                    (char) (checkKey << 48 >>> 48), actions)) {
                actions.cancel((char) (cancelKey >>> 48), (int) (cancelKey << 16 >>> 32),
                        (char) (cancelKey << 48 >>> 48));
            }
            EventLogger.getInstance().logLinkClick();
            loginService.login(true, (char) (loginKey >>> 48), null, (int) (loginKey << 16 >>> 32),
                    (char) (loginKey << 48 >>> 48));
        });
        var refreshBox = Box.createHorizontalBox();
        refreshBox.add(label);
        refreshBox.add(Box.createHorizontalStrut(5));
        refreshBox.add(refreshLink);
        refreshBox.setVisible(false);
        loginService.addListener(new BoxVisibilityUpdater(this, refreshBox), listenerKey);
        var authBox = Box.createHorizontalBox();
        authBox.add(linkLabel);
        authBox.add(Box.createHorizontalStrut(5));
        authBox.add(accountLink);
        authBox.setBorder(JBUI.Borders.empty());
        panel.add(Box.createHorizontalGlue(), bag.nextLine().next());
        panel.add(accountList, bag.next().insets(JBUI.insetsTop(32)));
        panel.add(Box.createHorizontalGlue(), bag.next());
        panel.add(authBox, bag.nextLine().next().coverLine(3).insetTop(22));
        panel.add(refreshBox, bag.nextLine().next().coverLine(3).insetTop(25));
        panel.add(Box.createVerticalGlue(), bag.nextLine().next().coverLine(3).weighty(1));
        panel.add(supportLink, bag.nextLine().next().coverLine(3).insetBottom(16));
        return panel;
    }

    private static boolean isRunning(char keyHigh, int keyMid, char keyLow, BaseJob task) {
        long key = ((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x73986864ee9fL;
        return task != null && !task.isFinished(key);
    }

    @NotNull
    private JComponent createAccountList(long key) {
        long buttonKey = key ^ 0x55d379dd015fL;
        long loadKey = key ^ 0x464c3fae3e76L;
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        panel.setBorder(JBUI.Borders.empty());
        GridBag bag = new GridBag().setDefaultWeightX(1.0).setDefaultFill(GridBagConstraints.HORIZONTAL)
                .setDefaultPaddingX(0).setDefaultInsets(JBUI.emptyInsets());
        JButton button = ButtonFactory.createButton(buttonKey,
                IdeBundle.message(decrypt(1765775040 + (char) -8916, -1765775040 + -(char) -29895, (int) key)),
                e -> onAccountSelected(null, e, 0x233389f90ec0L ^ 0x28ee4f7a3932L));
        button.setPreferredSize(new JBDimension(230, 38));
        button.setMinimumSize(new JBDimension(230, 38));
        panel.add(button, bag.nextLine().next());
        loadAccounts(accounts -> {
            long listKey = 40831537727516L;
            long separatorKey = listKey ^ 0x43ee84d9b74cL;
            Object[] args = ReflectionHelper.noArgs();
            Method listMethod = ReflectionHelper.resolve(5199774096803356013L, listKey);
            boolean hideAccounts = (Boolean) invokeMethod(listMethod, accounts, args);
            if (!hideAccounts) {
                JComponent separator = createSeparator(separatorKey);
                panel.add(separator, bag.nextLine().next().insets(5,0,5,0));
                Box buttons = Box.createHorizontalBox();
                accounts.forEach(pair -> {
                    if (buttons.getComponentCount() > 0) buttons.add(Box.createHorizontalGlue());
                    buttons.add(createAccountButton(pair.first, pair.second));
                });
                panel.add(buttons, bag.nextLine().next());
                revalidate();
            }
        }, loadKey);
        return panel;
    }

    private JComponent createAccountButton(com.jetbrains.K.x.T account, Image image) {
        JButton button = new JButton();
        Icon accountIcon = image != null ? new ImageIcon(image) : AllIcons.General.NotificationWarning;
        button.setIcon(accountIcon);
        button.setOpaque(false);
        button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        button.setContentAreaFilled(false);
        button.setBorderPainted(false);
        button.addActionListener(e -> onAccountSelected(account, e, 0x7b1e497b943cL ^ 0x70c38ff8a3ceL));
        Dimension size = button.getPreferredSize();
        size.width = 30;
        button.setPreferredSize(size);
        return button;
    }

    @SuppressWarnings("unchecked")
    private void loadAccounts(Consumer<List<Pair<com.jetbrains.K.x.T, Image>>> accountConsumer, long key) {
        AccountFuture future = loginService.getAccounts();
        Object[] args = ReflectionHelper.args((Runnable) () -> {
            List<Pair<com.jetbrains.K.x.T, Image>> pairs = ContainerUtil.map(
                    (List<com.jetbrains.K.x.T>) future.get(5000L, TimeUnit.MILLISECONDS), account -> {
                        long avatarKey = 0x361becc25f1fL ^ 0x4830bc52f5b1L;
                        Image image = loadAvatar((char) (avatarKey >>> 48), (int) (avatarKey << 16 >>> 32), account,
                                (char) (avatarKey << 48 >>> 48));
                        return new Pair<>(account, image);
                    });
            SwingUtilities.invokeLater(() -> {
                long callbackKey = 121122801654945L;
                Object[] callbackArgs = ReflectionHelper.args(pairs);
                Method callbackMethod = ReflectionHelper.resolve(2081930312058682903L, callbackKey);
                invokeMethod(callbackMethod, accountConsumer, callbackArgs);
            });
        });
        Method executorMethod = ReflectionHelper.resolve(-5320884438669043218L, key);
        invokeMethod(executorMethod, executor, args);
    }

    private static Image loadAvatar(char keyHigh, int keyMid, com.jetbrains.K.x.T account, char keyLow) {
        long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        boolean underDarcula = UIUtil.isUnderDarcula();
        try {
            String url;
            if (underDarcula) {
                Object[] args = ReflectionHelper.noArgs();
                Method urlMethod = ReflectionHelper.resolve(-6129324996806415899L, key);
                url = (String) invokeMethod(urlMethod, account, args);
            } else {
                Object[] args = ReflectionHelper.noArgs();
                Method urlMethod = ReflectionHelper.resolve(-6129389865116848542L, key);
                url = (String) invokeMethod(urlMethod, account, args);
            }
            if (url.equals(decrypt(-1351593840 + -(char) -171, 1351724910 - (char) -18143, (int) key))) {
                String svg = decrypt(-1351593840 + -(char) -170, -1351724910 - -(char) -15926, (int) key);
                return SVGLoader.load(new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8)), 1.0F);
            }
            return SVGLoader.load(new URL(url), 1f);
        } catch (MalformedURLException e) {
            LOG.error(decrypt(-1351593840 + -(char) -169, 1351593840 + (char) -4994, (int) key), e);
        } catch (Exception e) {
            LOG.error(decrypt(-1351593840 + -(char) -168, 1351724910 - (char) -7252, (int) key), e);
        }
        return null;
    }

    private void onAccountSelected(com.jetbrains.K.x.T account, ActionEvent e, long key) {
        long selectKey = key ^ 0x5fb3c1f86efaL;
        loginService.selectAccount((char) (selectKey >>> 48), (int) (selectKey << 16 >>> 32), account,
                (char) (selectKey << 48 >>> 48));
        String accountGroup;
        if (account != null) {
            Object[] args = ReflectionHelper.noArgs();
            Method groupMethod = ReflectionHelper.resolve(4012593281975308397L, key);
            accountGroup = (String) invokeMethod(groupMethod, account, args);
        } else {
            accountGroup = decrypt(964544130 - (char) -1505, -964413060 + -(char) -11364, (int) key);
        }
        EventLogger.getInstance().logEvent(LoginEventType.LoginDialog, accountGroup, FusInputEvent.from(e));
    }

    @NotNull
    private static JComponent createSeparator(long key) {
        SeparatorWithText separator = new SeparatorWithText();
        separator.setCaption(IdeBundle.message(decrypt(-1368764010 - -(char) -19670, -1368764010 - -(char) -8219,
                (int) key)));
        separator.setCaptionCentered(true);
        separator.setFont(JBFont.regular());
        return separator;
    }

    private void showPopup(@NotNull @Nls String text, @NotNull JComponent component) {
        var popupPanel = new JPanel();
        popupPanel.add(new JLabel(text));
        popupPanel.setBackground(JBColor.background());
        popupPanel.setBorder(JBUI.Borders.customLine(JBColor.gray));
        var popup = createPopup(component, popupPanel);
        popup.show();
        new Alarm(this).addRequest(() -> popup.hide(), 3000);
    }

    private static Popup createPopup(JComponent component, JComponent popupPanel) {
        Dimension size = popupPanel.getPreferredSize();
        int x = component.getSize().width / 2 - size.width / 2;
        int y = -size.height - 5;
        Point location = new Point(x, y);
        SwingUtilities.convertPointToScreen(location, component);
        return PopupFactory.getSharedInstance().getPopup(component, popupPanel, location.x, location.y);
    }

    // Invokes the method and rethrows the target's exception unchanged.
    private static Object invokeMethod(Method method, Object target, Object[] args) {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getTargetException());
        } catch (IllegalAccessException e) {
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

    private static String unmask(String chunk, int key) {
        char[] chars = chunk.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0: mask = 35; break;
                case 1: mask = 4; break;
                case 2: mask = 53; break;
                case 3: mask = 63; break;
                case 4: mask = 50; break;
                case 5: mask = 29; break;
                default: mask = 95; break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

    // Decodes an entry of the string table and caches the result.
    private static String decrypt(int id, int mix, int key) {
        int slot = (id ^ key ^ 0xfffffb85) & 0xffff;
        if (slot >= ENCRYPTED_STRINGS.length || ENCRYPTED_STRINGS[slot] == null) return "";
        if (DECRYPTED_STRINGS[slot] == null) {
            char[] chars = ENCRYPTED_STRINGS[slot].toCharArray();
            int base = seedFor(chars[0] & 0xff);
            int mixed = mix ^ key;
            int evenMask = (mixed & 0xff) - base;
            if (evenMask < 0) {
                evenMask += 256;
            }
            int oddMask = ((mixed & 0xffff) >>> 8) - base;
            if (oddMask < 0) {
                oddMask += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenMask);
                    evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddMask);
                    oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
                }
            }
            DECRYPTED_STRINGS[slot] = new String(chars).intern();
        }
        return DECRYPTED_STRINGS[slot];
    }

    private static int seedFor(int value) {
        switch (value) {
            case 0: return 65;
            case 1: return 224;
            case 2: return 108;
            case 3: return 202;
            case 4: return 190;
            case 5: return 1;
            case 6: return 236;
            case 7: return 153;
            case 8: return 43;
            case 9: return 87;
            case 10: return 247;
            case 11: return 53;
            case 12: return 246;
            case 13: return 227;
            case 14: return 146;
            case 15: return 82;
            case 16: return 114;
            case 17: return 208;
            case 18: return 138;
            case 19: return 102;
            case 20: return 174;
            case 21: return 117;
            case 22: return 11;
            case 23: return 31;
            case 24: return 59;
            case 25: return 106;
            case 26: return 111;
            case 27: return 176;
            case 28: return 204;
            case 29: return 225;
            case 30: return 187;
            case 31: return 61;
            case 32: return 171;
            case 33: return 79;
            case 34: return 54;
            case 35: return 39;
            case 36: return 228;
            case 37: return 58;
            case 38: return 26;
            case 39: return 8;
            case 40: return 27;
            case 41: return 137;
            case 42: return 200;
            case 43: return 63;
            case 44: return 134;
            case 45: return 68;
            case 46: return 62;
            case 47: return 93;
            case 48: return 188;
            case 49: return 83;
            case 50: return 23;
            case 51: return 197;
            case 52: return 55;
            case 53: return 207;
            case 54: return 126;
            case 55: return 6;
            case 56: return 86;
            case 57: return 115;
            case 58: return 56;
            case 59: return 32;
            case 60: return 140;
            case 61: return 145;
            case 62: return 196;
            case 63: return 254;
            case 64: return 242;
            case 65: return 127;
            case 66: return 40;
            case 67: return 186;
            case 68: return 147;
            case 69: return 232;
            case 70: return 173;
            case 71: return 124;
            case 72: return 29;
            case 73: return 96;
            case 74: return 132;
            case 75: return 50;
            case 76: return 210;
            case 77: return 248;
            case 78: return 184;
            case 79: return 99;
            case 80: return 230;
            case 81: return 189;
            case 82: return 37;
            case 83: return 143;
            case 84: return 149;
            case 85: return 51;
            case 86: return 42;
            case 87: return 33;
            case 88: return 235;
            case 89: return 142;
            case 90: return 180;
            case 91: return 94;
            case 92: return 195;
            case 93: return 64;
            case 94: return 191;
            case 95: return 172;
            case 96: return 231;
            case 97: return 181;
            case 98: return 253;
            case 99: return 91;
            case 100: return 183;
            case 101: return 105;
            case 102: return 240;
            case 103: return 131;
            case 104: return 10;
            case 105: return 101;
            case 106: return 141;
            case 107: return 166;
            case 108: return 109;
            case 109: return 161;
            case 110: return 121;
            case 111: return 116;
            case 112: return 157;
            case 113: return 234;
            case 114: return 3;
            case 115: return 80;
            case 116: return 20;
            case 117: return 76;
            case 118: return 73;
            case 119: return 84;
            case 120: return 245;
            case 121: return 151;
            case 122: return 21;
            case 123: return 30;
            case 124: return 125;
            case 125: return 250;
            case 126: return 15;
            case 127: return 90;
            case 128: return 164;
            case 129: return 57;
            case 130: return 154;
            case 131: return 165;
            case 132: return 223;
            case 133: return 249;
            case 134: return 251;
            case 135: return 178;
            case 136: return 13;
            case 137: return 0;
            case 138: return 182;
            case 139: return 118;
            case 140: return 72;
            case 141: return 28;
            case 142: return 169;
            case 143: return 104;
            case 144: return 18;
            case 145: return 100;
            case 146: return 112;
            case 147: return 233;
            case 148: return 119;
            case 149: return 41;
            case 150: return 22;
            case 151: return 74;
            case 152: return 95;
            case 153: return 237;
            case 154: return 14;
            case 155: return 78;
            case 156: return 167;
            case 157: return 130;
            case 158: return 238;
            case 159: return 144;
            case 160: return 156;
            case 161: return 194;
            case 162: return 198;
            case 163: return 139;
            case 164: return 45;
            case 165: return 239;
            case 166: return 215;
            case 167: return 152;
            case 168: return 175;
            case 169: return 16;
            case 170: return 199;
            case 171: return 133;
            case 172: return 9;
            case 173: return 170;
            case 174: return 123;
            case 175: return 85;
            case 176: return 163;
            case 177: return 241;
            case 178: return 155;
            case 179: return 17;
            case 180: return 5;
            case 181: return 193;
            case 182: return 52;
            case 183: return 120;
            case 184: return 255;
            case 185: return 212;
            case 186: return 66;
            case 187: return 77;
            case 188: return 229;
            case 189: return 67;
            case 190: return 252;
            case 191: return 222;
            case 192: return 92;
            case 193: return 98;
            case 194: return 38;
            case 195: return 110;
            case 196: return 2;
            case 197: return 162;
            case 198: return 243;
            case 199: return 226;
            case 200: return 179;
            case 201: return 34;
            case 202: return 24;
            case 203: return 219;
            case 204: return 36;
            case 205: return 211;
            case 206: return 128;
            case 207: return 150;
            case 208: return 4;
            case 209: return 75;
            case 210: return 89;
            case 211: return 218;
            case 212: return 71;
            case 213: return 217;
            case 214: return 19;
            case 215: return 122;
            case 216: return 159;
            case 217: return 129;
            case 218: return 97;
            case 219: return 60;
            case 220: return 201;
            case 221: return 192;
            case 222: return 103;
            case 223: return 81;
            case 224: return 88;
            case 225: return 206;
            case 226: return 177;
            case 227: return 216;
            case 228: return 46;
            case 229: return 158;
            case 230: return 70;
            case 231: return 203;
            case 232: return 48;
            case 233: return 185;
            case 234: return 221;
            case 235: return 69;
            case 236: return 205;
            case 237: return 213;
            case 238: return 168;
            case 239: return 136;
            case 240: return 25;
            case 241: return 44;
            case 242: return 7;
            case 243: return 12;
            case 244: return 244;
            case 245: return 47;
            case 246: return 107;
            case 247: return 148;
            case 248: return 160;
            case 249: return 135;
            case 250: return 49;
            case 251: return 214;
            case 252: return 209;
            case 253: return 35;
            case 254: return 113;
            default: return 220;
        }
    }
}
