/*
 * A single shared instance passes each id request straight to DeviceUtil and returns its string as
 * is. It keeps no ids of its own.
 */
package device;

import com.nearme.common.util.DeviceUtil;

/**
 * The device's open ids, as the open-id service hands them out.
 */
public class DeviceIdentifier {

    /**
     * Created when the class loads, so getInstance needs no lock.
     */
    private static final DeviceIdentifier INSTANCE = new DeviceIdentifier();

    public static DeviceIdentifier getInstance() {
        return INSTANCE;
    }

    public String getGuid() {
        return DeviceUtil.A();
    }

    public String getOuid() {
        return DeviceUtil.o();
    }

    public String getDuid() {
        return DeviceUtil.B();
    }

    public String getAuid() {
        return DeviceUtil.getAuid();
    }

    public String getApid() {
        return DeviceUtil.getApid();
    }
}
