/*
 * Before method_55766 runs on class_2401, offers each position in a box around pos to
 * StringDuperEventHandler.registerIfHook, which decides what to register; nothing cancels, so the
 * original method still runs.
 */
package com.example.mixin;

import com.example.StringDuperEventHandler;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2401;
import net.minecraft.class_2680;
import net.minecraft.class_3965;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2401.class)
public class LeverMixin {

    @Inject(method = "method_55766", at = @At("HEAD"))
    private void onUseWithoutItem(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hitResult, CallbackInfoReturnable<class_1269> cir) {
        if (!level.method_8608()) {
            // Register every tripwire hook in the box around the lever
            class_2338.method_20437(
                    pos.method_10069(-6, -3, -6),
                    pos.method_10069(6, 3, 6)
            ).forEach(hookPos -> {
                // The box reaches 6 either way on the first and third axes and 3 on the second,
                // relative to pos; each position passes through method_10062 before being handed
                // over.
                StringDuperEventHandler.registerIfHook(level, hookPos.method_10062());
            });
        }
    }
}
