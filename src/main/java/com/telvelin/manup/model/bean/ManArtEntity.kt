/*
 * List reply; each item holds title, pic_url and url, empty by default.
 */
package com.telvelin.manup.model.bean

class ManArtEntity(val list: List<ManArtItem> = emptyList()) {
    class ManArtItem(val title: String = "", val pic_url: String = "", val url: String = "")
}
