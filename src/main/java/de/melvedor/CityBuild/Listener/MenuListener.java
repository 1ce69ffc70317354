/*
 * Routes inventory clicks to the plugin's menus, telling the menus apart by the holder class of
 * the clicked view's inventory. For each of the six menu types the click is cancelled so no item
 * can be taken or moved, clicks on empty slots stop there, and any other click goes to that menu's
 * handleMenu with the whole event. Clicks in inventories held by anything else are left untouched.
 */
package de.melvedor.CityBuild.Listener;

import de.melvedor.CityBuild.BanManager.AdminInvMenu;
import de.melvedor.CityBuild.BanManager.BanManagerMenu;
import de.melvedor.CityBuild.BanManager.BanMenu;
import de.melvedor.CityBuild.BanManager.UnbanManagerMenu;
import de.melvedor.CityBuild.BanManager.UnbanMenu;
import de.melvedor.CityBuild.Utils.PlayerMenu;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryHolder;

public class MenuListener implements Listener {

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        // The holder identifies which menu is open.
        InventoryHolder holder = e.getInventory().getHolder();

        if(holder instanceof BanMenu) {
            // Cancelled before the null check, so even empty-slot clicks cannot move items.
            e.setCancelled(true);

            if(e.getCurrentItem() == null) {
                return;
            }

            BanMenu menu = (BanMenu) holder;
            menu.handleMenu(e);

        } else if(holder instanceof BanManagerMenu) {
            e.setCancelled(true);

            if(e.getCurrentItem() == null) {
                return;
            }

            BanManagerMenu menu = (BanManagerMenu) holder;
            menu.handleMenu(e);

        } else if(holder instanceof UnbanMenu) {
            e.setCancelled(true);

            if(e.getCurrentItem() == null) {
                return;
            }

            UnbanMenu menu = (UnbanMenu) holder;
            menu.handleMenu(e);

        } else if(holder instanceof UnbanManagerMenu) {
            e.setCancelled(true);

            if(e.getCurrentItem() == null) {
                return;
            }

            UnbanManagerMenu menu = (UnbanManagerMenu) holder;
            menu.handleMenu(e);

        } else if(holder instanceof AdminInvMenu) {
            e.setCancelled(true);

            if(e.getCurrentItem() == null) {
                return;
            }

            AdminInvMenu menu = (AdminInvMenu) holder;
            menu.handleMenu(e);

        } else if(holder instanceof PlayerMenu) {
            e.setCancelled(true);

            if(e.getCurrentItem() == null) {
                return;
            }

            PlayerMenu menu = (PlayerMenu) holder;
            menu.handleMenu(e);
        }

    }
}
