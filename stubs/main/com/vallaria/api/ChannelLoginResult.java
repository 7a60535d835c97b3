// Stand-in for the multi-channel framework's login result: the channel data handed to the game.
package com.vallaria.api;

import java.util.Map;

public class ChannelLoginResult {

    private Map<String, Object> channelData;

    public Map<String, Object> getChannelData() {
        return channelData;
    }

    public void setChannelData(Map<String, Object> channelData) {
        this.channelData = channelData;
    }
}
