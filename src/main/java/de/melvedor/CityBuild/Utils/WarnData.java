package de.melvedor.CityBuild.Utils;

import de.melvedor.CityBuild.Main.Main;

import java.util.UUID;

public class WarnData {

	private FileBuilder fb;
	private UUID uuid;
	
	public WarnData(UUID uuid) {
	
		// Saving right away makes the player's file exist on disk.
		this.fb = new FileBuilder("plugins//CityBuild//playerdata//", uuid.toString() + ".yml");
		fb.save();
		setUuid(uuid);
	}
	
	public boolean exist() {
		return fb.exist();
	}

	/**
	 * Entries are numbered from 1; with 2 warns stored, this one goes under Warn.3. Nothing is
	 * added once the count reaches Warn.MaxWarns.
	 */
	public void addWarn(String from, String reason) {
		
		int warns = this.getWarns() + 1;
		
		if (this.getWarns() >= Main.getCfg().getInt("Warn.MaxWarns")) {
			return;
		}
		
		fb.setValue("Warns", this.getWarns() + 1);
		fb.setValue("Warn." + warns + ".from", from);
		fb.setValue("Warn." + warns + ".reason", reason);
		
		
		fb.save();
		
	}
	
	/**
	 * Lowers only the counter, not below 0; the Warn.<n> entries stay in the file.
	 */
	public void delWarn(int count) {
		fb.setValue("Warns", Math.max(0, this.getWarns() - count));

		fb.save();
	}
	
	public void resetWarns() {
		fb.setValue("Warns", 0);

		fb.save();
	}
	
	public String getWarnFrom(int warnID) {
		return fb.getString("Warn." + warnID + ".from");
	}
	
	public String getWarnReason(String warnID) {
		return fb.getString("Warn." + warnID + ".reason");
	}
	
	public int getWarns() {
		return fb.getInt("Warns");
	}

	public UUID getUuid() {
		return uuid;
	}

	public int getMaxWarns() {
		return Main.getCfg().getInt("Warn.MaxWarns");
	}
	
	public void setUuid(UUID uuid) {
		this.uuid = uuid;
	}
	
}
