/*
 * Holds device and client details as a mutable bean: identifiers, brand and model, Android and
 * colorOs versions, channel, app version, network and locale fields, plus an open ext map. Most
 * accessors read or write one field directly. Two behaviours link fields: getImei falls back to
 * the OUID when the IMEI is blank, and the insPlatformVersion pair keeps its value under the
 * "insPlatformVer" key of ext rather than in a field. toString prints every field, with the raw
 * IMEI rather than the fallback.
 */
package com.heytap.cdo.splash.domain.param;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ClientMeta {
    private String imei;
    private String GUID;
    private String OUID;
    private String DUID;
    private String sign;
    private String brand;
    private String model;
    private int androidVersionCode;
    private String androidVersionName;
    private String colorOs;
    private int colorOSVersionCode;
    private int systemId;
    private int channel;
    private long appVersion;
    private String ip;
    private String region;
    private String language;
    private String country;
    private String network;
    private String district;
    private String screen;
    private int themeOSVersion;

    /**
     * Free-form extra values, null until setExt or setInsPlatformVersion assigns it, so every
     * reader must check for null; the insPlatformVer key is shared with the insPlatformVersion
     * accessors.
     */
    private Map<String, Object> ext;

    /**
     * Returns an empty string, never null, when ext is null or has no insPlatformVer entry;
     * otherwise it returns the entry's toString, so an Integer 3 stored there comes back as "3".
     */
    public String getInsPlatformVersion() {
        String insPlatformVer = "";
        // Both checks are needed: ext may be null, and a null entry would throw on toString.
        if (ext != null && ext.get("insPlatformVer") != null) {
            insPlatformVer = ext.get("insPlatformVer").toString();
        }
        return insPlatformVer;
    }

    /**
     * Creates a HashMap on first use so the put never hits a null ext; a map given earlier to
     * setExt is written into directly, so it must allow put, and a null argument is stored and
     * later read back as "".
     */
    public void setInsPlatformVersion(String insPlatformVersion) {
        if (ext == null) {
            ext = new HashMap<String, Object>();
        }
        ext.put("insPlatformVer", insPlatformVersion);
    }


    public Map<String, Object> getExt() {
        return ext;
    }

    /**
     * Stores the given map itself, not a copy; passing null drops all ext values, including
     * insPlatformVer.
     */
    public void setExt(Map<String, Object> ext) {
        this.ext = ext;
    }

    /**
     * Falls back to the OUID when imei is null, empty or whitespace only, as
     * StringUtils.isNotBlank decides; for example imei "  " with OUID "abc" returns "abc". The
     * result is still null if OUID is unset.
     */
    public String getImei() {
        if (StringUtils.isNotBlank(imei)) {
            return imei;
        } else {
            return getOUID();
        }


    }

    /**
     * Raw stored imei with no OUID fallback; use this to tell whether an IMEI was actually
     * supplied.
     */
    public String getImeiOnly() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getGUID() {
        return GUID;
    }

    public void setGUID(String GUID) {
        this.GUID = GUID;
    }

    public String getOUID() {
        return OUID;
    }

    public void setOUID(String OUID) {
        this.OUID = OUID;
    }

    public String getDUID() {
        return DUID;
    }

    public void setDUID(String DUID) {
        this.DUID = DUID;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getAndroidVersionCode() {
        return androidVersionCode;
    }

    public void setAndroidVersionCode(int androidVersionCode) {
        this.androidVersionCode = androidVersionCode;
    }

    public String getAndroidVersionName() {
        return androidVersionName;
    }

    public void setAndroidVersionName(String androidVersionName) {
        this.androidVersionName = androidVersionName;
    }

    public String getColorOs() {
        return colorOs;
    }

    public void setColorOs(String colorOs) {
        this.colorOs = colorOs;
    }

    public int getColorOSVersionCode() {
        return colorOSVersionCode;
    }

    public void setColorOSVersionCode(int colorOSVersionCode) {
        this.colorOSVersionCode = colorOSVersionCode;
    }

    public int getSystemId() {
        return systemId;
    }

    public void setSystemId(int systemId) {
        this.systemId = systemId;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public long getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(long appVersion) {
        this.appVersion = appVersion;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public int getThemeOSVersion() {
        return themeOSVersion;
    }

    public void setThemeOSVersion(int themeOSVersion) {
        this.themeOSVersion = themeOSVersion;
    }


    /**
     * Prints the raw imei field rather than the getImei fallback, and ext through the map's own
     * toString.
     */
    @Override
    public String toString() {
        return "ClientMeta{" +
                "imei='" + imei + '\'' +
                ", GUID='" + GUID + '\'' +
                ", OUID='" + OUID + '\'' +
                ", DUID='" + DUID + '\'' +
                ", sign='" + sign + '\'' +
                ", brand='" + brand + '\'' +
                ", model='" + model + '\'' +
                ", androidVersionCode=" + androidVersionCode +
                ", androidVersionName='" + androidVersionName + '\'' +
                ", colorOs='" + colorOs + '\'' +
                ", colorOSVersionCode=" + colorOSVersionCode +
                ", systemId=" + systemId +
                ", channel=" + channel +
                ", appVersion=" + appVersion +
                ", ip='" + ip + '\'' +
                ", region='" + region + '\'' +
                ", language='" + language + '\'' +
                ", country='" + country + '\'' +
                ", network='" + network + '\'' +
                ", district='" + district + '\'' +
                ", screen='" + screen + '\'' +
                ", themeOSVersion=" + themeOSVersion +
                ", ext=" + ext +
                '}';
    }
}
