package de.melvedor.CityBuild.BanManager;

import de.melvedor.CityBuild.Anvil.AnvilGUI;
import de.melvedor.CityBuild.Listener.ChatManagerListener;
import de.melvedor.CityBuild.Main.Main;
import de.melvedor.CityBuild.Utils.PlayerMenuUtility;

import java.text.SimpleDateFormat;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Bans the saved player of the menu utility, permanently or for a while; the reason, and the
 * duration, are asked for in an anvil prompt.
 */
public class BanManagerMenu extends BanMenuHolder {

	public BanManagerMenu(PlayerMenuUtility playerMenuUtility) {
		super(playerMenuUtility);
	}

	@Override
	public String getMenuName() {
		return ChatManagerListener.format("#FE1F14Bannen: #4A95FF" + this.playerMenuUtility.getSavedPlayer().getName());
	}

	@Override
	public int getSlots() {
		return 27;
	}

	@Override
	public void handleMenu(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		Player target = this.playerMenuUtility.getSavedPlayer();

		if (e.getCurrentItem().getType().equals(Material.STRUCTURE_VOID)) {
			p.closeInventory();
			return;
		}

		// Only the two ban buttons go on to the exemption check.
		if (!(e.getCurrentItem().getType().equals(Material.BARRIER) || e.getCurrentItem().getType().equals(Material.CLOCK)))
			return;

		// This is checked once per click, before the prompt opens. The text typed into the anvil
		// is not checked again.
		if (target.hasPermission(Main.getCfg().getString("Commands.Admin.BanExempt-Permission"))) {
			p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "§cDieser Spieler kann nicht gebannt werden!"));
			return;
		}

		if (e.getCurrentItem().getType().equals(Material.BARRIER)) {
			// The whole text is the reason.
			new AnvilGUI.Builder().onComplete((player, text) -> {
				BanData data = new BanData(target.getUniqueId());
				// p is the admin who clicked, and their name is stored as the one who banned.
				data.setPermban(p.getName(), text);
				// The reason is read back from the stored data.
				target.kickPlayer(ChatManagerListener.format(Main.getCfg().getString("BanMenu.PermanentMessage")
						.replace("%reason%", data.getPermbanReason())));
				p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "§aSpieler wurde gebannt"));
				return AnvilGUI.Response.close();
			}).text("Grund").item(new ItemStack(Material.PAPER))
			.title("Gib den Grund ein").plugin(Main.getInstance()).open(p);
		} else {
			// The text is the duration, then a space and the reason, for example "2d Spam".
			new AnvilGUI.Builder().onComplete((player, text) -> {
				// The limit of 2 keeps spaces inside the reason: "2d Spam und Hack" gives "2d" and
				// "Spam und Hack". Text without a space gives one part, and so -1.
				String[] parts = text.split(" ", 2);
				long duration = parts.length == 2 ? parseDuration(parts[0]) : -1;
				// "0s" gives 0, which passes this check.
				if (duration < 0) {
					p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix")
							+ "§cUngültige Eingabe! Beispiel: 2d Spam (Einheiten: s, m, h, d, w)"));
					// Wrong input also closes the anvil, so the admin has to click the clock
					// again.
					return AnvilGUI.Response.close();
				}
				BanData data = new BanData(target.getUniqueId());
				data.setTempbanned(p.getName(), parts[1], duration);
				target.kickPlayer(ChatManagerListener.format(Main.getCfg().getString("BanMenu.TempbanMessage")
						.replace("%reason%", data.getTempbannedReason())
						.replace("%time%", new SimpleDateFormat("dd.MM.yyyy HH:mm").format(data.getTempbannedMillisecond()))));
				p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "§aSpieler wurde gebannt"));
				return AnvilGUI.Response.close();
			}).text("Dauer Grund").item(new ItemStack(Material.PAPER))
			.title("Dauer und Grund, z.B. 2d Spam").plugin(Main.getInstance()).open(p);
		}
	}

	@Override
	public void setMenuItems() {
		// With rows of 9, slots 11 and 15 sit in the middle row and 22 in the middle of the bottom
		// row.
		inv.setItem(11, makeItem(Material.BARRIER, "§4Permanent bannen"));
		inv.setItem(15, makeItem(Material.CLOCK, "§cTemporär bannen"));
		inv.setItem(22, makeItem(Material.STRUCTURE_VOID, "§4Schließen"));
	}

	/**
	 * Reads a duration as Warn_CMD does, a number and one unit letter (s, m, h, d or w), and
	 * returns it in milliseconds, e.g. "2d" gives 172800000; any other text gives -1.
	 */
	private static long parseDuration(String timetext) {
		// At most 9 digits, so even weeks stay far inside a long.
		if (!timetext.matches("[0-9]{1,9}[smhdw]"))
			return -1;
		long duration = Long.parseLong(timetext.substring(0, timetext.length() - 1));

		// The pattern leaves only "w" for the default branch.
		switch (timetext.substring(timetext.length() - 1)) {
			case "s":
				return 1000L * duration;
			case "m":
				// "90m" gives 1000 * 60 * 90 = 5400000.
				return 1000L * 60 * duration;
			case "h":
				return 1000L * 60 * 60 * duration;
			case "d":
				return 1000L * 60 * 60 * 24 * duration;
			default:
				return 1000L * 60 * 60 * 24 * 7 * duration;
		}
	}
}
