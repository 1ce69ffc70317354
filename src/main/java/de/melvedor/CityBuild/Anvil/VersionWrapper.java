/*
 * Declares container operations tied to a player: creating an anvil container, getting and setting
 * its id, sending open and close window packets, switching the active container, adding a slot
 * listener and converting a container to a Bukkit Inventory.
 */
package de.melvedor.CityBuild.Anvil;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public interface VersionWrapper
{
	public int getNextContainerId(Player player, Object container);

	public void handleInventoryCloseEvent(Player player);

	public void sendPacketOpenWindow(Player player, int containerId, String inventoryTitle);

	public void sendPacketCloseWindow(Player player, int containerId);

	public void setActiveContainerDefault(Player player);

	public void setActiveContainer(Player player, Object container);

	public void setActiveContainerId(Object container, int containerId);

	public void addActiveContainerSlotListener(Object container, Player player);

	public Inventory toBukkitInventory(Object container);

	public Object newContainerAnvil(Player player, String inventoryTitle);
}
