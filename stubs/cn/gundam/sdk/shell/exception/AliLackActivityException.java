package cn.gundam.sdk.shell.exception;

/**
 * Stand-in for the game SDK's exception: a call was made without an activity.
 */
public class AliLackActivityException extends Exception {
    public AliLackActivityException(String message) {
        super(message);
    }
}
