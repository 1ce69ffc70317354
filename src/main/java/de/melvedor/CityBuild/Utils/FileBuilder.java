package de.melvedor.CityBuild.Utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One YAML file, read once when the builder is made; setValue changes only the copy in memory
 * until save writes it back.
 */
public class FileBuilder {

	private File file;
	private YamlConfiguration cfg;

	public FileBuilder(String folder, String fileName) {
		this.file = new File(folder, fileName);
		// A missing file gives an empty configuration, so every getter returns its default.
		this.cfg = YamlConfiguration.loadConfiguration(file);
	}

	public boolean exist() {
		return file.exists();
	}

	/**
	 * A null value removes the path.
	 */
	public void setValue(String path, Object value) {
		cfg.set(path, value);
	}

	/**
	 * Writes the file, creating it and its folders if needed.
	 */
	public void save() {
		try {
			cfg.save(file);
		} catch (IOException e) {
			// A failed write leaves only the copy in memory changed.
			e.printStackTrace();
		}
	}

	public String getString(String path) {
		// A missing path gives null here, and false or 0 in the getters below.
		return cfg.getString(path);
	}

	public boolean getBoolean(String path) {
		return cfg.getBoolean(path);
	}

	public int getInt(String path) {
		return cfg.getInt(path);
	}

	public long getLong(String path) {
		return cfg.getLong(path);
	}

	public boolean contains(String path) {
		return cfg.contains(path);
	}

}
