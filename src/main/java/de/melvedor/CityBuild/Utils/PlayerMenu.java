/*
 * A 27-slot menu titled with the saved player's name: the boots in slot 11 kick that player, the
 * barrier in slot 15 opens the ban menu for them, and the structure void in slot 22 closes the
 * menu.
 */
package de.melvedor.CityBuild.Utils;

import de.melvedor.CityBuild.BanManager.BanManagerMenu;
import de.melvedor.CityBuild.BanManager.BanMenuHolder;
import de.melvedor.CityBuild.Listener.ChatManagerListener;
import de.melvedor.CityBuild.Main.Main;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Actions on the player picked in the admin menu, the saved player of the menu utility: kick, ban
 * or close.
 */
public class PlayerMenu extends BanMenuHolder {

	public PlayerMenu(PlayerMenuUtility playerMenuUtility) {
		super(playerMenuUtility);
	}

	@Override
	public String getMenuName() {
		return ChatManagerListener.format("#4A95FF" + this.playerMenuUtility.getSavedPlayer().getName());
	}

	@Override
	public int getSlots() {
		return 27;
	}

	@Override
	public void handleMenu(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		// The target is the player saved in the shared menu utility, picked earlier from the admin
		// menu's heads.
		Player target = this.playerMenuUtility.getSavedPlayer();

		if (e.getCurrentItem().getType().equals(Material.LEATHER_BOOTS)) {
			// The kick text is fixed here rather than read from the config.
			target.kickPlayer(ChatManagerListener.format("#FE1F14Du wurdest von #4A95FF" + p.getName() + " #FE1F14gekickt!"));
			p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "§aDu hast §e" + target.getName() + " §agekickt!"));
			p.closeInventory();
		} else if (e.getCurrentItem().getType().equals(Material.BARRIER)) {
			// The same utility is passed on, so the ban menu works on the same saved player.
			new BanManagerMenu(this.playerMenuUtility).open();
		} else if (e.getCurrentItem().getType().equals(Material.STRUCTURE_VOID)) {
			p.closeInventory();
		}
	}

	@Override
	public void setMenuItems() {
		inv.setItem(11, makeItem(Material.LEATHER_BOOTS, "§eKicken"));
		inv.setItem(15, makeItem(Material.BARRIER, "§cBannen"));
		inv.setItem(22, makeItem(Material.STRUCTURE_VOID, "§4Schließen"));
	}

}
