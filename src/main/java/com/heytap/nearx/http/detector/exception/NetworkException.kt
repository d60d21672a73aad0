package com.heytap.nearx.http.detector.exception

import java.io.IOException

/**
 * @desc 发生异常
 */
class NetworkException(msg: String) : IOException(msg)
