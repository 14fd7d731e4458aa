package cn.gundam.sdk.shell.exception;

/**
 * Stand-in for the game SDK's exception: a call was made before initSdk succeeded for the activity.
 */
public class AliNotInitException extends Exception {
    public AliNotInitException(String message) {
        super(message);
    }
}
