// Stand-in for Fabric Loader's API (not served here): the "main" entrypoint of a mod.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
