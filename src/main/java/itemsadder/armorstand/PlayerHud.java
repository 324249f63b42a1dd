/*
 * Holds one player's HUD elements in insertion order, with item elements also kept in a second
 * list, and indexes both by namespaced id. buildText joins the element texts and shifts the result
 * by half the total width through TextUtils.offsetText; sendText turns it into an action bar and
 * caches the last text and packet, so an unchanged HUD is resent at most once per 1200 ms.
 * HudManager asks it to recompute offsets, visibility and hidden states.
 */
package itemsadder.armorstand;

import dev.lone.itemsadder.HudVisibility;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

public class PlayerHud {
	final Player player;
	/**
	 * Copy-on-write lists let the tasks iterate while elements are added; the id maps are plain
	 * HashMaps.
	 */
	public final List elements = new CopyOnWriteArrayList();
	public final List itemElements = new CopyOnWriteArrayList();
	public final HashMap elementsById = new HashMap();
    public final HashMap itemsById = new HashMap();
	private String lastText;
	private Object lastPacket;
	private long lastSendTime;

	public PlayerHud(Player player) {
		this.player = player;
    }

    public HudElement getElement(String id) {
        return (HudElement) elementsById.get(id);
    }

    public ItemHudElement getItemElement(String id) {
        return (ItemHudElement) itemsById.get(id);
    }

	public void addElement(HudElement element) {
		this.elements.add(element);
		this.elementsById.put(element.getNamespacedID(), element);
        if(element instanceof ItemHudElement) {
            this.itemElements.add((ItemHudElement) element);
            this.itemsById.put(element.getNamespacedID(), (ItemHudElement) element);
        }
	}

	/**
	 * Each element after the first gets minus the summed widths of all elements before it: with
	 * widths 10, 15 and 6, the second gets -10 and the third -25, while the first keeps its
	 * offset.
	 */
	public void recalculateOffsets() {
		if (this.elements.size() > 1) {
			for(int i = 1; i < this.elements.size(); ++i) {
				int offset = 0;
				for(int ii = 0; ii < i; ++ii) {
					HudElement el = (HudElement)this.elements.get(ii);
					offset -= el.getWidth();
				}
	
				((HudElement)this.elements.get(i)).setOffset(offset);
			}
		}
	}

	public String buildText() {
		StringBuilder chars = new StringBuilder();
		List<HudElement> list = this.elements;
		Iterator iterator = list.iterator();

		while(iterator.hasNext()) {
			HudElement element = (HudElement)iterator.next();
			// Elements not shown to the player add getHiddenText rather than being dropped from
			// the string.
			if (!element.isShownTo(player)) {
				chars.append(element.getHiddenText());
			} else {
				chars.append(element.getText());
			}
		}
		String originalText = chars.toString();
		int centerOffset = this.getCenterOffset();
		return TextUtils.offsetText(originalText, centerOffset);
	}

	public int getCenterOffset() {
		float offset = 0.0F;

		HudElement element;
		for(Iterator iterator = this.elements.iterator(); iterator.hasNext(); offset += (float)element.getWidth()) {
			element = (HudElement)iterator.next();
		}

		// The float is cast to int before halving, so the division is integer: a total width of 31
		// gives 15.
		return (int)offset / 2;
	}

    public void sendText() {
        if(Settings.limitHudDisplay && !CoreManager.get().compatibility.canShowHud(player)) return;
		String text = buildText();
		// Null, empty or single-space text sends nothing and leaves the cache as it was.
		if (text != null && text.length() != 0 && !text.equals(" ")) {
			if (text.equals(this.lastText)) {
                // Identical text reuses the cached packet and is resent only once 1200 ms have
                // passed since the last send.
                if((System.currentTimeMillis() - lastSendTime) < 1200L) return;
                MessageUtils.sendActionBar(this.player, this.lastPacket);
				this.lastSendTime = System.currentTimeMillis();
			} else {
				this.lastText = text;
				if(Settings.hudFont == null)
					this.lastPacket = MessageUtils.createActionBar(text);
				else
					this.lastPacket = MessageUtils.createActionBar(text, Settings.hudFont);

				MessageUtils.sendActionBar(this.player, this.lastPacket);
				this.lastSendTime = System.currentTimeMillis();
			}

		}
	}

	public void clearText() {
		MessageUtils.clearActionBar(this.player);
	}

	public BaseComponent toComponent() {
		return new TextComponent(TextComponent.fromLegacyText(buildText()));
	}

	public void updateVisibility() {
		for(Iterator iterator = this.elements.iterator(); iterator.hasNext(); ) {
			HudElement element = (HudElement) iterator.next();
			// Only elements that auto-show or are currently visible are re-evaluated against the
			// player's world; a hidden element without autoShow stays hidden.
			if(element.autoShow || element.isVisible())
				element.setVisible(element.isEnabledIn(this.player.getWorld()));
		}
	}

	public void updateStates(){
		for(Iterator iterator = this.elements.iterator(); iterator.hasNext(); ) {
			HudElement element = (HudElement) iterator.next();
			element.setHidden(HudVisibility.isHidden(player, element));
		}
	}

	public ItemHudElement findItemElement(String namespacedId) {
		for(Iterator iterator = this.itemElements.iterator(); iterator.hasNext(); ) {
			ItemHudElement element = (ItemHudElement)iterator.next();
			// Matches on getKey by linear scan, whereas itemsById is keyed by getNamespacedID.
			if (element.getKey().equals(namespacedId)) {
				return element;
			}
		}

		return null;
	}
}
