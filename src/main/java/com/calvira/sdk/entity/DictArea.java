/*
 * Carries one area entry as five String properties, read and written through plain accessors that
 * store and return values unchanged. Nothing is checked, so unset properties read as null.
 */
package com.calvira.sdk.entity;

import java.io.Serializable;

/**
 * Description 地区
 */
public class DictArea implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding or
     * removing a field changes it, and instances serialized before then fail to deserialize.
     */
    private String areaCname;
    private String areaEname;//英文名称

    private String areaCode;
    private String areaRule;
    private String status;

    public String getAreaCname() {
        return areaCname;
    }

    public void setAreaCname(String areaCname) {
        this.areaCname = areaCname;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaRule() {
        return areaRule;
    }

    public void setAreaRule(String areaRule) {
        this.areaRule = areaRule;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAreaEname() {
        return areaEname;
    }

    public void setAreaEname(String areaEname) {
        this.areaEname = areaEname;
    }
}
