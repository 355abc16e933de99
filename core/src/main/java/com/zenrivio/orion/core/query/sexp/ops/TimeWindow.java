/*
 * Gives from and to times in milliseconds for a server time.
 */
package com.zenrivio.orion.core.query.sexp.ops;

public interface TimeWindow {
    public Long getFromTimeMillis(Long serverTime);
    public Long getToTimeMillis(Long serverTime);
}
