/*
 * Process-wide holder of the game id: MainActivity sets it from the manifest at start, and it
 * stays null until then.
 */
package com.evvanor.common.model;

/**
 * The client settings of the SDK; the game id goes into every order's cpExtra.
 */
public class CommonSdkClientConfigInfo {

    private static final CommonSdkClientConfigInfo instance = new CommonSdkClientConfigInfo();
    private String gameId;

    public static CommonSdkClientConfigInfo getInstance() {
        return instance;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
