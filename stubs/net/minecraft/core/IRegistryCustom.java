// Stand-in for the server's registry access; only the empty one is used.
package net.minecraft.core;

/**
 * There are no lookup methods here, unlike the server's registry access.
 */
public class IRegistryCustom {
    public static final IRegistryCustom b = new IRegistryCustom();
}
