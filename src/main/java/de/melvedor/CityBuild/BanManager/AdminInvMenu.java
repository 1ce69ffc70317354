/*
 * Shows the online players as heads in a 54-slot paged menu, each with health, food, level, game
 * mode, flight, world and operator status in its lore. setMenuItems draws the frame from the paged
 * base and then the heads of the current page. handleMenu opens PlayerMenu for a clicked head,
 * closes on the structure void item, or moves the page. The shared page and index fields link the
 * two: index is left by the last setMenuItems pass and decides whether a next page exists.
 */
package de.melvedor.CityBuild.BanManager;

import de.melvedor.CityBuild.Listener.ChatManagerListener;
import de.melvedor.CityBuild.Main.Main;
import de.melvedor.CityBuild.Utils.PlayerMenu;
import de.melvedor.CityBuild.Utils.PlayerMenuUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.persistence.PersistentDataType;

public class AdminInvMenu extends BanMenuPaginated {

	public AdminInvMenu(PlayerMenuUtility playerMenuUtility) {
		super(playerMenuUtility);
	}

	@Override
	public String getMenuName() {
		return ChatManagerListener.format("              #FF4040Admin-Menu");
	}

	@Override
	public int getSlots() {
		return 54;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void handleMenu(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		// Rebuilt on each click and used only for its size, which the Rechts check compares
		// against the index left from the last drawn page.
		ArrayList<Player> players = new ArrayList<>(Bukkit.getServer().getOnlinePlayers());

		if (e.getCurrentItem().getType().equals(Material.PLAYER_HEAD)) {
			PlayerMenuUtility playerMenuUtility = Main.getPlayerMenuUtility(p);
			// The head's UUID, written by setMenuItems under the plugin's "uuid" key, picks the
			// player saved for PlayerMenu.
			playerMenuUtility.setSavedPlayer(
					Bukkit.getPlayer(UUID.fromString(e.getCurrentItem().getItemMeta().getPersistentDataContainer()
							.get(new NamespacedKey(Main.getInstance(), "uuid"), PersistentDataType.STRING))));
			new PlayerMenu(playerMenuUtility).open();
		} else if (e.getCurrentItem().getType().equals(Material.STRUCTURE_VOID)) {
			p.closeInventory();
		} else if (e.getCurrentItem().getType().equals(Material.DARK_OAK_BUTTON)) {
			// The button names set in addMenuBorder carry a color code, so it is stripped before
			// comparing.
			if (ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName()).equalsIgnoreCase("Links")) {
				if (page != 0) {
					page = page - 1;
					super.open();
				}
			} else if (ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName()).equalsIgnoreCase("Rechts")) {
				// Example with 28 per page and 30 players: page 0 leaves index 27, and 28 < 30, so
				// page 1 opens; page 1 breaks at index 30, so Rechts does nothing there.
				if (index + 1 < players.size()) {
					page = page + 1;
					super.open();
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setMenuItems() {
		addMenuBorder();

		ArrayList<Player> players = new ArrayList<>(Bukkit.getServer().getOnlinePlayers());

		if (players == null || players.isEmpty())
			return;

		for (int i = 0; i < getMaxItemsPerPage(); i++) {
			// index is assigned before the bound check, so on a short page it ends at the list
			// size, which makes the Rechts check in handleMenu fail.
			index = getMaxItemsPerPage() * page + i;
			if (index >= players.size())
				break;
			if (players.get(index) != null) {
				ItemStack playerItem = new ItemStack(Material.PLAYER_HEAD);
				SkullMeta playerMeta = (SkullMeta) playerItem.getItemMeta();
				playerMeta.setDisplayName(ChatManagerListener.format(ChatManagerListener.format("#4A95FF" + players.get(index).getName())));
				playerMeta.setOwner(players.get(index).getName());
				List<String> lore = new ArrayList<>();
				lore.add(ChatManagerListener.format("#FFC0CBHerzen: #7f6065" + players.get(index).getHealth()));
				lore.add(ChatManagerListener.format("#FFC0CBHunger: #7f6065" + players.get(index).getFoodLevel()));
				lore.add(ChatManagerListener.format("#FFC0CBXP: #7f6065" + players.get(index).getLevel()));
				lore.add(ChatManagerListener.format("#FFC0CBGamemode: #7f6065" + players.get(index).getGameMode()));
				lore.add(ChatManagerListener.format("#FFC0CBFly: #7f6065" + players.get(index).getAllowFlight()));
				lore.add(ChatManagerListener.format("#FFC0CBWelt: #7f6065" + players.get(index).getWorld().getName()));
				lore.add(ChatManagerListener.format("#FFC0CBOP: #7f6065" + players.get(index).isOp()));
				playerMeta.setLore(lore);

				playerMeta.getPersistentDataContainer().set(new NamespacedKey(Main.getInstance(), "uuid"), PersistentDataType.STRING,
						players.get(index).getUniqueId().toString());
				playerItem.setItemMeta(playerMeta);
				// addItem fills the first empty slot, and the frame leaves exactly 28 free, so
				// heads go into slots 10 to 16, 19 to 25, 28 to 34 and 37 to 43.
				inv.addItem(playerItem);
			}
		}
	}
}
