/*
 * Checks UriUtils' resolution of references against a base URI, its conversion of strings to
 * java.net URIs, its scheme and resolvability checks, its joining of path parts, and the MIME type
 * it takes from a URI's extension.
 */
package de.priretia.emag.utils;

import static org.junit.Assert.*;

import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UriUtilsTest {
    @Test
    public void resolvesReferences() throws Exception {
        Uri web = Uri.parse("http://host/a/");
        Uri file = Uri.parse("file:///root/dir");
        // An absolute reference replaces the base entirely.
        assertEquals("ftp://x/y", UriUtils.resolveUri(web, "ftp://x/y").toString());
        // The base ends in a slash, so b.html lands under /a/ and keeps its query and fragment.
        assertEquals("http://host/a/b.html?q=1#f", UriUtils.resolveUri(web, "b.html?q=1#f").toString());
        assertEquals("3", UriUtils.resolveUri(file, "doc.pdf#3").getFragment());
        Uri page = UriUtils.resolveUri(file, "page.html#top");
        // A file base is treated as a directory: page.html goes under /root/dir even though the
        // base has no trailing slash, and the part after # stays a fragment rather than joining
        // the path.
        assertEquals("/root/dir/page.html#top", page.getPath());

        assertEquals("mailto:a@b", UriUtils.stringToJavaUri("mailto:a@b").toString());
        // An escape that is already present stays as %20 and is not escaped again.
        assertEquals("http://h/a%20b?q=1#f", UriUtils.stringToJavaUri("http://h/a%20b?q=1#f").toString());
    }

    @Test
    public void checksFileAndHttpUris() {
        // The scheme is matched without regard to case and the path is percent-decoded. A URI
        // without a scheme is refused.
        assertEquals(new File("/tmp/a b"), UriUtils.fileFromUri(Uri.parse("FILE:///tmp/a%20b")));
        assertThrows(IllegalArgumentException.class, () -> UriUtils.fileFromUri(Uri.parse("/tmp/x")));
        // A file URI passes here even when no such file exists.
        assertTrue(UriUtils.isFileUriValid("file:///nowhere"));
        assertFalse(UriUtils.isFileUriValid("http://h/x"));
        assertTrue(UriUtils.isHttpUri(Uri.parse("HTTPS://h")));
        assertTrue(UriUtils.isUriValid("x:"));
        // For file URIs resolvability depends on the file existing: / does and /nowhere does not.
        // A mailto URI counts as resolvable with a null second argument.
        assertTrue(UriUtils.isResolvableUri(Uri.parse("file:///"), null));
        assertFalse(UriUtils.isResolvableUri(Uri.parse("file:///nowhere"), null));
        assertTrue(UriUtils.isResolvableUri(Uri.parse("mailto:a@b"), null));
    }

    @Test
    public void combinesPathsAndFindsMimeType() {
        // The two parts are joined by one slash: a leading slash on the second part is dropped
        // when the first already ends in one, only one is dropped, and a slash is added when
        // neither part has one.
        assertEquals("a/b", UriUtils.combinePathParts("a/", "b"));
        assertEquals("a/b", UriUtils.combinePathParts("a/", "/b"));
        assertEquals("a//b", UriUtils.combinePathParts("a/", "//b"));
        assertEquals("a/b", UriUtils.combinePathParts("a", "b"));
        // The query is ignored when the extension is read, and a path without an extension gives
        // null.
        assertEquals("application/pdf", UriUtils.getMimeType(Uri.parse("http://h/x.pdf?v=1")));
        assertNull(UriUtils.getMimeType(Uri.parse("http://h/x")));
    }
}
