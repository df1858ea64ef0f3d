package com.x.notify;

import com.login.LoginService;
import com.login.LoginState;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 状态栏面板：显示登录服务当前的登录状态。
 */
public class StatusPanel extends JPanel {

    // 状态文本
    final JLabel statusLabel = new JLabel();

    public StatusPanel(char keyHigh, int keyMiddle, LoginService loginService, char keyLow) {
        super(new BorderLayout());
        add(statusLabel, BorderLayout.CENTER);
        // 登录状态变化时更新文本
        loginService.addStateCallback(keyHigh, keyMiddle, keyLow, state ->
                statusLabel.setText(state == LoginState.LOGGED_IN ? "Signed in" : "Not signed in"));
    }
}
