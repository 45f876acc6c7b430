/*
 * A RemoteProfile carrying only a name, which is handed to the base class unchanged.
 */
package com.dalronix.core.profile;

/**
 * The profile the app creates for a remote, named after it.
 */
public final class NamedRemoteProfile extends RemoteProfile {
    public NamedRemoteProfile(String name) {
        super(name);
    }
}
