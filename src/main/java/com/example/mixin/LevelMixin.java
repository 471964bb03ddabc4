/*
 * Calls StringDuperEventHandler.onServerTickPost with the server at the start of every method_3813
 * call, without cancelling it.
 */
package com.example.mixin;

import com.example.StringDuperEventHandler;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MinecraftServer.class)
public class LevelMixin {
    @Inject(method = "method_3813", at = @At("HEAD"))
    private void onServerTick(CallbackInfo ci) {
        // The mixin class is not statically a MinecraftServer, so the cast goes through Object.
        StringDuperEventHandler.onServerTickPost((MinecraftServer)(Object)this);
    }
}
