/*
 * Forwards a register-and-login success from RegisterLoginDialog to the LoginDialog that opened
 * it, which then notifies its own listener and closes.
 */
package app.dialog;

/**
 * 注册登录结果桥接：把注册成功的消息转发给外层的 LoginDialog 去关闭和回调。
 */
public final class RegisterLoginBridge implements RegisterLoginDialog.RegisterLoginListener {

    public final LoginDialog loginDialog;

    public RegisterLoginBridge(LoginDialog loginDialog) {
        this.loginDialog = loginDialog;
    }

    /**
     * Not declared by the listener interface; RegisterLoginDialog reaches it by casting to this
     * class.
     */
    public final void onRegisterLoginSuccess() {
        loginDialog.onRegisterSuccess();
    }
}
