// Stand-in for the server's item data component types the plugin names (V in 1.20.6 is W in 1.21).
package net.minecraft.core.component;

import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.CustomModelData;

public class DataComponents {
    public static final DataComponentType<Object> b = new DataComponentType<>("b");
    public static final DataComponentType<Object> g = new DataComponentType<>("g");
    public static final DataComponentType<Object> h = new DataComponentType<>("h");
    public static final DataComponentType<Object> i = new DataComponentType<>("i");
    public static final DataComponentType<Object> n = new DataComponentType<>("n");
    public static final DataComponentType<Object> V = new DataComponentType<>("V");
    /**
     * W is the same object as V here, while in the server every field is a distinct component
     * type.
     */
    public static final DataComponentType<Object> W = V;
    public static final DataComponentType<PotionContents> G = new DataComponentType<>("potion_contents");
    public static final DataComponentType<CustomModelData> o = new DataComponentType<>("custom_model_data");
}
