/*
 * Settings component that only keeps the context it receives when attached.
 */
package app.battle2;

import app.api.SettingsApi;

import core.ComponentContext;

import core.ComponentHost;

public class SettingsModule implements SettingsApi, ComponentHost {
    private ComponentContext context;

    @Override
    public void attach(ComponentContext context) {
        this.context = context;
    }
}
