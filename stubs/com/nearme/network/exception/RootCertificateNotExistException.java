// Stand-in for the network library's RootCertificateNotExistException: the call failed on a certificate whose root is not trusted on the device.
package com.nearme.network.exception;

public class RootCertificateNotExistException extends BaseDALException {

    public RootCertificateNotExistException(Throwable throwable) {
        super(throwable);
    }
}
