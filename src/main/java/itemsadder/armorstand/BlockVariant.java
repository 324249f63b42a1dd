package itemsadder.armorstand;

/**
 * One alternative model of a block; the null values are left to the resource pack's defaults.
 */
public record BlockVariant(String model, Integer weight, Integer x, Integer y, Boolean uvlock) {
}
