// Stand-in for Fabric Loader's API (not served here): the side a class belongs to.
package net.fabricmc.api;

public enum EnvType {
    CLIENT, SERVER
}
