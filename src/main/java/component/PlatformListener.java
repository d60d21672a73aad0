package component;

import com.nearme.IComponent;

/**
 * The application hears through this each component the platform service creates.
 */
public interface PlatformListener {

    void onComponentInit(IComponent component);
}
