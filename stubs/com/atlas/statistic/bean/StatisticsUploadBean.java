package com.atlas.statistic.bean;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the statistics SDK's upload header: the device facts sent with events.
public class StatisticsUploadBean {

    private String aaid;
    private String androidver;
    private String apid;
    private String carrier;
    private String imei;
    private String ip;
    private String mac;
    private String model;
    private String net;
    private String oaid;
    private String osver;
    private String pkg;
    private String romver;
    private String ssid;
    private String sysid;
    private String uuid;
    private String vaid;
    private String region;
    private StatisticsEventBean eventBean;

    public String getAaid() {
        return aaid;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public String getAndroidver() {
        return androidver;
    }

    public void setAndroidver(String androidver) {
        this.androidver = androidver;
    }

    public String getApid() {
        return apid;
    }

    public void setApid(String apid) {
        this.apid = apid;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getNet() {
        return net;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getOsver() {
        return osver;
    }

    public void setOsver(String osver) {
        this.osver = osver;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getRomver() {
        return romver;
    }

    public void setRomver(String romver) {
        this.romver = romver;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getSysid() {
        return sysid;
    }

    public void setSysid(String sysid) {
        this.sysid = sysid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getVaid() {
        return vaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public StatisticsEventBean getEventBean() {
        return eventBean;
    }

    public void setEventBean(StatisticsEventBean eventBean) {
        this.eventBean = eventBean;
    }

    /**
     * The device facts as upload tags; unset values are left out.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        put(map, "aaid", aaid);
        put(map, "androidver", androidver);
        put(map, "apid", apid);
        put(map, "carrier", carrier);
        put(map, "imei", imei);
        put(map, "ip", ip);
        put(map, "mac", mac);
        put(map, "model", model);
        put(map, "net", net);
        put(map, "oaid", oaid);
        put(map, "osver", osver);
        put(map, "pkg", pkg);
        put(map, "romver", romver);
        put(map, "ssid", ssid);
        put(map, "sysid", sysid);
        put(map, "uuid", uuid);
        put(map, "vaid", vaid);
        put(map, "region", region);
        return map;
    }

    private static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
