/*
 * Gives the ban menus a shared paging state and a 54-slot frame: previous, close and next buttons
 * at slots 48 to 50 and filler glass around the edge.
 */
package de.melvedor.CityBuild.BanManager;

import de.melvedor.CityBuild.Utils.PlayerMenuUtility;

import org.bukkit.Material;

public abstract class BanMenuPaginated extends BanMenuHolder {

	protected int page = 0;
	protected int maxItemsPerPage = 28;
	/**
	 * Set by subclasses while drawing a page and read back when deciding whether a next page
	 * exists.
	 */
	protected int index = 0;

	public BanMenuPaginated(PlayerMenuUtility playerMenuUtility) {

		super(playerMenuUtility);

	}

	public void addMenuBorder() {


		//
		// Control items
		//

		inv.setItem(48, makeItem(Material.DARK_OAK_BUTTON, "§aLinks"));
		inv.setItem(49, makeItem(Material.STRUCTURE_VOID, "§4Schließen"));
		inv.setItem(50, makeItem(Material.DARK_OAK_BUTTON, "§aRechts"));

		//
		// Fill empty spots with glass panes
		//

		for (int i = 0; i < 10; i++) {
			if (inv.getItem(i) == null) {
				inv.setItem(i, FILLER_GLAS);
			}
		}
		inv.setItem(17, FILLER_GLAS);
		inv.setItem(18, FILLER_GLAS);
		inv.setItem(26, FILLER_GLAS);
		inv.setItem(27, FILLER_GLAS);
		inv.setItem(35, FILLER_GLAS);
		inv.setItem(36, FILLER_GLAS);
		// Runs after the buttons are placed, so the null check keeps slots 48 to 50; the frame
		// leaves 28 inner slots, matching maxItemsPerPage.
		for (int i = 44; i < 54; i++) {
			if (inv.getItem(i) == null) {
				inv.setItem(i, FILLER_GLAS);
			}
		}

	}

	public int getMaxItemsPerPage() {
		return maxItemsPerPage;
	}

}
