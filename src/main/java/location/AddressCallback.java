/*
 * Receives the result of a location request: either a list of addresses or an integer error code.
 */
package location;

import java.util.List;

public interface AddressCallback {
    void onAddressesLoaded(List<AddressLocation> location);
    void onError(int errCode);
}
