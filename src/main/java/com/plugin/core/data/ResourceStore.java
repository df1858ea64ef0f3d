package com.plugin.core.data;

/**
 * The plug-in's bundled resources, addressed by numeric keys. The key table is not in this build, so reading
 * a resource fails with an {@link IllegalStateException} naming the keys.
 */
public final class ResourceStore {

    private final long storeKey;

    private ResourceStore(long storeKey) {
        this.storeKey = storeKey;
    }

    public static ResourceStore open(long storeKey) {
        return new ResourceStore(storeKey);
    }

    public Object read(long entryKey) {
        throw new IllegalStateException("resource " + storeKey + "/" + entryKey + " is not in this build: its table is withheld");
    }
}
