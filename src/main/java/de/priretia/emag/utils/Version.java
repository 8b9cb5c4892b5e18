/*
 * Represents a major.minor.revision number that equals, hashes and orders by its three parts,
 * prints in full or compact form, and parses from dotted text. Custom serialization writes a
 * format marker followed by the three ints, and readObject must read them back in that order.
 */
package de.priretia.emag.utils;

import android.annotation.SuppressLint;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.regex.Pattern;

public class Version implements Serializable, Comparable<Version> {

	private static final long serialVersionUID = 1L;

	private static final Pattern _versionParsePattern = Pattern.compile("\\.");

	public Version() {
		this(0, 0, 0);
	}

	public Version(int major, int minor) {
		this(major, minor, 0);
	}

	public Version(int major, int minor, int revision) {
		_major = major;
		_minor = minor;
		_revision = revision;
	}

	private int _major;

	public int getMajor() {
		return _major;
	}

	private int _minor;

	public int getMinor() {
		return _minor;
	}

	private int _revision;

	public int getRevision() {
		return _revision;
	}

	@Override
	public boolean equals(Object obj) {

		if (!(obj instanceof Version))
			return false;

		final Version version = (Version) obj;

		if (version == this)
			return true;

		return _major == version._major && _minor == version._minor && _revision == version._revision;
	}

	@Override
	public int hashCode() {

		// Example: 1.2.3 gives ((1*37)+2)*37+3 = 1446; equal versions hash equally because the
		// same three fields feed both methods.
		final int prime = 37;

		int result = 0;

		result = prime * result + _major;
		result = prime * result + _minor;
		result = prime * result + _revision;

		return result;
	}

	@Override
	@SuppressLint("DefaultLocale")
	public String toString() {
		return String.format("%d.%d.%d", _major, _minor, _revision);
	}

	/**
	 * Trailing zero parts are dropped: 2.0.0 gives "2", 2.1.0 gives "2.1" and 2.0.3 gives "2.0.3".
	 */
	public String toCompactString() {
		String result = String.valueOf(_major);

		if (_minor != 0 || _revision != 0) {
			result += "." + _minor;

			if (_revision != 0)
				result += "." + _revision;
		}

		return result;
	}

	public static Version fromString(String versionString) {
		Version version = new Version();

		// Parsing stops at the first non-numeric part and keeps the parts before it, so "4.2.beta"
		// gives 4.2.0; parts after the third are ignored.
		String[] parts = _versionParsePattern.split(versionString);
		
		try {
			if (parts.length > 0) {
				version._major = Integer.parseInt(parts[0]);

				if (parts.length > 1) {
					version._minor = Integer.parseInt(parts[1]);

					if (parts.length > 2) {
						version._revision = Integer.parseInt(parts[2]);
					}
				}
			}
		} catch (NumberFormatException e) {}

		return version;
	}

	@Override
	public int compareTo(Version another) {
		// Only the sign is meaningful; it orders by major, then minor, then revision.
		if (_major != another._major)
			return _major - another._major;

		if (_minor != another._minor)
			return _minor - another._minor;

		return _revision - another._revision;
	}

	private void writeObject(ObjectOutputStream out) throws IOException {

		// Versioning support
		out.writeLong(1L);

		out.writeInt(_major);
		out.writeInt(_minor);
		out.writeInt(_revision);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {

		// Versioning support (currently not used)
		@SuppressWarnings("unused")
		final long version = in.readLong();

		// Same order as writeObject, after the marker has been discarded.
		_major = in.readInt();
		_minor = in.readInt();
		_revision = in.readInt();
	}
}
