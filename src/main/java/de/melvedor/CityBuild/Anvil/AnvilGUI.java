package de.melvedor.CityBuild.Anvil;

import java.util.function.BiFunction;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

/**
 * Asks a player for a line of text in an anvil: the player renames the item in the left slot and
 * clicks the result, whose name is handed to onComplete.
 */
public class AnvilGUI {

	/**
	 * One wrapper serves every anvil, so the container ids from getNextContainerId keep counting
	 * across all of them.
	 */
	private static final VersionWrapper WRAPPER = new BukkitVersionWrapper();

	private final Player player;
	private final BiFunction<Player, String, Response> completeFunction;
	private final AnvilListener listener = new AnvilListener();
	private final Inventory inventory;
	private final int containerId;
	private boolean open;

	private AnvilGUI(Plugin plugin, Player player, String title, String text, ItemStack item,
			BiFunction<Player, String, Response> completeFunction) {
		this.player = player;
		this.completeFunction = completeFunction;

		// The name is set on the given item itself, and the left slot shows it as the starting
		// text.
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(text);
		item.setItemMeta(meta);

		Object container = WRAPPER.newContainerAnvil(player, title);
		inventory = WRAPPER.toBukkitInventory(container);
		inventory.setItem(0, item);
		containerId = WRAPPER.getNextContainerId(player, container);

		// The listener and the open flag are set before the view opens, so the first click or
		// close already finds them.
		Bukkit.getPluginManager().registerEvents(listener, plugin);
		open = true;
		WRAPPER.setActiveContainer(player, container);
	}

	/**
	 * Runs once: closing the inventory fires InventoryCloseEvent again, which then finds the anvil
	 * already closed.
	 */
	private void closeInventory(boolean closeView) {
		if (!open)
			return;
		open = false;

		// Without this the listener would keep receiving inventory events after the anvil is gone.
		HandlerList.unregisterAll(listener);

		if (closeView)
			WRAPPER.sendPacketCloseWindow(player, containerId);
	}

	private class AnvilListener implements Listener {

		@EventHandler
		public void onInventoryClick(InventoryClickEvent e) {
			// The listener receives clicks in every inventory on the server.
			if (!e.getInventory().equals(inventory))
				return;

			// Every click is cancelled, so the item in the left slot cannot be taken out.
			e.setCancelled(true);

			// Raw slot 2 is the anvil's result and 0 and 1 are its inputs. Higher numbers are the
			// player's own inventory.
			if (e.getRawSlot() != 2)
				return;

			// The result slot stays empty until the player has typed.
			ItemStack result = e.getCurrentItem();
			if (result == null || !result.hasItemMeta())
				return;

			completeFunction.apply(player, result.getItemMeta().getDisplayName());
			// Response.close() is the only response, so the anvil always closes here.
			closeInventory(true);
		}

		@EventHandler
		public void onInventoryClose(InventoryCloseEvent e) {
			// The view is already closing, so no close packet is sent.
			if (e.getInventory().equals(inventory))
				closeInventory(false);
		}
	}

	public static class Builder {

		private BiFunction<Player, String, Response> completeFunction;
		private String text;
		private ItemStack item;
		private String title;
		private Plugin plugin;

		public Builder onComplete(BiFunction<Player, String, Response> completeFunction) {
			this.completeFunction = completeFunction;
			return this;
		}

		/**
		 * The name of the item in the left slot, which the player edits.
		 */
		public Builder text(String text) {
			this.text = text;
			return this;
		}

		public Builder item(ItemStack item) {
			this.item = item;
			return this;
		}

		public Builder title(String title) {
			this.title = title;
			return this;
		}

		public Builder plugin(Plugin plugin) {
			this.plugin = plugin;
			return this;
		}

		public AnvilGUI open(Player player) {
			return new AnvilGUI(plugin, player, title, text, item, completeFunction);
		}
	}

	/**
	 * What onComplete asks for; closing the anvil is the only answer.
	 */
	public static class Response {

		private Response() {
		}

		public static Response close() {
			return new Response();
		}
	}
}
