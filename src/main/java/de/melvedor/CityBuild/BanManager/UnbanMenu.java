/*
 * Lists banned players in a 54-slot paged menu and lets the viewer lift a ban through an anvil
 * text prompt. setMenuItems and handleMenu each scan every offline player, keep those who have
 * played before and are flagged as permanently or temporarily banned, and share the page and index
 * fields from the paged base. A head shows who banned the player and why, plus the end time for a
 * temporary ban. Clicking a head opens the prompt, where typing ja clears the player's ban
 * sections.
 */
package de.melvedor.CityBuild.BanManager;

import de.melvedor.CityBuild.Anvil.AnvilGUI;
import de.melvedor.CityBuild.Listener.ChatManagerListener;
import de.melvedor.CityBuild.Main.Main;
import de.melvedor.CityBuild.Utils.PlayerMenuUtility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.persistence.PersistentDataType;

public class UnbanMenu extends BanMenuPaginated {

	public UnbanMenu(PlayerMenuUtility playerMenuUtility) {
		super(playerMenuUtility);
	}

	@Override
	public String getMenuName() {
		return ChatManagerListener.format("             #15607EUnban-Menu");
	}

	@Override
	public int getSlots() {
		return 54;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void handleMenu(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();

		ArrayList<OfflinePlayer> list = new ArrayList<>();

		// The same banned players that setMenuItems lists, so the page bound below matches them.
		for (OfflinePlayer player : Bukkit.getServer().getOfflinePlayers()) {
			// Constructing BanData calls save on each scanned player's file, so every click saves
			// one file per known offline player.
			BanData data = new BanData(player.getUniqueId());
			if (!player.hasPlayedBefore() || !(data.isPermbanned() || data.isTempbanned()))
				continue;
			list.add(player);
		}

		if (e.getCurrentItem().getType().equals(Material.PLAYER_HEAD)) {
			PlayerMenuUtility playerMenuUtility = Main.getPlayerMenuUtility(p);
			playerMenuUtility.setSavedPlayer(Bukkit.getPlayer(UUID.fromString(
					e.getCurrentItem().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(Main.getInstance(), "uuid"),
							PersistentDataType.STRING))));
			// Unbans the player of the clicked head, whose UUID is stored under the "uuid" key.
			UUID uuid = UUID.fromString(e.getCurrentItem().getItemMeta().getPersistentDataContainer()
					.get(new NamespacedKey(Main.getInstance(), "uuid"), PersistentDataType.STRING));
			BanData data = new BanData(uuid);
			// The callback runs with the typed text; the answer is matched case-insensitively, and
			// any other text, including the unchanged hint, unbans nothing.
			new AnvilGUI.Builder().onComplete((player, text) -> {
				if (text.equalsIgnoreCase("ja")) {
					// Each call lifts one ban, a temporary one first, so a second lifts a permanent one too.
					data.setUnbanned();
					data.setUnbanned();
					// The confirmation goes to the player who clicked the head, prefixed by the
					// Prefix entry from the plugin config.
					e.getWhoClicked()
					.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + " §bSpieler wurde entbannt"));
				} else if (text.equalsIgnoreCase("nein")) {
					AnvilGUI.Response.close();
				}
				// Every answer ends by returning a close response, so the anvil closes whatever
				// was typed.
				return AnvilGUI.Response.close();
			}).text("Tippe ja oder nein").item(new ItemStack(Material.TOTEM_OF_UNDYING))
			.title("Tippe ja wenn du ihn entbannen willst").plugin(Main.getInstance()).open(p);
		} else if (e.getCurrentItem().getType().equals(Material.STRUCTURE_VOID)) {
			p.closeInventory();
		} else if (e.getCurrentItem().getType().equals(Material.DARK_OAK_BUTTON)) {
			if (ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName()).equalsIgnoreCase("Links")) {
				if (page != 0) {
					page = page - 1;
					super.open();
				}
			} else if (ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName())
					.equalsIgnoreCase("Rechts")) {
				// Same bound as the admin menu: with 28 per page and 5 banned players, page 0
				// breaks at index 5, and 6 < 5 fails, so no next page opens.
				if (index + 1 < list.size()) {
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

		ArrayList<OfflinePlayer> list = new ArrayList<>();

		for (OfflinePlayer player : Bukkit.getServer().getOfflinePlayers()) {
			BanData data = new BanData(player.getUniqueId());
			// Players who never played are skipped.
			if (!player.hasPlayedBefore())
				continue;
			// A temporary ban counts while its flag is set, whatever its stored end time.
			if (!(data.isPermbanned() || data.isTempbanned()))
				continue;
			list.add(player);
		}

		// With nobody banned, only the frame is drawn.
		if (list == null || list.isEmpty())
			return;

		for (int i = 0; i < getMaxItemsPerPage(); i++) {
			index = getMaxItemsPerPage() * page + i;
			if (index >= list.size())
				break;
			if (list.get(index) != null) {
				BanData data = new BanData(list.get(index).getUniqueId());
				ItemStack playerItem = new ItemStack(Material.PLAYER_HEAD);
				SkullMeta playerMeta = (SkullMeta) playerItem.getItemMeta();
				playerMeta.setDisplayName(ChatManagerListener.format("#4A95FF" + list.get(index).getName()));
				playerMeta.setOwner(list.get(index).getName());
				List<String> lore = new ArrayList<>();
				// A player flagged both ways shows only the permanent ban.
				if (data.isPermbanned()) {
					lore.add(ChatManagerListener.format("#FE1F14§lPermanent gebannt"));
					lore.add("");
					lore.add(ChatManagerListener.format("#FF4040Gebannt von: #4BEDDC§l" + data.getPermbanFrom()));
					lore.add(ChatManagerListener.format("#FF4040Grund: #4BEDDC§l" + data.getPermbanReason()));
					playerMeta.setLore(lore);
				} else if (data.isTempbanned()) {
					lore.add(ChatManagerListener.format("#FE1F14§lTempbanned"));
					lore.add("");
					lore.add(ChatManagerListener.format("#FF4040Gebannt von: #4BEDDC§l" + data.getTempbannedFrom()));
					lore.add(ChatManagerListener.format("#FF4040Grund: #4BEDDC§l" + data.getTempbannedReason()));
					// Formats the stored absolute expiry milliseconds as a date, e.g. 2024-01-31
					// 15:15 on a 24-hour clock.
					lore.add(ChatManagerListener.format("#FF4040bis: #4BEDDC§l" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(data.getTempbannedMillisecond())));
					playerMeta.setLore(lore);
				}
				// handleMenu reads this UUID back to know whose ban to lift.
				playerMeta.getPersistentDataContainer().set(new NamespacedKey(Main.getInstance(), "uuid"),
						PersistentDataType.STRING, list.get(index).getUniqueId().toString());
				playerItem.setItemMeta(playerMeta);
				playerItem.setAmount(1);
				// The frame leaves 28 empty slots, so addItem places the heads in the inner area
				// row by row.
				inv.addItem(playerItem);
			}
		}
	}
}
