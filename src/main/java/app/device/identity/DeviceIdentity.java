/*
 * Holds a resolved device identifier string in a mutable public field.
 */
package app.device.identity;

public class DeviceIdentity {
    public String value = "";

    /**
     * The mode argument is accepted but not stored.
     */
    DeviceIdentity(String value, int mode) {
        this.value = value;
    }
}
