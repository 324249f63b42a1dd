// Stand-in for the server's potion contents component: potion, custom colour and custom effects.
package net.minecraft.world.item.alchemy;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;

public record PotionContents(Optional<Holder<PotionRegistry>> e, Optional<Integer> color, List<MobEffect> d) {
    public static final PotionContents a = new PotionContents(Optional.empty(), Optional.empty(), List.of());

    @Override
    public String toString() {
        return "color " + color.map(c -> String.format("#%06X", c & 0xFFFFFF)).orElse("none");
    }
}
