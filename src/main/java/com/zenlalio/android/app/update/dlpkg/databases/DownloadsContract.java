/*
 * Holds the content URI for the downloads collection and builds per-download URIs under the same
 * authority and path, so a row is addressed by its numeric id.
 */
package com.zenlalio.android.app.update.dlpkg.databases;

import android.net.Uri;
import android.provider.BaseColumns;

public final class DownloadsContract {

	public static final class Downloads implements BaseColumns {
		public static final Uri CONTENT_URI = Uri.parse("content://com.zenlalio.android.app.applicationstore.downloadapk.databases.appstoredownloadprovider/downloads");

		public static Uri buildDownloadUri(long id, boolean checkExpired) {
			// For id 42 and true this gives the CONTENT_URI path followed by "/42?notify=true";
			// the boolean is written out as the notify query parameter.
			return Uri.parse("content://com.zenlalio.android.app.applicationstore.downloadapk.databases.appstoredownloadprovider/downloads/"+ id + "?notify=" + checkExpired);
		}
	}
}
