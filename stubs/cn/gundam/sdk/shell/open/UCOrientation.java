package cn.gundam.sdk.shell.open;

/**
 * Stand-in for the game SDK's screen orientations.
 */
public enum UCOrientation {
    LANDSCAPE
}
