package de.melvedor.CityBuild.BanManager;

import de.melvedor.CityBuild.Utils.PlayerMenuUtility;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Base of every plugin menu: the menu is the holder of its own inventory, so MenuListener can find
 * it through getHolder().
 */
public abstract class BanMenuHolder implements InventoryHolder {

	protected Inventory inv;
	protected PlayerMenuUtility playerMenuUtility;
	/**
	 * This is made during construction, before any subclass constructor body runs.
	 */
	protected ItemStack FILLER_GLAS = makeItem(Material.GRAY_STAINED_GLASS_PANE, " ");

	public BanMenuHolder(PlayerMenuUtility playerMenuUtility) {
		this.playerMenuUtility = playerMenuUtility;
	}

	public abstract String getMenuName();

	public abstract int getSlots();

	public abstract void handleMenu(InventoryClickEvent e);

	public abstract void setMenuItems();

	/**
	 * Builds a new inventory on each call, so reopening (as paging does) redraws the menu.
	 */
	public void open() {
		// The size must be a multiple of 9. The title is read afresh on each open.
		inv = Bukkit.createInventory(this, getSlots(), getMenuName());

		// This runs after createInventory, since setMenuItems writes into inv.
		this.setMenuItems();

		// The owner is the one who sees the menu, not the saved player.
		playerMenuUtility.getOwner().openInventory(inv);
	}

	@Override
	public Inventory getInventory() {
		// This is null until the first open.
		return inv;
	}

	public ItemStack makeItem(Material material, String displayName) {
		ItemStack item = new ItemStack(material);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(displayName);
		item.setItemMeta(meta);
		return item;
	}

}
