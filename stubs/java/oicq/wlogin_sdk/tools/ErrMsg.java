package oicq.wlogin_sdk.tools;

/**
 * Plain stand-in for the QQ sign-in SDK's error message (the QQ sign-in service is not built): the failure's
 * text, as the login screen shows it.
 */
public class ErrMsg {
    private final String message;

    public ErrMsg(String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }
}
