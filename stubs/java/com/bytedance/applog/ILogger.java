// Stand-in for the ByteDance AppLog SDK's logger interface, which no registry serves.
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable throwable);
}
