// Stand-in for the network library's ProxyCertificateException: the call failed on a certificate that a proxy put in place of the server's.
package com.nearme.network.exception;

public class ProxyCertificateException extends BaseDALException {

    public ProxyCertificateException(Throwable throwable) {
        super(throwable);
    }
}
