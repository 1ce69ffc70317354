/*
 * Pairs an owner player, fixed at construction, with a second player that callers can store and
 * read back later; savedPlayer stays null until set.
 */
package de.melvedor.CityBuild.Utils;

import org.bukkit.entity.Player;

public class  PlayerMenuUtility {
	
	private Player owner;
	private Player savedPlayer;
	
	public PlayerMenuUtility(Player p) {
		this.owner = p;
	}
	
	public Player getOwner() {
		return owner;
	}
	
	public Player getSavedPlayer() {
		return savedPlayer;
	}
	
	public void setSavedPlayer(Player saveplayer) {
		this.savedPlayer = saveplayer;
	}

}
