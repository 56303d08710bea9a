// Stand-in for the ByteDance game common SDK's init config, which no registry serves: it only keeps the channel.
package com.bytedance.ttgame.tob.common.host.api.config;

public class InitConfig {
    private final String packageChannel;

    private InitConfig(String packageChannel) {
        this.packageChannel = packageChannel;
    }

    public static class Builder {
        private String packageChannel;

        public Builder packageChannel(String packageChannel) {
            this.packageChannel = packageChannel;
            return this;
        }

        public InitConfig build() {
            return new InitConfig(packageChannel);
        }
    }
}
