package io.fabric.sdk.android;

import android.content.Context;

/** Stand-in for the Fabric SDK: with() keeps the instance built from the kits given. */
public class Fabric {
    private static Fabric singleton;
    private final Kit[] kits;

    Fabric(Kit[] kits) {
        this.kits = kits;
    }

    public static Fabric with(Fabric fabric) {
        singleton = fabric;
        return fabric;
    }

    /** The kit of this class that Fabric was set up with, or null. */
    public static <T extends Kit> T getKit(Class<T> cls) {
        if (singleton != null) {
            for (Kit k : singleton.kits) {
                if (cls.isInstance(k))
                    return cls.cast(k);
            }
        }
        return null;
    }

    public static class Builder {
        private Kit[] kits = new Kit[0];

        public Builder(Context context) {
        }

        public Builder kits(Kit... kits) {
            this.kits = kits;
            return this;
        }

        public Fabric build() {
            return new Fabric(kits);
        }
    }
}
