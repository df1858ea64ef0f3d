package example;

import com.app.core.plugin.AppContext;
import com.app.core.plugin.PluginSettings;
import com.intellij.diagnostic.LoadingState;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.json.stream.mapper.AccountSession;
import com.json.stream.mapper.AuthHost;
import com.json.stream.mapper.AuthListener;
import com.login.LoginContext;
import com.login.LoginPanel;
import com.login.LoginService;
import com.login.Owner;
import com.x.notify.PluginChooserPanel;
import com.x.notify.PluginState;
import com.x.notify.StatusHandler;

import java.awt.GridLayout;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Does the host's part: starts the IDE stand-in's application and opens one window with the plug-in's
 * login panel and plug-in chooser panel. A panel whose construction stops (at a keyed call or a withheld
 * string) is shown as the error it stopped with.
 */
public final class Main {

    public static void main(String[] args) {
        ApplicationManager.setApplication(new Application());
        LoadingState.setCurrentState(LoadingState.APP_STARTED);
        SwingUtilities.invokeLater(Main::openWindow);
    }

    private static void openWindow() {
        AccountSession session = new AccountSession(new AuthHost());
        LoginService loginService = new Owner(session, AuthListener.OTHER);
        AppContext plugin = AppContext.of("PLG", 0L, "Licensed plug-in");
        PluginState state = new PluginState(session, plugin, List.of(plugin),
                Map.of(plugin, new PluginSettings(plugin)));
        StatusHandler statusHandler = new StatusHandler();

        JFrame frame = new JFrame("Plug-in licensing");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().setLayout(new GridLayout(1, 2));
        frame.add(create("LoginPanel", () -> new LoginPanel(loginService, (char) 0, () -> { },
                LoginContext.SimpleLoginContext, 0, (char) 0, System.getProperty("user.name"))));
        frame.add(create("PluginChooserPanel", () -> new PluginChooserPanel(0L, state, statusHandler)));
        frame.setSize(900, 500);
        frame.setVisible(true);
    }

    private static JComponent create(String name, Supplier<JComponent> panel) {
        try {
            return panel.get();
        } catch (RuntimeException e) {
            System.err.println(name + " stopped: " + e);
            return new JLabel("<html>" + name + " stopped:<br>" + e + "</html>");
        }
    }
}
