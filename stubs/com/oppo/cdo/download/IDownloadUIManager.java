// Stand-in for the download module's IDownloadUIManager: the download UI manager the module proxy hands out.
package com.oppo.cdo.download;

public interface IDownloadUIManager {
}
