package de.melvedor.CityBuild.BanManager;

import de.melvedor.CityBuild.Listener.ChatManagerListener;
import de.melvedor.CityBuild.Main.Main;
import de.melvedor.CityBuild.Utils.PlayerMenuUtility;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Unbans the saved player of the menu utility. Nothing opens this menu yet; MenuListener only
 * hands its clicks on.
 */
public class UnbanManagerMenu extends BanMenuHolder {

	public UnbanManagerMenu(PlayerMenuUtility playerMenuUtility) {
		super(playerMenuUtility);
	}

	@Override
	public String getMenuName() {
		// The saved player must be set before open, because the title reads its name.
		return ChatManagerListener.format("#15607EEntbannen: #4A95FF" + this.playerMenuUtility.getSavedPlayer().getName());
	}

	@Override
	public int getSlots() {
		return 27;
	}

	@Override
	public void handleMenu(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();

		if (e.getCurrentItem().getType().equals(Material.TOTEM_OF_UNDYING)) {
			// Like every setUnbanned call, this lifts a tempban first and a permban only on a
			// second call.
			new BanData(this.playerMenuUtility.getSavedPlayer().getUniqueId()).setUnbanned();
			// This is sent after every click on the totem, whether or not a ban was lifted.
			p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "§bSpieler wurde entbannt"));
		} else if (e.getCurrentItem().getType().equals(Material.STRUCTURE_VOID)) {
			p.closeInventory();
		}
	}

	@Override
	public void setMenuItems() {
		// Slot 13 is the centre of the 27 slots, and 22 is the middle of the bottom row.
		inv.setItem(13, makeItem(Material.TOTEM_OF_UNDYING, "§aEntbannen"));
		inv.setItem(22, makeItem(Material.STRUCTURE_VOID, "§4Schließen"));
	}

}
