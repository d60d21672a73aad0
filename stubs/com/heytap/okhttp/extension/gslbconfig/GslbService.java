// Stand-in for the network SDK's GslbService: the cloud-config service that carries the GSLB (global load balancing) settings.
package com.heytap.okhttp.extension.gslbconfig;

public interface GslbService {
}
