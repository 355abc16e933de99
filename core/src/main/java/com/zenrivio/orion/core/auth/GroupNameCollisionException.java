/*
 * Signals a refused group name; the reason says whether it repeats the source group's own name or
 * belongs to another group.
 */
package com.zenrivio.orion.core.auth;

import com.zenrivio.orion.core.util.NameCollisionException;

public class GroupNameCollisionException extends NameCollisionException {

    private final Reason reason;

    public GroupNameCollisionException(Reason reason) {
        this.reason = reason;
    }

    public enum Reason {SAME_AS_SOURCE, ALREADY_TAKEN}

    public Reason getReason() {
        return reason;
    }
}
