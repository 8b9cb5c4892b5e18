package de.priretia.emag.foliomodel.parser;

/**
 * Thrown when a Folio.xml cannot be read as the expected XML.
 */
public class FolioReaderException extends Exception
{
	public FolioReaderException(String message)
	{
		super(message);
	}

	public FolioReaderException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
