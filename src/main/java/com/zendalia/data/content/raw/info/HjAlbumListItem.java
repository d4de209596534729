package com.zendalia.data.content.raw.info;

/** One album of an album list page. */
public class HjAlbumListItem {
}
