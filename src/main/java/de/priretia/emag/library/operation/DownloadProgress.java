/*
 * Holds the byte counts of one download: total, downloaded, validated and extracted. Equality and
 * hashing use all four counts, so two snapshots with the same numbers compare equal. override
 * copies this object's counts into another instance, taking any non-null argument in place of the
 * matching count.
 */
package de.priretia.emag.library.operation;

public class DownloadProgress {

	private long _totalBytes = 0;
	private long _bytesDownloaded = 0;
	private long _bytesValidated = 0;
	private long _bytesExtracted = 0;

	public DownloadProgress(long totalBytes) {
		_totalBytes = totalBytes;
	}

	/**
	 * Only the downloaded count has a setter here; the validated and extracted counts change only
	 * through override.
	 */
	protected void setBytesDownloaded(long bytesDownloaded) {
		_bytesDownloaded = bytesDownloaded;
	}

	public long getTotalBytes() {
		return _totalBytes;
	}

	public long getBytesDownloaded() {
		return _bytesDownloaded;
	}

	public long getBytesValidated() {
		return _bytesValidated;
	}

	public long getBytesExtracted() {
		return _bytesExtracted;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds each 64-bit count into an int by xoring its high and low halves before mixing it
		// in with the prime.
		result = prime * result + (int) (_bytesDownloaded ^ (_bytesDownloaded >>> 32));
		result = prime * result + (int) (_bytesExtracted ^ (_bytesExtracted >>> 32));
		result = prime * result + (int) (_bytesValidated ^ (_bytesValidated >>> 32));
		result = prime * result + (int) (_totalBytes ^ (_totalBytes >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DownloadProgress other = (DownloadProgress) obj;
		if (_bytesDownloaded != other._bytesDownloaded)
			return false;
		if (_bytesExtracted != other._bytesExtracted)
			return false;
		if (_bytesValidated != other._bytesValidated)
			return false;
		if (_totalBytes != other._totalBytes)
			return false;
		return true;
	}

	/**
	 * Writes into the given object, not this one; a null argument keeps this object's value.
	 * Example: override(p, null, 500L, null, null) leaves p with this object's total, validated
	 * and extracted counts and 500 bytes downloaded.
	 */
	protected void override(DownloadProgress downloadProgress, Long totalBytes, Long bytesDownloaded, Long bytesExtracted, Long bytesValidated) {
		downloadProgress._totalBytes = totalBytes != null ? totalBytes : _totalBytes;
		downloadProgress._bytesDownloaded = bytesDownloaded != null ? bytesDownloaded : _bytesDownloaded;
		downloadProgress._bytesValidated = bytesValidated != null ? bytesValidated : _bytesValidated;
		downloadProgress._bytesExtracted = bytesExtracted != null ? bytesExtracted : _bytesExtracted;
	}

}
