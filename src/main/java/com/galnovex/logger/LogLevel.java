package com.galnovex.logger;

/**
 * Only two levels exist: everything is logged or nothing is.
 */
public enum LogLevel {
    FULL,    // 显示所有的日志.
    NONE   // 不执行log操作
}
