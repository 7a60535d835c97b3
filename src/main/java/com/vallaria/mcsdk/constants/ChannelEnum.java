/*
 * Maps channel ids, kept as numeric strings, to the fully qualified names of channel classes, and
 * getChannelClassName looks an id up. Several ids share one class: many resolve to MaichiSdk, 20
 * and 53 both resolve to GuopanSdk, and 90 and 93 both resolve to LingJieSdk. Because of this, the
 * class name alone does not identify the channel. Ids run from 1 to 93, then jump to 1000 and 1001
 * for classes in the oversea subpackage.
 */
package com.vallaria.mcsdk.constants;

import android.util.Log;

import com.vallaria.support.utils.LogUtil;

public enum ChannelEnum {

    UC("1", "com.vallaria.channel.UcSdk"),

    YYB("2", "com.vallaria.channel.YYBSdk"),

    OPPO("3", "com.vallaria.channel.OppoSdk"),

    VIVO("4", "com.vallaria.channel.VivoSdk"),

    HUAWEI("5", "com.vallaria.channel.HwSdk"),

    XIAOMI("6", "com.vallaria.channel.XiaoMiSdk"),

    M360("7", "com.vallaria.channel.M360Sdk"),

    MEIZU("8", "com.vallaria.channel.MeizuSdk"),

    BAIDU("9", "com.vallaria.channel.BaiduSdk"),

    COOLPAD("10", "com.vallaria.channel.CoolpadSdk"),

    LENOVO("11", "com.vallaria.channel.LenovoSdk"),

    AMIGO("12", "com.vallaria.channel.AmigoSdk"),

    TT("13", "com.vallaria.channel.TtSdk"),

    CC("14", "com.vallaria.channel.CcSdk"),

    WUFAN("15", "com.vallaria.channel.WuSdk"),

    BILIBILI("16", "com.vallaria.channel.BiliBiliSdk"),

    M4399("17", "com.vallaria.channel.M4399Sdk"),

    NUBIYA("18", "com.vallaria.channel.NuBiYaSdk"),

    X7SY("19", "com.vallaria.channel.X7sySdk"),

    GUOPAN("20", "com.vallaria.channel.GuopanSdk"),

    DOWNJOY("21", "com.vallaria.channel.DownJoySdk"),

    TYY("22", "com.vallaria.channel.TyySdk"),

    YXFAN("23", "com.vallaria.channel.YxfanSdk"),

    HANFENG("24", "com.vallaria.channel.HanfengSdk"),

    SAMSUNG("25", "com.vallaria.channel.SamsungSdk"),

    IQIYI("26", "com.vallaria.channel.IqiyiSdk"),

    EWAN("27", "com.vallaria.channel.EwanSdk"),

    KAOPU("28", "com.vallaria.channel.KaopuSdk"),

    PIT("29", "com.vallaria.channel.PitSdk"),

    MAICHI("30", "com.vallaria.channel.MaichiSdk"),

    /**
     * Id 31 resolves to the same MaichiSdk class as id 30.
     */
    HYKB("31", "com.vallaria.channel.MaichiSdk"),


    M7723("32", "com.vallaria.channel.M7723Sdk"),

    XIANTU("33", "com.vallaria.channel.XiantuSdk"),

    OUWAN("34", "com.vallaria.channel.OuwanSdk"),

    HTC("35", "com.vallaria.channel.HtcSdk"),

    GUAIMAO("36", "com.vallaria.channel.GuaimaoSdk"),

    MUMAYI("37", "com.vallaria.channel.MumayiSdk"),

    QIGUO("38", "com.vallaria.channel.QiguoSdk"),

    SOGOU("39", "com.vallaria.channel.SogouSdk"),

    YINGYONHUI("40", "com.vallaria.channel.YingyonhuiSdk"),

    HULUXIA("41", "com.vallaria.channel.MaichiSdk"),

    KUAIYOU("42", "com.vallaria.channel.MaichiSdk"),

    WEIJUN("43", "com.vallaria.channel.MaichiSdk"),

    WEIYI("44", "com.vallaria.channel.MaichiSdk"),

    XULIAN("45", "com.vallaria.channel.MaichiSdk"),

    Yomob("46", "com.vallaria.channel.MaichiSdk"),

    /**
     * Unlike HULUXIA (id 41), which uses MaichiSdk, this id resolves to HLSDK.
     */
    HULUXIA_CPS("47", "com.vallaria.channel.HLSDK"),

    LEHAIHAI("48", "com.vallaria.channel.LehaihaiSdk"),

    M57K("49", "com.vallaria.channel.M57kSdk"),

    JINLONG("50", "com.vallaria.channel.JinLongSdk"),


    TABTAB("51", "com.vallaria.channel.MaichiSdk"),


    LINGTU("52", "com.vallaria.channel.LingtuSdk"),


    GUOPAN2("53", "com.vallaria.channel.GuopanSdk"),

    JIUYAO("54", "com.vallaria.channel.JiuYaoSdk"),

    YOUXIGOU("55", "com.vallaria.channel.YouXiGouSdk"),

    SHENGSHI("56", "com.vallaria.channel.ShengShiSdk"),

    SINA("57", "com.vallaria.channel.SinaSdk"),

    QIANYI_CPS("58", "com.vallaria.channel.MaichiSdk"),

    JUZHIQIAN_CPS("59", "com.vallaria.channel.MaichiSdk"),

    MOWAN("60", "com.vallaria.channel.MoWanSdk"),

    M277("61", "com.vallaria.channel.M277Sdk"),

    UNIONPAY("62", "com.vallaria.channel.UnionpaySdk"),

    DACHEN("63", "com.vallaria.channel.DaChenSdk"),

    BAIDUGAME("64", "com.vallaria.channel.BaiDuGameSdk"),

    XTYX("65", "com.vallaria.channel.XtyxSdk"),

    WOLING("66", "com.vallaria.channel.WoLingSdk"),

    ZHIQU("67", "com.vallaria.channel.ZhiQuSdk"),

    WDJBB("68", "com.vallaria.channel.MaichiSdk"),


    BOBO_CPS("69", "com.vallaria.channel.MaichiSdk"),

    M3733("70", "com.vallaria.channel.M3733Sdk"),

    POXIAO("71", "com.vallaria.channel.PoXiaoSdk"),

    HUOSHU("72", "com.vallaria.channel.HuoSdk"),

    MOWAN_BT("73", "com.vallaria.channel.MoWanSdk"),

    JIUYAO_BT("74", "com.vallaria.channel.JiuYaoSdk"),

    BANBENHAO("75", "com.vallaria.channel.MaichiSdk"),

    M233("76", "com.vallaria.channel.M233Sdk"),

    DAQIN("77", "com.vallaria.channel.DaQinSdk"),

    KUAIPAN("78", "com.vallaria.channel.KuaiPanSdk"),

    TYYBT("79", "com.vallaria.channel.TyySdk"),

    M4399MC("80", "com.vallaria.channel.MaichiSdk"),

    TEST("81", "com.vallaria.channel.MaichiSdk"),

    HUYA("82", "com.vallaria.channel.HuYaSdk"),

    RENZHANGJI("83", "com.vallaria.channel.MaichiSdk"),

    YESHEN("84", "com.vallaria.channel.YeShenSdk"),

    TONGBUTUI("85", "com.vallaria.channel.TongBuTuiSdk"),

    JIUQU("86", "com.vallaria.channel.JiuQuSdk"),

    DADATU("87", "com.vallaria.channel.DaDaTuSdk"),


    YINGYONGHUI_MAICHI("88", "com.vallaria.channel.MaichiSdk"),

    SANTANG("89", "com.vallaria.channel.SanTangSdk"),

    LINGJIE("90", "com.vallaria.channel.LingJieSdk"),

    LEIHUO("91", "com.vallaria.channel.LeiHuoSdk"),

    XIAOQI2("92", "com.vallaria.channel.X7sySdk"),

    /**
     * Resolves to the same LingJieSdk class as id 90.
     */
    LINGJIE_SHENSHOU("93", "com.vallaria.channel.LingJieSdk"),

    /**
     * Ids jump from 93 to 1000 here, and the classes move to the oversea subpackage.
     */
    XIAOMI_OVERSEA("1000", "com.vallaria.channel.oversea.XiaoMiSdkOversea"),

    OPPO_OVERSEA("1001", "com.vallaria.channel.oversea.OppoSdkOversea");


    private String channelId;// 渠道ID

    private String channelClassName;// 反射生成对象的渠道类名

    private ChannelEnum(String channelId, String channelClassName) {
        this.channelId = channelId;
        this.channelClassName = channelClassName;
        // The constructor runs once for each constant when the enum class is first initialized, so
        // every class name is logged at error level at that point.
        Log.e("/yoyo", "channelClassName==>" + channelClassName);
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Returns the class name for an exact id match, or an empty string if no constant matches.
     */
    public static String getChannelClassName(String channelId) {

        // Logs the requested id at error level on every lookup.
        Log.e("yangyangyang", "channelIdchannelId==>" + channelId);

        // A linear scan in declaration order, where the first equal id wins. The match is exact
        // String.equals, so "090" or " 90" does not match "90". A null channelId never matches and
        // falls through to the empty result.
        for (ChannelEnum channel : values()) {
            if (channel.channelId.equals(channelId)) {
                return channel.channelClassName;
            }
        }

        // An unknown id is logged and gives an empty string, never null, so callers must check for
        // an empty result before using the name.
        LogUtil.e("没找到channelId:" + channelId + "对应的实体类");
        return "";
    }
}
