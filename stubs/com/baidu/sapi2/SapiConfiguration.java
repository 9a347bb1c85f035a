package com.baidu.sapi2;

import android.content.Context;

import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.FastLoginFeature;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the sign-in service SDK's configuration (com.baidu.sapi2.SapiConfiguration), built
 * as MyApplication builds it. The stand-in checks no app id or sign key and talks to no server, so
 * it keeps only what its accounts and forms use.
 */
public class SapiConfiguration {
    public final Context context;
    /** The product line; it becomes SapiAccount.app. */
    public final String tpl;
    public final List<FastLoginFeature> fastLoginFeatureList;
    public final String wxAppID;

    private SapiConfiguration(Builder builder) {
        context = builder.context;
        tpl = builder.tpl;
        fastLoginFeatureList = builder.fastLoginFeatures;
        wxAppID = builder.wxAppID;
    }

    public static class Builder {
        private final Context context;
        private String tpl;
        private List<FastLoginFeature> fastLoginFeatures = Collections.emptyList();
        private String wxAppID;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null
                    ? context.getApplicationContext() : context;
        }

        public Builder setProductLineInfo(String tpl, String appId, String appSignKey) {
            this.tpl = tpl;
            return this;
        }

        public Builder initialShareStrategy(LoginShareStrategy strategy) {
            return this;
        }

        public Builder fastLoginSupport(FastLoginFeature... features) {
            fastLoginFeatures = Arrays.asList(features);
            return this;
        }

        public Builder wxAppID(String wxAppID) {
            this.wxAppID = wxAppID;
            return this;
        }

        public Builder setRuntimeEnvironment(Domain domain) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public SapiConfiguration build() {
            return new SapiConfiguration(this);
        }
    }
}
