/*
 * Stores one player's ban state in a YAML file named after their UUID under
 * plugins//CityBuild//playerdata//, with a permanent ban under the ban keys and a temporary one
 * under the tempban keys. Each setter writes its values and saves the file straight away, and the
 * getters read the same keys back.
 */
package de.melvedor.CityBuild.BanManager;

import de.melvedor.CityBuild.Utils.FileBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class BanData {

	private FileBuilder fb;
	private UUID uuid;

	public BanData(UUID uuid) {
		// The constructor saves at once, so merely building a BanData for a player calls save on
		// that player's file.
		this.fb = new FileBuilder("plugins//CityBuild//playerdata//", uuid.toString() + ".yml");
		this.fb.save();
		this.setUuid(uuid);
	}

	public boolean exist() {
		return this.fb.exist();
	}

	/*
	 * permban
	 */
	public void setPermban(String from, String reason) {
		this.fb.setValue("ban.isbanned", true);
		this.fb.setValue("ban.from", from);
		this.fb.setValue("ban.reason", reason);
		this.fb.save();
	}

	public String getPermbanFrom() {
		return this.fb.getString("ban.from");
	}

	public String getPermbanReason() {
		return this.fb.getString("ban.reason");
	}

	public boolean isPermbanned() {
		return this.fb.getBoolean("ban.isbanned");
	}

	/*
	 * tempban
	 */
	public void setTempbanned(String from, String reason, long time) {
		this.fb.setValue("tempban.istempbanned", true);
		this.fb.setValue("tempban.timestamp", new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date()));
		this.fb.setValue("tempban.from", from);
		// Stores the absolute end time, not the length: time 3600000 at current millis T gives T +
		// 3600000.
		this.fb.setValue("tempban.duration", time + System.currentTimeMillis());
		this.fb.setValue("tempban.reason", reason);
		this.fb.save();
	}

	public void setUnbanned() {
		// Clears only one section per call, the tempban one if present, else the ban one; a player
		// with both needs two calls.
		if (fb.contains("tempban")) {
			this.fb.setValue("tempban", null);
			this.fb.setValue("tempban.istempbanned", null);
			this.fb.setValue("tempban.timestamp", null);
			this.fb.setValue("tempban.from", null);
			this.fb.setValue("tempban.duration", null);
			this.fb.setValue("tempban.reason", null);
			this.fb.save();
		} else if (fb.contains("ban")) {
			this.fb.setValue("ban", null);
			this.fb.setValue("ban.isbanned", null);
			this.fb.setValue("ban.from", null);
			this.fb.setValue("ban.reason", null);
			this.fb.save();
		}
	}

	public String getTempbannedFrom() {
		return this.fb.getString("tempban.from");
	}

	public String getTempbannedReason() {
		return this.fb.getString("tempban.reason");
	}

	/**
	 * Returns the stored end time in epoch milliseconds, not the time left.
	 */
	public long getTempbannedMillisecond() {
		return this.fb.getLong("tempban.duration");
	}

	public String getTempbannedTimeStamp() {
		return this.fb.getString("tempban.timestamp");
	}

	public boolean isTempbanned() {
		return this.fb.getBoolean("tempban.istempbanned");
	}

	/*
	 * getter & Setter
	 */
	public UUID getUuid() {
		return uuid;
	}

	public void setUuid(UUID uuid) {
		this.uuid = uuid;
	}

}
