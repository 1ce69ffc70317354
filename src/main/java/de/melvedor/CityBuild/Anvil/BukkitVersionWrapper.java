/* Stand-in for the server-internal wrapper that VersionWrapper is made for, which no registry here serves:
 * on a real Spigot server an anvil made with Bukkit.createInventory does not carry the typed name into the result slot. */
package de.melvedor.CityBuild.Anvil;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

/**
 * The wrapper through the Bukkit API alone: the container is a Bukkit anvil inventory, and the
 * packet and container steps that Bukkit does by itself do nothing here.
 */
public class BukkitVersionWrapper implements VersionWrapper {

	/**
	 * Counts up from 1 per wrapper instance; nothing here reads an id back.
	 */
	private int containerId = 0;

	@Override
	public int getNextContainerId(Player player, Object container) {
		return ++containerId;
	}

	@Override
	public void handleInventoryCloseEvent(Player player) {
		player.closeInventory();
	}

	@Override
	public void sendPacketOpenWindow(Player player, int containerId, String inventoryTitle) {
	}

	@Override
	public void sendPacketCloseWindow(Player player, int containerId) {
		// Closes whatever the player has open, whatever the id. The InventoryCloseEvent this fires
		// finds the anvil already closed.
		player.closeInventory();
	}

	@Override
	public void setActiveContainerDefault(Player player) {
	}

	@Override
	public void setActiveContainer(Player player, Object container) {
		// Opening the inventory is what makes it the player's active container.
		player.openInventory(toBukkitInventory(container));
	}

	@Override
	public void setActiveContainerId(Object container, int containerId) {
	}

	@Override
	public void addActiveContainerSlotListener(Object container, Player player) {
	}

	@Override
	public Inventory toBukkitInventory(Object container) {
		// This holds only for containers made by newContainerAnvil.
		return (Inventory) container;
	}

	@Override
	public Object newContainerAnvil(Player player, String inventoryTitle) {
		return Bukkit.createInventory(null, InventoryType.ANVIL, inventoryTitle);
	}
}
