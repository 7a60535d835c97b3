/*
 * Single-method listener with no arguments, called once leaving has been chosen.
 */
package com.calvira.sdk.callback;

/**
 * The user chose to leave the game.
 */
public interface ExitCallBack {

    void onExit();
}
