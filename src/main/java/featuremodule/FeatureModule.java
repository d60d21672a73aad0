package featuremodule;

import core.ComponentContext;
import core.ComponentHost;

import feature.FeatureService;

/**
 * The feature service of the component context; it keeps the context handed over on attach.
 */
public class FeatureModule implements FeatureService, ComponentHost {
    private ComponentContext context;

    @Override
    public void attach(ComponentContext context) {
        this.context = context;
    }
}
