package com.x.notify;

import com.intellij.openapi.diagnostic.Logger;
import com.login.LoginService;
import com.login.LoginState;

/**
 * 状态面板的命令处理器：登录状态真正改变时记入日志。
 */
public class CommandHandler implements LoginService.StateCallback {

    private static final Logger LOG = Logger.getInstance(CommandHandler.class);

    private LoginState lastState;

    public CommandHandler(LoginService loginService) {
        this.lastState = loginService.getState();
    }

    @Override
    public void onStateChanged(LoginState state) {
        if (state != lastState) {
            lastState = state;
            LOG.info("Login state: " + state);
        }
    }
}
