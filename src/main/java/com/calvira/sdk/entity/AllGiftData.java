/*
 * Pairs one Game with a list of SdkGifInfo entries as a Serializable holder. It is marked
 * deprecated, so the compiler warns wherever it is used.
 */
package com.calvira.sdk.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Description 所有游戏礼包；已弃用
 */
@Deprecated
public class AllGiftData implements Serializable {
    /**
     * Fixed so that instances serialized earlier still deserialize after compatible field changes.
     */
    private static final long serialVersionUID = 2994412788390389216L;
    private Game game;
    private List<SdkGifInfo> sdkGifInfos;

    public AllGiftData() {

    }

    public Game getGame() {
        return game;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public List<SdkGifInfo> getSdkGifInfos() {
        return sdkGifInfos;
    }

    public void setSdkGifInfos(List<SdkGifInfo> sdkGifInfos) {
        this.sdkGifInfos = sdkGifInfos;
    }
}
