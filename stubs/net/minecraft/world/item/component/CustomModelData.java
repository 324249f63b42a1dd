// Stand-in for the server's custom model data component.
package net.minecraft.world.item.component;

public record CustomModelData(int value) {
}
