// Stand-in: the outside SDK's service class, which ApplicationModule only names in its injects
// list. The SDK cannot be had here and nothing in the app calls it, so it has no members.
package com.adobe.dps.sdk;

public class ViewerSdkService {

	/**
	 * Stand-in for the service's binder, likewise only named in the module's injects list.
	 */
	public static class SdkBinder {
	}
}
