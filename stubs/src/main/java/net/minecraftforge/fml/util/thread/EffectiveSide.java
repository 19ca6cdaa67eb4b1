// Stand-in for Forge's EffectiveSide: the stand-in host is a dedicated server, so code runs on the server side.
package net.minecraftforge.fml.util.thread;

public enum EffectiveSide {
    CLIENT, SERVER;

    public static EffectiveSide get() {
        return SERVER;
    }

    public boolean isClient() {
        return this == CLIENT;
    }
}
