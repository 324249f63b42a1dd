/*
 * Describes a placed custom block. Placement, breaking and light settings arrive through the
 * constructor and stay fixed. Sounds, particles, explosion behaviour and permission suffixes are
 * filled in later through setters. The sound and particle holders are created per block and
 * changed in place, so readers see the latest value set.
 */
package itemsadder.armorstand;

import java.util.List;

import org.bukkit.Material;

/**
 * A custom block: its placed model, breaking rules and sounds.
 */
public class CustomBlock extends CustomItem {
    /** A sound by name; no name means the block's default. */
    public record Sound(String name, float volume, float pitch) {
        /**
         * True when a name was given; volume and pitch are kept either way.
         */
        public boolean isDefined() {
            return name != null;
        }
    }

    public static class BlockSounds {
        /**
         * All null until their setters run, so readers must allow for a missing sound.
         */
        public Sound breakSound, placeSound, hitSound, stepSound, fallSound;

        public Sound getPlaceSound() {
            return placeSound;
        }

        /**
         * Replaces the whole Sound; the other sounds are assigned the same way by CustomBlock's
         * setters.
         */
        public void setPlaceSound(String name, float volume, float pitch) {
            placeSound = new Sound(name, volume, pitch);
        }
    }

    /** Break particles of a vanilla block or of a custom item. */
    public static class BreakParticles {
        /**
         * Both stay null until set, and setting one does not clear the other.
         */
        public Material material;
        public CustomItem customItem;

        public void setMaterial(Material material) {
            this.material = material;
        }

        public void setCustomItem(CustomItem customItem) {
            this.customItem = customItem;
        }
    }

    public final int blockId;
    public final BlockType blockType;
    public final BreakParticlesType breakParticlesType;
    public final boolean cancelDrop;
    public final int lightLevel;
    /**
     * The caller's lists are stored, not copied, so later changes to them show here.
     */
    public final List<String> breakToolsBlacklist, breakToolsWhitelist, eventsToolsBlacklist, eventsToolsWhitelist;
    public final float hardness;
    public final boolean shiftUp, placeableOnOtherRealWire, placeableOnWater, placeableOnLava;
    /**
     * Stored as given; no range is checked here.
     */
    public final int rotX, rotY;
    public final List<BlockVariant> customVariants;
    /**
     * Final holder; the sound setters below replace its fields in place.
     */
    public final BlockSounds sounds = new BlockSounds();
    /**
     * Final holder whose fields are changed through its setters.
     */
    public final BreakParticles breakParticles = new BreakParticles();
    /**
     * False until setNoExplosion is called.
     */
    public boolean noExplosion;
    /**
     * Stays -1 until setBlastResistance is called.
     */
    public float blastResistance = -1;
    /**
     * Null until set.
     */
    public String breakPermissionSuffix, placePermissionSuffix;

    public CustomBlock(boolean template, ConfigFile configFile, String namespace, String id, Material material, int blockId, BlockType blockType, BreakParticlesType breakParticlesType, boolean cancelDrop, int lightLevel,
            List<String> breakToolsBlacklist, List<String> breakToolsWhitelist, List<String> eventsToolsBlacklist, List<String> eventsToolsWhitelist, float hardness, boolean shiftUp,
            boolean placeableOnOtherRealWire, boolean placeableOnWater, boolean placeableOnLava, int rotX, int rotY, List<BlockVariant> customVariants) {
        // Uses the shorter CustomItem constructor, without the durability arguments that
        // CustomArmor passes.
        super(template, configFile, namespace, id, material);
        this.blockId = blockId;
        this.blockType = blockType;
        this.breakParticlesType = breakParticlesType;
        this.cancelDrop = cancelDrop;
        this.lightLevel = lightLevel;
        this.breakToolsBlacklist = breakToolsBlacklist;
        this.breakToolsWhitelist = breakToolsWhitelist;
        this.eventsToolsBlacklist = eventsToolsBlacklist;
        this.eventsToolsWhitelist = eventsToolsWhitelist;
        this.hardness = hardness;
        this.shiftUp = shiftUp;
        this.placeableOnOtherRealWire = placeableOnOtherRealWire;
        this.placeableOnWater = placeableOnWater;
        this.placeableOnLava = placeableOnLava;
        this.rotX = rotX;
        this.rotY = rotY;
        this.customVariants = customVariants;
    }

    /**
     * Each setter builds a new Sound, so a null name marks the sound as undefined rather than
     * absent.
     */
    public void setBreakSound(String name, float volume, float pitch) {
        sounds.breakSound = new Sound(name, volume, pitch);
    }

    public void setPlaceSound(String name, float volume, float pitch) {
        // Delegates to BlockSounds, with the same effect as the other sound setters.
        sounds.setPlaceSound(name, volume, pitch);
    }

    public void setHitSound(String name, float volume, float pitch) {
        sounds.hitSound = new Sound(name, volume, pitch);
    }

    public void setStepSound(String name, float volume, float pitch) {
        sounds.stepSound = new Sound(name, volume, pitch);
    }

    public void setFallSound(String name, float volume, float pitch) {
        sounds.fallSound = new Sound(name, volume, pitch);
    }

    public void setNoExplosion(boolean noExplosion) {
        this.noExplosion = noExplosion;
    }

    public void setBlastResistance(float blastResistance) {
        this.blastResistance = blastResistance;
    }

    public void setBreakPermissionSuffix(String suffix) {
        this.breakPermissionSuffix = suffix;
    }

    public void setPlacePermissionSuffix(String suffix) {
        this.placePermissionSuffix = suffix;
    }
}
