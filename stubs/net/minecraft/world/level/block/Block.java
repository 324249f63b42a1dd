// Stand-in for NMS's block type (ProtocolLib checks that it exists).
package net.minecraft.world.level.block;

public class Block {
}
