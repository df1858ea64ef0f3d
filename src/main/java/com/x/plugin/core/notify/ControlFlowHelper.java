package com.x.plugin.core.notify;

import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.BrowserUtil;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationDisplayType;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsConfiguration;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.jetbrains.K.x.xo;
import com.json.stream.mapper.ActionLink2;
import com.json.stream.mapper.LogLevel;
import com.json.stream.mapper.NotificationModel;
import com.json.stream.mapper.ReflectionHelper;
import com.x.notify.Account;

import java.awt.AWTKeyStroke;
import java.awt.KeyboardFocusManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

public final class ControlFlowHelper {
    // Throws the error for a null @NotNull argument; index selects the parameter description.
    private static void reportNullArgument(int index) {
        long key = 127843038131986L;
        int state = checkState();
        String format = decodeString(958383840 + 32154, 958383840 + (char) -29654, (int) key);
        Object[] args = new Object[3];
        args[0] = decodeString(958383840 + 32133, -958383840 + -(char) -25474, (int) key);
        args[1] = decodeString(958383840 + 32132, -958383840 - 16191, (int) key);
        if (state == 0) {
            switch (index) {
                case 1: {
                    args[2] = decodeString(958383840 + 32134, -958383840 + -(char) -21845, (int) key);
                    break;
                }
                case 2: {
                    args[2] = decodeString(958383840 + 32129, 958383840 + 27346, (int) key);
                    break;
                }
                default: {
                    args[2] = decodeString(958383840 + 32135, -958383840 + -(char) -20064, (int) key);
                    break;
                }
            }
        }
        throw new IllegalArgumentException(String.format(format, args));
    }

    public static void applyFocusTraversalKeys(long key, JTextArea area) {
        Set<AWTKeyStroke> keys;
        try {
            Object[] forwardArgs = ReflectionHelper.args(KeyStroke.getKeyStroke(decodeString(-866503770 - -23961, 866503770 - (char) -22211, (int) key)));
            Method forwardMethod = ReflectionHelper.lookupMethod(2458172525889259758L, key);
            try {
                keys = (Set<AWTKeyStroke>) forwardMethod.invoke(null, forwardArgs);
            }
            catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            area.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, keys);
            Object[] backwardArgs = ReflectionHelper.args(KeyStroke.getKeyStroke(decodeString(-866503770 - -23960, 866503770 - 21196, (int) key)));
            Method backwardMethod = ReflectionHelper.lookupMethod(2458172525889259758L, key);
            try {
                keys = (Set<AWTKeyStroke>) backwardMethod.invoke(null, backwardArgs);
            }
            catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            area.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, keys);
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public static void showNotification(@NlsContexts.NotificationTitle String title, @NlsContexts.NotificationContent String content, NotificationType type, long key) {
        try {
            long parseKey = key ^ 0x4e8a4e802725L;
            int guard = getGuard();
            NotificationModel model = parseNotification(title, content, parseKey);
            if (guard != 0 && model == null) {
                postNotification(
                        title,
                        content,
                        type,
                        notification -> notification
                );
                return;
            }
            LogLevel level = model.getLevel();
            postNotification(
                    model.getTitle(),
                    model.getContent(),
                    guard != 0 && level == null ? type : level.toNotificationType(),
                    notification -> {
                        int state = checkState();
                        for (ActionLink2 link : model.getActions()) {
                            Notification withAction = notification.addAction(
                                    NotificationAction.createSimple(
                                            () -> link.getText(),
                                            () -> BrowserUtil.browse(link.getUrl())
                                    )
                            );
                            if (state != 0)
                                return withAction;
                        }
                        return notification;
                    }
            );
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    private static NotificationModel parseNotification(
            @NlsContexts.NotificationTitle String title,
            String xml,
            long key
    ) {
        int state = checkState();
        try {
            Element root = JDOMUtil.load(xml);
            if (decodeString(-190706850 + -(char) -24122, 190706850 + (char) -25783, (int) key).equals(root.getName())) {
                Namespace namespace = root.getNamespace();
                String xmlTitle = root.getChildText(decodeString(-190706850 + -(char) -24123, -190706850 + -(char) -5831, (int) key), namespace);
                String content = xmlTitle;
                if (state == 0) {
                    if (xmlTitle == null)
                        return null;
                    content = root.getChildText(decodeString(-190706850 + -(char) -24128, -190706850 + -(char) -17466, (int) key), namespace);
                }
                String levelText = root.getChildText(decodeString(-190706850 + -(char) -24129, 190706850 + (char) -13399, (int) key), namespace);
                LogLevel level;
                boolean isError = decodeString(-190706850 + -(char) -24126, 190706850 + (char) -28713, (int) key).equals(levelText);
                if (state != 0) {
                    level = null;
                } else if (isError) {
                    level = LogLevel.ERR;
                } else if (decodeString(-190706850 + -(char) -24127, -190706850 + -(char) -23090, (int) key).equals(levelText)) {
                    level = LogLevel.WARN;
                } else if (decodeString(-190706850 + -(char) -24116, -190706850 + -(char) -13045, (int) key).equals(levelText)) {
                    level = LogLevel.INFO;
                } else {
                    level = null;
                }
                Element actionsElement = root.getChild(decodeString(-190706850 + -(char) -24117, -190706850 + -(char) -24308, (int) key), namespace);
                List links;
                collect:
                {
                    if (actionsElement != null) {
                        links = new ArrayList<>();
                        List children = actionsElement.getChildren(decodeString(-190706850 + -(char) -24114, 190706850 + (char) -9815, (int) key), namespace);
                        Iterator<?> iterator = children.iterator();
                        do {
                            if (!iterator.hasNext())
                                break;
                            Element item = (Element) iterator.next();
                            String itemText = item.getChildText(decodeString(-190706850 + -(char) -24115, 190837920 - (char) -1139, (int) key), namespace);
                            if (state != 0)
                                break collect;
                            if (itemText == null)
                                continue;
                            String itemUrl = item.getChildText(decodeString(-190706850 + -(char) -24120, -190706850 + -(char) -7190, (int) key), namespace);
                            if (itemUrl != null) {
                                Object[] addArgs = ReflectionHelper.args(new SimpleActionLink(itemText, itemUrl));
                                Method addMethod = ReflectionHelper.lookupMethod(-2678893050363244962L, key);
                                try {
                                    addMethod.invoke(links, addArgs);
                                }
                                catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                        } while (state == 0);
                        if (state == 0)
                            break collect;
                    }
                    Object[] emptyArgs = ReflectionHelper.noArgs();
                    Method emptyMethod = ReflectionHelper.lookupMethod(-2678984049884416959L, key);
                    try {
                        links = (List) emptyMethod.invoke(null, emptyArgs);
                    }
                    catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return
                        new ParsedNotification(
                                level,
                                content,
                                title,
                                xmlTitle,
                                links);
            }
            return null;
        } catch (Throwable e) {
            return null;
        }
    }

    public static void postNotification(
            @NlsContexts.NotificationTitle String title,
            @NlsContexts.NotificationContent String content,
            NotificationType type,
            Function<? super Notification, ? extends Notification> decorator
    ) {
        runWhenAppStarted(
                application -> {
                    long key = 45475110171537L;
                    String tag = decodeString(3538890 + 305, -3538890 - 12892, (int) key);
                    NotificationsConfiguration.getNotificationsConfiguration().register(
                            decodeString(3538890 + 302, 3538890 + 11870, (int) key),
                            NotificationDisplayType.STICKY_BALLOON);
                    Notification notification = decorator.apply(new PluginNotification(
                            decodeString(3538890 + 302, 3538890 + 11870, (int) key),
                            title,
                            content,
                            type,
                            tag));
                    Notifications.Bus.notify(notification);
                }
        );
    }

    public static void runWhenReady(Consumer<? super Account> consumer, Runnable onDisposed) {
        runWhenAppStarted(new AccountStartupCallback(consumer, onDisposed));
    }

    public static void runWhenAppStarted(@NotNull StartupCallback callback) {
        try {
            int guard = getGuard();
            if (guard != 0 && callback == null)
                reportNullArgument(0);
            Runnable task = () -> {
                int lambdaGuard = getGuard();
                Application application = ApplicationManager.getApplication();
                // Retry later while the application is missing or not started yet
                if (lambdaGuard != 0 && (application == null || !LoadingState.APP_STARTED.isOccurred())) {
                    AppExecutorUtil.getAppScheduledExecutorService().schedule(
                            () -> runWhenAppStarted(callback),
                            3000L,
                            TimeUnit.MILLISECONDS
                    );
                    return;
                }
                if (application.isDisposed()) {
                    callback.onAppDisposed();
                    if (lambdaGuard != 0)
                        return;
                }
                callback.onAppReady(application);
            };
            SwingUtilities.invokeLater(task);
        }
        catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public static void runInBackground(long key, @NotNull Runnable runnable) {
        try {
            int guard = getGuard();
            if (runnable == null)
                reportNullArgument(1);
            if (!LoadingState.APP_STARTED.isOccurred() || ApplicationManager.getApplication() == null) {
                AppExecutorUtil.getAppScheduledExecutorService()
                        .schedule(() -> runInBackground(0x7b8c0cb5ff4bL ^ 0x5c7e4a91d76eL, runnable), 3000L, TimeUnit.MILLISECONDS);
                if (guard != 0)
                    return;
            }
            ExecutorService executorService = AppExecutorUtil.getAppExecutorService();
            Object[] runArgs = ReflectionHelper.args(runnable);
            Method runMethod = ReflectionHelper.lookupMethod(2890583155898566619L, key);
            try {
                runMethod.invoke(executorService, runArgs);
            }
            catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public static void runOnAppStart(long key, @NotNull Runnable runnable) {
        try {
            int guard = getGuard();
            if (runnable == null)
                reportNullArgument(2);
            if (LoadingState.APP_STARTED.isOccurred()) {
                Application application = ApplicationManager.getApplication();
                if (guard == 0 || application != null) {
                    if (guard != 0) {
                        application = ApplicationManager.getApplication();
                        if (application.isDisposed()) {
                            runnable.run();
                            return;
                        }
                    }
                    application.getMessageBus().connect().subscribe(AppLifecycleListener.TOPIC, new RunOnStartListener(runnable));
                    return;
                }
            }
            AppExecutorUtil.getAppScheduledExecutorService()
                    .schedule(() -> runOnAppStart(0xc8847f35557L ^ 0x34e1cf0d6ccaL, runnable), 3000L, TimeUnit.MILLISECONDS);
        }
        catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public static boolean runIfNonModal(long key, Runnable runnable) {
        try {
            xo result = new xo<>(Boolean.TRUE);
            Runnable task = () -> {
                try {
                    long setKey = 84117971713179L;
                    int state = checkState();
                    Application application = ApplicationManager.getApplication();
                    // A modal dialog is showing: report false instead of running
                    if (application != null && ModalityState.current().dominates(ModalityState.nonModal())) {
                        Object[] setArgs = ReflectionHelper.args(Boolean.FALSE);
                        Method setMethod = ReflectionHelper.lookupMethod(-4837206919801793668L, setKey);
                        try {
                            setMethod.invoke(result, setArgs);
                        }
                        catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (state == 0)
                            return;
                    }
                    runnable.run();
                } catch (Throwable e) {
                    throw rethrowUnchecked(e);
                }
            };
            EdtInvocationManager.invokeAndWaitIfNeeded(task);
            Object[] getArgs = ReflectionHelper.noArgs();
            Method getMethod = ReflectionHelper.lookupMethod(-4808921805291211735L, key);
            Object value;
            try {
                value = getMethod.invoke(result, getArgs);
            }
            catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (Boolean) value;
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    private static int guard;

    public static void setGuard(int value) {
        guard = value;
    }

    public static int getGuard() {
        return guard;
    }

    public static int checkState() {
        try {
            final int value = getGuard();
            try {
                return value != 0 ? 0 : 22;
            }
            catch (IllegalArgumentException e) {
                throw e;
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    private static final String[] encodedStrings;
    private static final String[] decodedCache;

    // Decodes an entry of the string table once and caches it.
    private static String decodeString(int selector, int seed, int key) {
        int slot = (selector ^ key ^ 0xffffb367) & 0xffff;
        if (slot >= encodedStrings.length || encodedStrings[slot] == null) return "";
        if (decodedCache[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int offset = (switch (chars[0] & 0xFF) {
                case 0 -> 158;
                case 1 -> 145;
                case 2 -> 12;
                case 3 -> 1;
                case 4 -> 252;
                case 5 -> 240;
                case 6 -> 74;
                case 7 -> 167;
                case 8 -> 247;
                case 9 -> 159;
                case 10 -> 90;
                case 11 -> 63;
                case 12 -> 23;
                case 13 -> 86;
                case 14 -> 71;
                case 15 -> 115;
                case 16 -> 82;
                case 17 -> 111;
                case 18 -> 40;
                case 19 -> 188;
                case 20 -> 150;
                case 21 -> 184;
                case 22 -> 237;
                case 23 -> 38;
                case 24 -> 27;
                case 25 -> 180;
                case 26 -> 75;
                case 27 -> 65;
                case 28 -> 108;
                case 29 -> 176;
                case 30 -> 47;
                case 31 -> 84;
                case 32 -> 136;
                case 33 -> 57;
                case 34 -> 2;
                case 35 -> 194;
                case 36 -> 54;
                case 37 -> 50;
                case 38 -> 153;
                case 39 -> 73;
                case 40 -> 29;
                case 41 -> 122;
                case 42 -> 255;
                case 43 -> 101;
                case 44 -> 157;
                case 45 -> 0;
                case 46 -> 4;
                case 47 -> 183;
                case 48 -> 197;
                case 49 -> 49;
                case 50 -> 232;
                case 51 -> 19;
                case 52 -> 53;
                case 53 -> 28;
                case 54 -> 14;
                case 55 -> 5;
                case 56 -> 155;
                case 57 -> 45;
                case 58 -> 100;
                case 59 -> 216;
                case 60 -> 11;
                case 61 -> 186;
                case 62 -> 128;
                case 63 -> 235;
                case 64 -> 228;
                case 65 -> 147;
                case 66 -> 246;
                case 67 -> 118;
                case 68 -> 217;
                case 69 -> 161;
                case 70 -> 56;
                case 71 -> 241;
                case 72 -> 213;
                case 73 -> 227;
                case 74 -> 109;
                case 75 -> 175;
                case 76 -> 119;
                case 77 -> 152;
                case 78 -> 97;
                case 79 -> 177;
                case 80 -> 70;
                case 81 -> 142;
                case 82 -> 16;
                case 83 -> 42;
                case 84 -> 61;
                case 85 -> 149;
                case 86 -> 238;
                case 87 -> 96;
                case 88 -> 67;
                case 89 -> 143;
                case 90 -> 226;
                case 91 -> 34;
                case 92 -> 66;
                case 93 -> 107;
                case 94 -> 133;
                case 95 -> 22;
                case 96 -> 76;
                case 97 -> 248;
                case 98 -> 250;
                case 99 -> 37;
                case 100 -> 234;
                case 101 -> 181;
                case 102 -> 193;
                case 103 -> 202;
                case 104 -> 62;
                case 105 -> 191;
                case 106 -> 243;
                case 107 -> 6;
                case 108 -> 164;
                case 109 -> 114;
                case 110 -> 195;
                case 111 -> 169;
                case 112 -> 124;
                case 113 -> 254;
                case 114 -> 131;
                case 115 -> 20;
                case 116 -> 249;
                case 117 -> 189;
                case 118 -> 209;
                case 119 -> 112;
                case 120 -> 203;
                case 121 -> 154;
                case 122 -> 224;
                case 123 -> 170;
                case 124 -> 79;
                case 125 -> 137;
                case 126 -> 178;
                case 127 -> 81;
                case 128 -> 39;
                case 129 -> 166;
                case 130 -> 172;
                case 131 -> 168;
                case 132 -> 92;
                case 133 -> 91;
                case 134 -> 182;
                case 135 -> 127;
                case 136 -> 72;
                case 137 -> 251;
                case 138 -> 15;
                case 139 -> 139;
                case 140 -> 146;
                case 141 -> 185;
                case 142 -> 117;
                case 143 -> 125;
                case 144 -> 10;
                case 145 -> 132;
                case 146 -> 36;
                case 147 -> 9;
                case 148 -> 18;
                case 149 -> 163;
                case 150 -> 58;
                case 151 -> 52;
                case 152 -> 160;
                case 153 -> 83;
                case 154 -> 59;
                case 155 -> 32;
                case 156 -> 106;
                case 157 -> 199;
                case 158 -> 140;
                case 159 -> 87;
                case 160 -> 219;
                case 161 -> 104;
                case 162 -> 121;
                case 163 -> 198;
                case 164 -> 214;
                case 165 -> 220;
                case 166 -> 69;
                case 167 -> 33;
                case 168 -> 31;
                case 169 -> 123;
                case 170 -> 94;
                case 171 -> 13;
                case 172 -> 144;
                case 173 -> 110;
                case 174 -> 64;
                case 175 -> 210;
                case 176 -> 233;
                case 177 -> 190;
                case 178 -> 208;
                case 179 -> 17;
                case 180 -> 30;
                case 181 -> 187;
                case 182 -> 151;
                case 183 -> 211;
                case 184 -> 93;
                case 185 -> 236;
                case 186 -> 245;
                case 187 -> 8;
                case 188 -> 78;
                case 189 -> 51;
                case 190 -> 222;
                case 191 -> 41;
                case 192 -> 138;
                case 193 -> 165;
                case 194 -> 201;
                case 195 -> 171;
                case 196 -> 156;
                case 197 -> 48;
                case 198 -> 126;
                case 199 -> 207;
                case 200 -> 102;
                case 201 -> 24;
                case 202 -> 129;
                case 203 -> 221;
                case 204 -> 179;
                case 205 -> 223;
                case 206 -> 7;
                case 207 -> 230;
                case 208 -> 204;
                case 209 -> 174;
                case 210 -> 200;
                case 211 -> 173;
                case 212 -> 120;
                case 213 -> 196;
                case 214 -> 43;
                case 215 -> 103;
                case 216 -> 89;
                case 217 -> 130;
                case 218 -> 229;
                case 219 -> 98;
                case 220 -> 21;
                case 221 -> 162;
                case 222 -> 60;
                case 223 -> 55;
                case 224 -> 253;
                case 225 -> 44;
                case 226 -> 113;
                case 227 -> 88;
                case 228 -> 134;
                case 229 -> 105;
                case 230 -> 242;
                case 231 -> 95;
                case 232 -> 25;
                case 233 -> 77;
                case 234 -> 205;
                case 235 -> 148;
                case 236 -> 35;
                case 237 -> 85;
                case 238 -> 225;
                case 239 -> 212;
                case 240 -> 239;
                case 241 -> 99;
                case 242 -> 116;
                case 243 -> 215;
                case 244 -> 231;
                case 245 -> 46;
                case 246 -> 26;
                case 247 -> 141;
                case 248 -> 135;
                case 249 -> 244;
                case 250 -> 3;
                case 251 -> 218;
                case 252 -> 68;
                case 253 -> 80;
                case 254 -> 206;
                default -> 192;
            });

            int evenKey = ((seed ^ key) & 0xFF) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }

            int oddKey = (((seed ^ key) & 0xFFFF) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }

            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = (((evenKey >>> 3) | (evenKey << 5)) ^ chars[i]) & 0xFF;
                }
                else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = (((oddKey >>> 3) | (oddKey << 5)) ^ chars[i]) & 0xFF;
                }
            }

            decodedCache[slot] = new String(chars).intern();
        }
        return decodedCache[slot];
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T { //noinspection unchecked
        throw (T) thrown; }

    // Fills the string table from two length-prefixed blobs, each with its own key.
    static {
        String[] strings = new String[21];
        int count = 0;
        String blob = "";
        int blobLength = blob.length();
        char chunkLength = '\u000b';
        int position = -1;

        setGuard(66);
        int key = 56;
        boolean lastBlob = false;
        while (blobLength > 0) {
            position++;
            char[] chars = blob.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask = switch (index % 7) {
                    case 0 -> 73;
                    case 1 -> 104;
                    case 2 -> 26;
                    case 3 -> 4;
                    case 4 -> 86;
                    case 5 -> 33;
                    default -> 76;
                };
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < blobLength) {
                chunkLength = blob.charAt(position);
                continue;
            }
            if (lastBlob)
                break;
            blob = "";
            blobLength = blob.length();
            chunkLength = '\'';
            position = -1;
            key = 80;
            lastBlob = true;
        }
        encodedStrings = strings;
        decodedCache = new String[21];
    }
}
