package cn.gundam.sdk.shell.open;

/**
 * Stand-in for the game SDK's game parameters: game id and screen orientation.
 */
public class ParamInfo {
    private int gameId;

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    /** The stand-in shows no game screen, so the orientation changes nothing. */
    public void setOrientation(UCOrientation orientation) {
    }
}
