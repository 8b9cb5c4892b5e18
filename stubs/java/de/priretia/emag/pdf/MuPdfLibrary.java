package de.priretia.emag.pdf;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the PDF page renderer (a native PDF library, not rebuilt here). It renders a PDF
 * asset as a plain solid page of the size that the file's first /MediaBox gives, in points, so
 * that PDF tiles and overlays get a page that shows; it draws nothing of the page's content.
 */
public class MuPdfLibrary
{
	/** The colour of a rendered page. */
	public static final int PAGE_COLOR = 0xFFE8E0C8;

	private static final Pattern MEDIA_BOX = Pattern.compile(
			"/MediaBox\\s*\\[\\s*(-?[0-9.]+)\\s+(-?[0-9.]+)\\s+(-?[0-9.]+)\\s+(-?[0-9.]+)\\s*\\]");

	/**
	 * The page of the PDF read from the stream; null when the file gives no valid page size.
	 */
	public static Bitmap renderPage(final InputStream in) throws IOException
	{
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final byte[] buffer = new byte[8192];
		for (int count; (count = in.read(buffer)) != -1; )
		{
			bytes.write(buffer, 0, count);
		}
		final Matcher box = MEDIA_BOX.matcher(new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1));
		if (!box.find())
		{
			return null;
		}
		final int width = Math.round(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1)));
		final int height = Math.round(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)));
		if (width <= 0 || height <= 0)
		{
			return null;
		}
		final Bitmap page = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		page.eraseColor(PAGE_COLOR);
		return page;
	}
}
