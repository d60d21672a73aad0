// Stand-in for the account SDK's UwsAgent: sets the SDK's web container up with the host's services for its pages.
package com.platform.usercenter.uws;

import android.content.Context;

public class UwsAgent {

    private final Builder settings;

    private UwsAgent(Builder settings) {
        this.settings = settings;
    }

    /** The host's account service for the container's pages. */
    public interface IAccountService {
    }

    /** The host's device and app facts for the container's pages. */
    public interface IBasicInfoService {
    }

    /** The host's statistics for the container's pages. */
    public interface IStatisticService {
    }

    /** The host's instant-app service for the container's pages. */
    public interface IInstantService {
    }

    public static class Builder {

        private final Context context;
        private boolean debug;
        private String productId;
        private IAccountService accountService;
        private IBasicInfoService basicInfoService;
        private IStatisticService statisticService;
        private IInstantService instantService;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder setAccountService(IAccountService service) {
            accountService = service;
            return this;
        }

        public Builder setBasicInfoService(IBasicInfoService service) {
            basicInfoService = service;
            return this;
        }

        public Builder setStatisticService(IStatisticService service) {
            statisticService = service;
            return this;
        }

        public Builder setInstantService(IInstantService service) {
            instantService = service;
            return this;
        }

        public UwsAgent create() {
            UwsAppStarter.init(context);
            return new UwsAgent(this);
        }
    }
}
