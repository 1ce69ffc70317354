package de.melvedor.CityBuild.BanManager;

import de.melvedor.CityBuild.Listener.ChatManagerListener;
import de.melvedor.CityBuild.Main.Main;
import de.melvedor.CityBuild.Utils.PlayerMenuUtility;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.persistence.PersistentDataType;

/**
 * The admin menu's pages of online players, where a head leads straight to the ban menu of that
 * player.
 */
public class BanMenu extends AdminInvMenu {

	public BanMenu(PlayerMenuUtility playerMenuUtility) {
		super(playerMenuUtility);
	}

	@Override
	public String getMenuName() {
		return ChatManagerListener.format("               #FE1F14Ban-Menu");
	}

	@Override
	public void handleMenu(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();

		// The head carries the player's UUID as text under this plugin's "uuid" key.
		if (e.getCurrentItem().getType().equals(Material.PLAYER_HEAD)) {
			PlayerMenuUtility playerMenuUtility = Main.getPlayerMenuUtility(p);
			// Bukkit.getPlayer finds only online players, so a player who left after the page was
			// drawn is saved as null.
			playerMenuUtility.setSavedPlayer(
					Bukkit.getPlayer(UUID.fromString(e.getCurrentItem().getItemMeta().getPersistentDataContainer()
							.get(new NamespacedKey(Main.getInstance(), "uuid"), PersistentDataType.STRING))));
			// The same utility is passed on, so the ban menu reads the player just saved.
			new BanManagerMenu(playerMenuUtility).open();
		} else {
			// Closing and paging work as in the admin menu.
			super.handleMenu(e);
		}
	}
}
