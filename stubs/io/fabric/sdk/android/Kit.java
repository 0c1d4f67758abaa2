package io.fabric.sdk.android;

/** Stand-in for the Fabric SDK's Kit: a service that Fabric is built with. */
public abstract class Kit {
}
