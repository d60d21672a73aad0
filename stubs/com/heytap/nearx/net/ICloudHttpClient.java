// Stand-in for the cloud SDK's ICloudHttpClient: the host's HTTP client that the cloud SDK sends its requests through.
package com.heytap.nearx.net;

import java.io.IOException;

public interface ICloudHttpClient {

    CloudHttpResponse execute(CloudHttpRequest request) throws IOException;
}
