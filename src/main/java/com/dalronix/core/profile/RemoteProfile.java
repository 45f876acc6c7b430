/*
 * Abstract base for remote profiles that holds only a final name for subclasses.
 */
package com.dalronix.core.profile;

public abstract class RemoteProfile {
    protected final String name;

    public RemoteProfile(String name) {
        this.name = name;
    }
}
