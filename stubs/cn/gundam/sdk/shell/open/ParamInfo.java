package cn.gundam.sdk.shell.open;

/**
 * Stand-in for the game SDK's game parameters: game id and screen orientation.
 */
public class ParamInfo {
    private int gameId;
    private UCOrientation orientation;

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setOrientation(UCOrientation orientation) {
        this.orientation = orientation;
    }
}
