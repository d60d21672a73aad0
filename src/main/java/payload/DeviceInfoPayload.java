package payload;

/**
 * The device description H5 pages read (SystemInfoUtil.getDeviceInfo), turned into JSON by Gson:
 * the app's channel, the device, ROM and network, the session's extra value, and the ROM brand,
 * device, language and region as the JS device API names them.
 */
public class DeviceInfoPayload {
    private final String channel;
    private final String model;
    private final String brand;
    private final String osVersion;
    private final String romVersion;
    private final String netType;
    private final String extra;
    private final String romBrand;
    private final String deviceModel;
    private final String deviceBrand;
    private final String deviceRomVersion;
    private final String androidVersion;
    private final String lang;
    private final String area;

    public DeviceInfoPayload(String channel, String model, String brand, String osVersion,
            String romVersion, String netType, String extra, String romBrand, String deviceModel,
            String deviceBrand, String deviceRomVersion, String androidVersion, String lang,
            String area) {
        this.channel = channel;
        this.model = model;
        this.brand = brand;
        this.osVersion = osVersion;
        this.romVersion = romVersion;
        this.netType = netType;
        this.extra = extra;
        this.romBrand = romBrand;
        this.deviceModel = deviceModel;
        this.deviceBrand = deviceBrand;
        this.deviceRomVersion = deviceRomVersion;
        this.androidVersion = androidVersion;
        this.lang = lang;
        this.area = area;
    }
}
