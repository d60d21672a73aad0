/*
 * Pairs a geocoded Address with the Location it was derived from. Only the address has a getter.
 */
package location;

import android.location.Address;
import android.location.Location;

public class AddressLocation {
    private Address address;
    private Location location;

    public Address getAddress() {
        return address;
    }

    /**
     * Both fields stay null.
     */
    public AddressLocation() {
    }

    public AddressLocation(Address address, Location location) {
        this.address = address;
        this.location = location;
    }
}
