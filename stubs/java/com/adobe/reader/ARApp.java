// Stand-in: the outside PDF reader library's application class, which ApplicationModule only
// names in its static injections. The library cannot be had here and nothing calls it.
package com.adobe.reader;

public class ARApp {
}
