// Stand-in for the network library's CertificateValidityException: the call failed on a server certificate that is out of its validity period.
package com.nearme.network.exception;

public class CertificateValidityException extends BaseDALException {

    public CertificateValidityException(Throwable throwable) {
        super(throwable);
    }
}
