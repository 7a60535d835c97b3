// Stand-in for the multi-channel framework's callback: the game's side of every channel result.
package com.vallaria.api;

public interface IChannelCallback {

    void onInitSuccess();

    void onInitFail(String msg);

    void onLoginSuccess(ChannelLoginResult result);

    void onLoginFail(String msg);

    void onLogout(boolean fromChannel);

    void onPaySuccess();

    void onPayFail(String msg);

    void onChannelExit();
}
