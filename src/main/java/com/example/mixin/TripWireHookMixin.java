/*
 * Registers the position given to the static method_10776 of class_2537 with
 * StringDuperEventHandler whenever level.method_8608() is false, then lets the method continue.
 */
package com.example.mixin;

import com.example.StringDuperEventHandler;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2537;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2537.class)
public class TripWireHookMixin {
    /**
     * The injector is static because its target is; only level and pos are used, and the other
     * captured arguments are ignored.
     */
    @Inject(method = "method_10776", at = @At("HEAD"))
    private static void onCalculateState(class_1937 level, class_2338 pos, class_2680 hookState, boolean beingRemoved, boolean powered, int distance, class_2680 blockState, CallbackInfo ci) {
        if (!level.method_8608()) {
            StringDuperEventHandler.registerIfHook(level, pos);
        }
    }
}
