// Stand-in for the account SDK's UcVisitAgent: the page-visit tracker, which sends visit chains to the account server; the stand-in keeps its settings and sends nothing.
package com.platform.usercenter.tech_support.visit;

import android.app.Application;

import com.platform.usercenter.tech_support.visit.entity.UcVisitNodeStrategyEnum;

public class UcVisitAgent {

    private static UcVisitAgent instance;

    private final Builder settings;

    private UcVisitAgent(Builder settings) {
        this.settings = settings;
    }

    /**
     * Decides whether a domain's pages may report visits.
     */
    public interface UcDomainChecker {

        boolean isAvailableDomain(String domain);
    }

    public static class Builder {

        private final Application application;
        private boolean debug;
        private boolean openLog;
        private UcVisitNodeStrategyEnum nodeStrategy = UcVisitNodeStrategyEnum.EASY;
        private UcDomainChecker domainChecker;

        public Builder(Application application) {
            this.application = application;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setOpenLog(boolean openLog) {
            this.openLog = openLog;
            return this;
        }

        public Builder setNodeStrategy(UcVisitNodeStrategyEnum nodeStrategy) {
            this.nodeStrategy = nodeStrategy;
            return this;
        }

        public Builder setUcDomainChecker(UcDomainChecker domainChecker) {
            this.domainChecker = domainChecker;
            return this;
        }

        public UcVisitAgent create() {
            synchronized (UcVisitAgent.class) {
                instance = new UcVisitAgent(this);
                return instance;
            }
        }
    }
}
