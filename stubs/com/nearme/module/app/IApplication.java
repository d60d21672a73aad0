// Stand-in for the platform base library's IApplication: an application that lends its image loader to the modules.
package com.nearme.module.app;

import com.nearme.imageloader.ImageLoader;

public interface IApplication {

    ImageLoader getImageLoadService();
}
