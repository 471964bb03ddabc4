/*
 * Hooks method_15745 of class_3609 so StringDuperEventHandler can veto the call: the handler sees
 * the level, position and block state first, and a true answer stops the target method from
 * running.
 */
package com.example.mixin;

import com.example.StringDuperEventHandler;

import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3609;
import net.minecraft.class_3610;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3609.class)
public abstract class FlowingFluidMixin {



    @Inject(method = "method_15745", at = @At("HEAD"), cancellable = true)
    private void onSpreadTo(class_1936 level, class_2338 pos, class_2680 blockState, class_2350 direction, class_3610 fluidState, CallbackInfo ci) {

        // The pattern match gives the handler a class_1937 and skips other class_1936 kinds;
        // method_8608() must also return false.
        if (level instanceof class_1937 realLevel && !realLevel.method_8608()) {
            if (StringDuperEventHandler.onFluidPlaceBlock(realLevel, pos, blockState)) {
                ci.cancel();
            }
        }
    }
}
